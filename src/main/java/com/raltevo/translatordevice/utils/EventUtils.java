/*
 * Singleton that stores the application context from init until release, for app-level code that
 * has no Context of its own.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;

/**
 * Holds the application context for app-level event handling between init and release.
 */
public class EventUtils {
    private static volatile EventUtils mInstance;
    private Context context;

    private EventUtils() {
    }

    public static EventUtils getInstance() {
        if (mInstance == null) {
            synchronized (EventUtils.class) {
                if (mInstance == null) {
                    mInstance = new EventUtils();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        // Keeping the application context instead of the caller's means no activity is held. A
        // null argument throws here.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void release() {
        // After release, getContext returns null until init runs again.
        context = null;
    }
}
