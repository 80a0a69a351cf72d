/*
 * Process-wide wrapper around one private SharedPreferences file, comm_shared, holding string and
 * int settings.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences for app-wide settings such as the chosen UI language.
 */
public class CommSharedUtil {
    private static final String FILE = "comm_shared";
    private static volatile CommSharedUtil mInstance;
    private final SharedPreferences sp;

    private CommSharedUtil(Context context) {
        // Keeps only the application context, so a Context passed to later getInstance calls is
        // ignored.
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static CommSharedUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CommSharedUtil.class) {
                if (mInstance == null) {
                    mInstance = new CommSharedUtil(context);
                }
            }
        }
        return mInstance;
    }

    public String getString(String key) {
        // A missing key reads as an empty string, never null.
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background: a read right after already sees the new value,
        // but a process crash before the write can lose it.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
