package com.syvovik.member.extend;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brirara.xycode.utils.toast.TS;
import com.syvovik.member.fingerprint.utils.SPUtil;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TS.init(getApplicationContext());
        SPUtil.init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    public BaseActivity getThis() {
        return this;
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }
}
