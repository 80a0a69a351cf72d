/*
 * Reads the status bar height from the platform's status_bar_height dimension by name and returns
 * 0 when it is absent; the lint suppressions cover this lookup by name.
 */
package com.raltevo.translatordevice.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Window metrics.
 */
public class WindowsUtil {

    /**
     * Height of the status bar in pixels (0 when unknown).
     */
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int getWindowStateHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
