/*
 * Routes every toast through the private show method. That method picks the application context
 * and skips empty messages. It shows the toast at once when called on the main thread, and
 * otherwise posts it to a Handler bound to the main looper. The resource-id overloads resolve the
 * string on the calling thread before that step, and a null context falls back to the application
 * instance.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltevo.translatordevice.app.ITourBudsApplication;

/**
 * Toasts from any thread; they are always shown on the main thread with the application context.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        Context ctx = appContext(context);
        if (ctx != null) show(ctx, ctx.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        Context ctx = appContext(context);
        if (ctx != null) show(ctx, ctx.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(String msg) {
        show(ITourBudsApplication.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    private static Context appContext(Context context) {
        // The application context outlives any activity, so a toast shown later does not hold a
        // finished screen. The given context is used only when it has no application context.
        if (context != null) return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return ITourBudsApplication.getInstance();
    }

    private static void show(Context context, final CharSequence msg, final int duration) {
        final Context ctx = appContext(context);
        if (ctx == null || TextUtils.isEmpty(msg)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(ctx, msg, duration).show());
        }
    }
}
