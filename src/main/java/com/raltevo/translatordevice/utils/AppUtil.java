/*
 * Static helpers and shared constants for the app: package and version lookup, file and directory
 * checks, date formatting with a day-only pattern, elapsed-time wording, a double-click filter,
 * IPv4 validation and device-state queries. Most methods are stateless, but the public mutable
 * flags and lastClickTime are class-wide state shared by every caller in the process. The path
 * constants are computed once, when the class is first loaded, from the running application
 * instance. The string constants carry no behaviour in this class.
 */
package com.raltevo.translatordevice.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.raltevo.translatordevice.app.ITourBudsApplication;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtil {
    protected static String logTAG = AppUtil.class.getSimpleName();

    public static final String APP_INFO = "APP_INFO";
    public static final String PLUG_NAME = "moffice.apk";
    /**
     * Resolved at class load through ITourBudsApplication.getInstance(), so these values depend on
     * the application instance that exists when AppUtil is first used; DOWNLOAD_PATH is built on
     * top of this one.
     */
    public static final String APK_PATH = ITourBudsApplication.getInstance().getExternalFilesDir(null).toString();
    // 当前应用的缓存目录
    public static final String CACHE_PATH = ITourBudsApplication.getInstance().getExternalCacheDir().getPath();
    public static final String DOWNLOAD_PATH = APK_PATH + File.separator + "iTourBuds" + File.separator + "download";


    public static final String NETTY_DISCONNECT = "nettyDisconnect";
    public static final String SPEAK = "speak";
    public static final String WIFI_CONFIG = "wifi_config";
    public static final String USER_INFO = "userinfo";
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String APP_LOGIN = "APP_LOGIN";
    public static final String APP_LOGOUT = "APP_LOGOUT";
    public static final String DEVICE_IS_ONLINE = "DEVICE_IS_ONLINE";
    public static final String CHANGE_LANGUAGE = "change_language";
    public static final String TEXT_CHANGE_LANGUAGE = "text_change_language";
    public static final String SPEECH_CHANGE_LANGUAGE = "speech_change_language";
    public static final String INTERCOM_CHANGE_LANGUAGE = "intercom_change_language";
    public static final String MENU_CHANGE_LANGUAGE = "menu_change_language";
    public static final String OCR_CHANGE_LANGUAGE = "ocr_change_language";
    public static final String UPDATE_UI = "update_ui";
    public static final String BOUND_REPLACE = "BOUND_REPLACE";
    public static final String FINISH_ACTIVITY = "finish_activity";
    public static final String REPEATEDLY_CLICK = "repeatedly_click";
    public static final String AP_CONFIG = "AP_CONFIG";
    public static final String AP_CONFIG_ERROR = "AP_CONFIG_ERROR";
    public static final String TEXT_FROM_LANGUAGE = "text_from_language";
    public static final String TEXT_TO_LANGUAGE = "text_to_language";
    public static final String LISTEN_FROM_LANGUAGE = "listen_from_language";
    public static final String LISTEN_TO_LANGUAGE = "listen_to_language";
    public static final String SPEECH_FROM_LANGUAGE = "speech_from_language";
    public static final String SPEECH_TO_LANGUAGE = "speech_to_language";
    public static final String MENU_FROM_LANGUAGE = "menu_from_language";
    public static final String MENU_TO_LANGUAGE = "menu_to_language";
    public static final String INTERCOM_FROM_LANGUAGE = "intercom_from_language";
    public static final String INTERCOM_TO_LANGUAGE = "intercom_to_language";
    public static final String FROM_LANGUAGE = "from_language";
    public static final String TO_LANGUAGE = "to_language";
    public static final String LISTEN_CHANGE_LANGUAGE = "listen_change_language";
    public static final String OCR_FROM_LANGUAGE = "ocr_from_language";
    public static final String OCR_TO_LANGUAGE = "ocr_to_language";
    public static final String GET_VOICE_TEXT = "get_voice_text";
    public static final String OPEN_MEETING = "openMeeting";
    public static final String CLOSE_MEETING = "closeMeeting";
    public static final String CLOSE_WIFI = "closeWifi";
    public static final String MEETING_STATE = "meetingState";
    public static final String STATE_FAILED = "01";
    public static final String STATE_SUCCESS = "00";
    public static final String LISTENRESPONSE = "listenResponse";
    public static final String SPEAKRESPONSE = "speakResponse";
    public static final String DEVICE_SPEAK = "deviceSpeak";
    public static final String SPEAKDONE = "speakDone";
    public static final String NOTICELAN = "noticeLan";
    public static final String QRY_TRANSSUPPLIER_INF = "qryTransSupplierInf";
    public static final String APPREQUESTSPEAK = "appRequestSpeak";
    public static final String APPREQUESTSPEAKRES = "appRequestSpeakRes";
    public static final String APPNOTIFYDEVLISTEN = "appNotifyDevListen";
    public static final String SEND_TEXT_TO_APP = "sendTextToApp";
    public static final String SEND_TEXT_TO_APP_RES = "sendTextToAppRes";
    public static final String GET_PAY_ACCOUNT = "getPayAccount";

    /**
     * Public mutable flags shared across the whole process without synchronization; any class may
     * read or overwrite them.
     */
    public static Boolean isTime = true;

    public static Boolean configureNetwork = false;
    public static Boolean configureNetFlag = false;
    public static String languageType = "zh-CN"; //语言类型默认为中文

    public static Boolean isCamera = false;
    /**
     * 获取自身包名
     */
    public static String getpkName(Context paramContext) {
        return paramContext.getPackageName();
    }

    /**
     * 获取自身版本号
     */
    public static int getVerCode(Context paramContext) {
        // -1 stays as the result when the package lookup throws.
        int m = -1;
        try {
            m = paramContext.getPackageManager().getPackageInfo(
                    getpkName(paramContext), 0).versionCode;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return m;
    }

    /**
     * 获取自身版本名称
     */
    public static String getVerName(Context paramContext) {
        // An empty string is returned when the package lookup throws.
        String str = "";
        try {
            str = paramContext.getPackageManager().getPackageInfo(
                    getpkName(paramContext), 0).versionName;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        return str;
    }

    /**
     * 检查当前手机是否有可用的SD卡
     *
     * @return true:有，false:没有
     */
    public static boolean isSDmounted() {
        // Only the fully mounted state counts; read-only media and every other state give false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    public static boolean apkInstalled(Context paramContext, String paramString) {
        PackageManager localPackageManager = paramContext.getPackageManager();
        try {
            // Only whether the lookup throws matters; the returned package info is discarded.
            localPackageManager.getPackageInfo(paramString, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        // Returns false when the package is not installed.
        return false;
    }

    /**
     * Creates any missing parent directories as well; an existing path is returned untouched.
     */
    public static File creatSDDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean fileIsExists(String path) {
        return false;
    }

    public static boolean isFileExist(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 启动至系统设置的界面
     */
    public static void startToSettings(Context context) {
        // A null context returns quietly instead of throwing.
        if (context == null) {
            return;
        }

        try {
            // Any failure to open the settings screen, such as no matching activity, is logged and
            // swallowed.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.i(logTAG, "timeFormat: " + e);
        }
    }

    /**
     * Shared pattern for all three timeFormat overloads, at day precision only, so hours and
     * minutes are dropped; each call builds its own SimpleDateFormat, so that non-thread-safe
     * class is never shared between threads.
     */
    static String dateFormat = "yyyy-MM-dd";

    /**
     * Formats epoch milliseconds in the device's default time zone.
     */
    public static String timeFormat(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(new Date(time));
    }

    public static String timeFormat(Date time) {
        if (time == null) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(time);
    }

    public static Date timeFormat(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        // Starts as the current moment, so a string that fails to parse yields now rather than
        // null; only a null input gives null.
        Date existDate = new Date();
        try {
            existDate = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            Log.i(logTAG, "timeFormat: " + e);
        }
        return existDate;

    }

    public static boolean isGpsEnabled(Context ctx) {
        LocationManager lm = (LocationManager) ctx
                .getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the list to enabled providers.
        List<String> accessibleProviders = lm.getProviders(true);
        // True when at least one enabled location provider exists.
        return !accessibleProviders.isEmpty();
    }

    public static Map<String, String> getPhoneInfo() {
        Map<String, String> infos = new HashMap<String, String>();
        // Build.VERSION.SDK is the string form of the API level.
        infos.put("SDK", Build.VERSION.SDK);
        infos.put("VERSION_RELEASE", Build.VERSION.RELEASE);
        infos.put("MODEL", Build.MODEL);
        return infos;
    }


    /**
     * Turns a duration in seconds into one coarse unit, using 30-day months; for example, 3700
     * gives 61 minutes, 1 hour and 0 days, so the hour branch reports 1 with the hour suffix. Zero
     * or negative input, and spans of 12 months or more, keep the default text; positive spans
     * under a minute report one minute.
     */
    public static String timeConversion(int intervalTime) {
        String voiceDuration = "很久";
        if (intervalTime > 0) {
            int minute = intervalTime / 60;
            int hour = minute / 60;
            int day = hour / 24;
            int month = day / 30;
            if (month > 0) {
                if (month < 12) {
                    voiceDuration = month + "月";
                }
            } else {
                // Units are tried from largest to smallest, so only the first non-zero unit is
                // reported.
                if (month == 0 && day > 0) {
                    voiceDuration = day + "天";
                } else if (month == 0 && day == 0 && hour > 0) {
                    voiceDuration = hour + "小时";
                } else if (month == 0 && day == 0 && hour == 0 && minute > 0) {
                    voiceDuration = minute + "分钟";
                } else {
                    voiceDuration = "1分钟";
                }
            }
        }
        return voiceDuration;
    }


    /**
     * Time of the previous isDoubleClick call, shared by every caller, so clicks on different
     * views count against each other.
     */
    static long lastClickTime = 0;
    private static final int minClickDelayTime = 800; // 最小多久才算有效点击

    //是否快速双击
    public static boolean isDoubleClick() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long timeD = currentTime - lastClickTime;
        // Updated on every call, even one that returns true; for example, calls at 1000 ms and
        // 1500 ms give a gap of 500, inside the window, so the second returns true, while a gap of
        // exactly 800 returns false.
        lastClickTime = currentTime;
        // The lower bound also rejects a zero or negative gap, such as two calls in the same
        // millisecond or a clock moved backwards.
        if (0 < timeD && timeD < minClickDelayTime) {   //点击事件的时间间隔
            Log.i("--快速双击-- ", " true");
            return true;
        }
        Log.i("--快速双击-- ", " fasle");
        return false;
    }


    private static final String regexIpv4 = "^(?:(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?))$";

    public static boolean isIP(String hostname) {
        // hostname must be non-null, since String.matches is called on it.
        return hostname.matches(regexIpv4);
    }

    public static boolean booleanAssets(String path) {
        return new File(path).exists();
    }

    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the FLAG_DEBUGGABLE bit of the installed application's flags.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
        // Looks for this app's own process by name and returns true only when that process has
        // foreground importance.
        for (ActivityManager.RunningAppProcessInfo appProcess : appList) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private AppUtil() {
    }
}
