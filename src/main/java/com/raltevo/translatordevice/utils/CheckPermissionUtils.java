/*
 * Reports whether recording is allowed by checking only RECORD_AUDIO, at call time. A null context
 * gives false rather than an exception.
 */
package com.raltevo.translatordevice.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks the permissions the voice recorder needs.
 */
public class CheckPermissionUtils {

    /**
     * Whether RECORD_AUDIO is granted.
     */
    public static boolean isHasPermission(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
