// Stand-in for Bugly crashreport (com.tencent.bugly:crashreport): its native library cannot load under Robolectric
package com.tencent.bugly.crashreport;

import android.content.Context;

/** Keeps what the app hands to Bugly; nothing is collected or uploaded. */
public class CrashReport {
    private static Context context;
    private static String appId;
    private static boolean debug;
    private static UserStrategy userStrategy;
    private static String deviceId;
    private static String deviceModel;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        initCrashReport(context, appId, isDebug, null);
    }

    /**
     * Only the strategy's device ID and model are taken from it here; its app version and ANR
     * main-stack flag are stored but never read, whereas Bugly applies them to its reports.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.context = context;
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        CrashReport.userStrategy = strategy;
        if (strategy != null) {
            if (strategy.getDeviceID() != null) {
                deviceId = strategy.getDeviceID();
            }
            if (strategy.getDeviceModel() != null) {
                deviceModel = strategy.getDeviceModel();
            }
        }
    }

    public static void setDeviceId(Context context, String deviceId) {
        CrashReport.deviceId = deviceId;
    }

    public static void setDeviceModel(Context context, String deviceModel) {
        CrashReport.deviceModel = deviceModel;
    }

    public static String getAppID() {
        return appId;
    }

    public static String getDeviceID(Context context) {
        return deviceId;
    }

    public static class UserStrategy {
        private final Context context;
        private String deviceID;
        private String deviceModel;
        private String appVersion;
        private boolean enableRecordAnrMainStack;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public boolean isEnableRecordAnrMainStack() {
            return enableRecordAnrMainStack;
        }

        public void setEnableRecordAnrMainStack(boolean enableRecordAnrMainStack) {
            this.enableRecordAnrMainStack = enableRecordAnrMainStack;
        }
    }
}
