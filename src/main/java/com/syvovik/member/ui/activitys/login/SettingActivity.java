/*
 * Runs a settings screen that turns fingerprint login on or off. onCreate binds the views, and
 * fingerprintSetting registers this activity as the callback of the shared FingerprintHelper,
 * checks device support and restores the saved on/off flag. Turning it on generates a key, shows a
 * verify dialog and authenticates in encrypt mode, with the result coming back through the four
 * authentication callbacks. The isOpen field and the "sp_had_open_fingerprint_login" preference
 * track the same state, and setSwitchStatus redraws the switch icon from isOpen. Turning it off
 * asks for confirmation first, then clears both.
 */
package com.syvovik.member.ui.activitys.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.syvovik.member.R;
import com.syvovik.member.dialog.TipsDialog;
import com.syvovik.member.extend.BaseActivity;
import com.syvovik.member.fingerprint.FingerprintHelper;
import com.syvovik.member.fingerprint.utils.FingerprintUtil;
import com.syvovik.member.fingerprint.utils.SPUtil;
import com.syvovik.member.fingerprint.widget.FingerprintVerifyDialog;
import com.brirara.xycode.interfaces.Interfaces;
import com.brirara.xycode.utils.toast.TS;

import javax.crypto.Cipher;

public class SettingActivity extends BaseActivity implements FingerprintHelper.SimpleAuthenticationCallback {

    Toolbar toolbar;
    TextView tvTitle;
    TextView tvNonsupport;
    ImageView ivFingerprintLoginSwitch;

    private FingerprintVerifyDialog fingerprintVerifyDialog;
    private FingerprintHelper helper;
    /**
     * Mirrors the saved preference, and decides whether a tap on the switch opens or closes
     * fingerprint login.
     */
    private boolean isOpen;
    private TipsDialog mFingerprintVerifyErrorTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tvTitle = findViewById(R.id.tvTitle);
        toolbar = findViewById(R.id.toolbar);
        tvNonsupport = findViewById(R.id.tv_nonsupport);
        ivFingerprintLoginSwitch = findViewById(R.id.iv_fingerprint_login_switch);
        toolbar.setTitle(getString(R.string.text_null));
        setSupportActionBar(toolbar);
        tvTitle.setText(getString(R.string.item_set));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fingerprintSetting();
        // The lambda reads the isOpen field when the tap happens, not when the listener is built,
        // so it acts on the current state.
        findViewById(R.id.iv_fingerprint_login_switch).setOnClickListener(v -> dealOnOff(isOpen));
    }

    private void fingerprintSetting() {
        helper = FingerprintHelper.getInstance();
        helper.init(getApplicationContext());
        helper.setCallback(this);

        // A return of -1 counts as unsupported; any other value counts as supported.
        int ret = helper.checkFingerprintAvailable(SettingActivity.this);
        if (ret != -1) {
            tvNonsupport.setVisibility(View.INVISIBLE);
            ivFingerprintLoginSwitch.setEnabled(true);
            TS.show("设备支持指纹登录");
        } else {
            tvNonsupport.setVisibility(View.VISIBLE);
            // Disabling the switch keeps taps from starting authentication on a device without
            // support.
            ivFingerprintLoginSwitch.setEnabled(false);
            TS.show("设备不支持指纹登录");
        }

        // Restores the state saved by onAuthenticationSucceeded or closeFingerprintLogin before
        // drawing the icon.
        isOpen = SPUtil.getInstance().getBoolean("sp_had_open_fingerprint_login");
        setSwitchStatus();

        // Offer to enable fingerprint login once the screen is shown, if supported and not yet on
        tvTitle.postDelayed(() -> {
            // Support is checked again when the delay runs. The isFinishing check keeps a dialog
            // from appearing on a screen that is closing.
            if (helper.checkFingerprintAvailable(SettingActivity.this) != -1) {
                if (!isOpen && !isFinishing())
                    showOpenFingerprintLoginDialog();
            }
        }, 1000);
    }

    private void showOpenFingerprintLoginDialog() {
        new TipsDialog(SettingActivity.this, "温馨提示", "您的设备支持指纹登录,是否现在开启?", new Interfaces.OnCommitListener() {
            @Override
            public void onCommit(Object obj) {
                openFingerprintLogin();
            }

            @Override
            public void onCancel(Object obj) {

            }
        }).show();
    }

    private void openFingerprintLogin() {
        // The key is generated before authenticate, so the helper has a key to use in
        // ENCRYPT_MODE.
        helper.generateKey();
        // The dialog is created once and reused. Its text is reset on each open, because error and
        // help messages overwrite it.
        if (fingerprintVerifyDialog == null) {
            fingerprintVerifyDialog = new FingerprintVerifyDialog(SettingActivity.this);
        }
        fingerprintVerifyDialog.setContentText("請驗證指紋");
        fingerprintVerifyDialog.setOnCancelButtonClickListener(new FingerprintVerifyDialog.OnDialogCancelButtonClickListener() {
            @Override
            public void onCancelClick(View v) {
                helper.stopAuthenticate();
            }
        });
        fingerprintVerifyDialog.show();
        // The purpose must be set before authenticate starts.
        helper.setPurpose(Cipher.ENCRYPT_MODE);
        helper.authenticate();
    }

    @Override
    public void onAuthenticationSucceeded(String errMsg) {
        // The flag is saved even when the verify dialog has already closed. The icon, the toast
        // and the stored fingerprint info are updated only while the dialog is showing.
        SPUtil.getInstance().putBoolean("sp_had_open_fingerprint_login", true);
        if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
            fingerprintVerifyDialog.dismiss();
            Toast.makeText(SettingActivity.this, "指纹登录已开启", Toast.LENGTH_SHORT).show();
            isOpen = true;
            setSwitchStatus();
            SPUtil.getInstance().putString("sp_local_fingerprint_info", FingerprintUtil.getFingerprintInfoString(getApplicationContext()));
        }
    }

    @Override
    public void onAuthenticationFail() {
        // A failed match leaves authentication running and only changes the dialog text, so the
        // user can try again.
        showFingerprintVerifyErrorInfo("指纹不匹配");
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // An error ends the verify dialog, and the tip dialog reports the code instead.
        if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
            fingerprintVerifyDialog.dismiss();
        }
        showTipDialog(errMsgId, errString.toString());
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showFingerprintVerifyErrorInfo(helpString.toString());
    }

    /**
     * Messages arriving while the verify dialog is hidden are dropped.
     */
    private void showFingerprintVerifyErrorInfo(String msg) {
        if (fingerprintVerifyDialog != null && fingerprintVerifyDialog.isShowing()) {
            fingerprintVerifyDialog.setContentText(msg);
        }
    }

    private void showTipDialog(int errMsgId, CharSequence errString) {
        // For example, code 7 with the text "x" gives "errorCode:7,x".
        String message = "errorCode:" + errMsgId + "," + errString;
        // The tip dialog is built once; its text is set for each error.
        if (mFingerprintVerifyErrorTipDialog == null) {
            mFingerprintVerifyErrorTipDialog = new TipsDialog(getThis(), "提示", message, new Interfaces.OnCommitListener() {
                @Override
                public void onCommit(Object obj) {
                    // Both buttons stop authentication, so dismissing the tip in either way leaves
                    // no attempt running.
                    helper.stopAuthenticate();
                }

                @Override
                public void onCancel(Object obj) {
                    helper.stopAuthenticate();
                }
            });
        }
        mFingerprintVerifyErrorTipDialog.setMessage(message);
        mFingerprintVerifyErrorTipDialog.show();
    }

    private void setSwitchStatus() {
        ivFingerprintLoginSwitch.setImageResource(isOpen ? R.mipmap.switch_open_icon : R.mipmap.switch_close_icon);
    }

    /**
     * The parameter hides the field of the same name. Turning on goes straight to verification
     * with no prompt, while turning off asks for confirmation first.
     */
    private void dealOnOff(boolean isOpen) {
        if (isOpen) {
            showCloseFingerprintTipDialog();
        } else {
            openFingerprintLogin();
        }
    }

    private void showCloseFingerprintTipDialog() {
        new TipsDialog(SettingActivity.this, "温馨提示", "确定关闭指纹登录?", new Interfaces.OnCommitListener() {
            @Override
            public void onCommit(Object obj) {
                closeFingerprintLogin();
            }

            @Override
            public void onCancel(Object obj) {

            }
        }).show();
    }

    private void closeFingerprintLogin() {
        isOpen = false;
        SPUtil.getInstance().putBoolean("sp_had_open_fingerprint_login", false);
        setSwitchStatus();
        // The helper is told to close only after the flag and icon are reset, so the screen shows
        // "off" whatever the helper does.
        helper.closeAuthenticate();
    }
}
