package com.syvovik.member.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.brirara.xycode.interfaces.Interfaces;

public class TipsDialog extends AlertDialog {

    public TipsDialog(Context context, String title, String content, Interfaces.OnCommitListener listener) {
        super(context);
        setTitle(title);
        setMessage(content);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onCommit(null));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> listener.onCancel(null));
    }
}
