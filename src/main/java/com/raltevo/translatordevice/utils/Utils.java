/*
 * Unrelated static helpers: duration text, dp to pixels, folder creation, the settings device id
 * and a timestamp shaped for file names. Methods without a context read the application instance.
 */
package com.raltevo.translatordevice.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.TypedValue;

import com.raltevo.translatordevice.app.ITourBudsApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small general helpers: durations, dp conversion, folders, ids and timestamps.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String formatTime(long ms) {
        // Negative input counts as 0 and the sub-second part is dropped, e.g. 65000 gives 1:05 and
        // 3725000 gives 1:02:05. Locale.ROOT keeps the digits ASCII.
        long totalSeconds = Math.max(0, ms) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }

    public static int dp2px(Context context, float dp) {
        Context ctx = context != null ? context : ITourBudsApplication.getInstance();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    public static boolean createDir(String path) {
        if (path == null) return false;
        File dir = new File(path);
        // An existing path returns true without creating anything, and mkdirs also creates any
        // missing parent folders.
        return dir.exists() || dir.mkdirs();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(ITourBudsApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Never returns null, so callers can use the result without a null check.
        return id == null ? "" : id;
    }

    public static String getCurrentTime() {
        // Produces eight date digits, an underscore and six time digits in the default zone, so
        // the strings sort in time order.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
    }
}
