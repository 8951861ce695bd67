package com.syvovik.member.ui.activitys.login;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.syvovik.member.R;
import com.syvovik.member.fingerprint.utils.SPUtil;

import java.security.Security;
import java.time.Duration;

import keystore.AndroidKeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ShadowFingerprintManager sensor;
    private SettingActivity activity;

    @Before
    public void setUp() {
        Security.addProvider(new AndroidKeyStore());
        sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(2);
        open();
    }

    private void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private ImageView fingerprintSwitch() {
        return activity.findViewById(R.id.iv_fingerprint_login_switch);
    }

    private int switchIcon() {
        return shadowOf(fingerprintSwitch().getDrawable()).getCreatedFromResId();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FingerprintManager.AuthenticationCallback device() {
        return ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
    }

    private void assertAuthenticationStopped() {
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
    }

    @Test
    public void opensWithSupportCheckAndBackArrowCloses() {
        assertEquals("设备支持指纹登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.tv_nonsupport).isShown());
        assertEquals(R.mipmap.switch_close_icon, switchIcon());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        sensor.setIsHardwareDetected(false);
        open();
        assertEquals("设备不支持指纹登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_nonsupport).isShown());
        assertFalse(fingerprintSwitch().isEnabled());
    }

    @Test
    public void offersToTurnOnOneSecondAfterOpening() {
        activity.finish();
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        click(latestDialog(), BUTTON_POSITIVE);
        assertEquals("請驗證指紋", shadowOf(latestDialog()).getMessage());
    }

    @Test
    public void matchingFingerTurnsOnAndStateSurvivesRestart() {
        fingerprintSwitch().performClick();
        sensor.authenticationSucceeds();
        assertFalse(latestDialog().isShowing());
        assertEquals("指纹登录已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.switch_open_icon, switchIcon());
        assertEquals("0:Fingerprint 0;1:Fingerprint 1;",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("sp_local_fingerprint_info", null));
        open();
        assertEquals(R.mipmap.switch_open_icon, switchIcon());
    }

    @Test
    public void verifyDialogShowsMismatchAndHelpAndItsCancelStops() {
        fingerprintSwitch().performClick();
        AlertDialog verify = latestDialog();
        sensor.authenticationFails();
        assertEquals("指纹不匹配", shadowOf(verify).getMessage());
        device().onAuthenticationHelp(1, "手指移动太快");
        assertEquals("手指移动太快", shadowOf(verify).getMessage());
        click(verify, BUTTON_NEGATIVE);
        assertAuthenticationStopped();
    }

    @Test
    public void errorClosesVerifyDialogAndItsTipStopsAuthentication() {
        fingerprintSwitch().performClick();
        AlertDialog verify = latestDialog();
        device().onAuthenticationError(7, "Locked out");
        assertFalse(verify.isShowing());
        assertEquals("errorCode:7,Locked out", shadowOf(latestDialog()).getMessage());
        click(latestDialog(), BUTTON_NEGATIVE);
        assertAuthenticationStopped();
    }

    @Test
    public void tapWhileOnAsksAndTurnsOffStoppingAuthentication() {
        fingerprintSwitch().performClick();
        sensor.authenticationSucceeds();
        fingerprintSwitch().performClick();
        assertEquals("确定关闭指纹登录?", shadowOf(latestDialog()).getMessage());
        click(latestDialog(), BUTTON_POSITIVE);
        assertEquals(R.mipmap.switch_close_icon, switchIcon());
        assertFalse(SPUtil.getInstance().getBoolean("sp_had_open_fingerprint_login"));
        assertAuthenticationStopped();
    }
}
