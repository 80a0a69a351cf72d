package com.raltevo.translatordevice.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.raltevo.translatordevice.app.ITourBudsApplication;

import java.util.List;

/**
 * Checks on this app's running services, activities and foreground state.
 */
public class ServiceUtils {

    private ServiceUtils() {
    }

    /**
     * True while the app is in the background, when new messages need a notification.
     */
    public static boolean shouldNotify() {
        ITourBudsApplication app = ITourBudsApplication.getInstance();
        return app != null && !app.isForeground();
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunnint(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClassName.equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean isActivityRunnint(Context context, String activityClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            ComponentName top = info == null ? null : info.topActivity;
            ComponentName base = info == null ? null : info.baseActivity;
            if ((top != null && activityClassName.equals(top.getClassName()))
                    || (base != null && activityClassName.equals(base.getClassName()))) {
                return true;
            }
        }
        return false;
    }
}
