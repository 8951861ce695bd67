package com.syvovik.member.fingerprint.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPUtil {
    private static final SPUtil instance = new SPUtil();
    private SharedPreferences sp;

    public static void init(Context context) {
        instance.sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SPUtil getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
