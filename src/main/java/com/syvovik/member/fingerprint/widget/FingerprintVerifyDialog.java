package com.syvovik.member.fingerprint.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class FingerprintVerifyDialog extends AlertDialog {
    private OnDialogCancelButtonClickListener onCancelButtonClickListener;

    public FingerprintVerifyDialog(Context context) {
        super(context);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> onCancelButtonClickListener.onCancelClick(getButton(which)));
    }

    public void setContentText(String text) {
        setMessage(text);
    }

    public void setOnCancelButtonClickListener(OnDialogCancelButtonClickListener listener) {
        onCancelButtonClickListener = listener;
    }

    public interface OnDialogCancelButtonClickListener {
        void onCancelClick(View v);
    }
}
