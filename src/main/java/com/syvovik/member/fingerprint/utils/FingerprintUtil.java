package com.syvovik.member.fingerprint.utils;

import android.content.Context;
import android.hardware.fingerprint.Fingerprint;
import android.hardware.fingerprint.FingerprintManager;

public class FingerprintUtil {

    public static String getFingerprintInfoString(Context context) {
        StringBuilder info = new StringBuilder();
        for (Fingerprint fingerprint : context.getSystemService(FingerprintManager.class).getEnrolledFingerprints()) {
            info.append(fingerprint.getBiometricId()).append(':').append(fingerprint.getName()).append(';');
        }
        return info.toString();
    }
}
