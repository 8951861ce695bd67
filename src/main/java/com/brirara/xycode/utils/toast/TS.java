package com.brirara.xycode.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class TS {
    private static Context context;

    public static void init(Context context) {
        TS.context = context;
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
