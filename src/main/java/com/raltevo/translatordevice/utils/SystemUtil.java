/*
 * Stateless static helpers grouped by concern: exact decimal arithmetic and dp conversion, regex
 * checks on text, date formatting and time-zone shifting, screen and status-bar metrics, keyboard
 * and clipboard access, headset detection, app checks and intent launching, and manufacturer
 * checks. Methods that take no context use the application instance from
 * ITourBudsApplication.getInstance. The patterns and the language set are built once and never
 * changed, and each date format builds its own SimpleDateFormat. The intent launchers catch their
 * own exceptions, so a missing handler only prints a stack trace.
 */
package com.raltevo.translatordevice.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.raltevo.translatordevice.app.ITourBudsApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Device, screen, keyboard, clipboard, number and date helpers.
 */
public class SystemUtil {

    /**
     * Matches one character in the common CJK ideograph range. It is used with find, so a single
     * such character anywhere in the string is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Requires eleven digits: a 1, then a digit from 3 to 9, then nine more. The input is tested
     * after trimming.
     */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Allows an optional leading plus and then 5 to 15 digits. isMobile strips spaces and hyphens
     * first, so "+1 234-5678" becomes "+12345678" and matches.
     */
    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{5,15}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * UI languages whose lists can be indexed by the A-Z bar (Latin script, or Chinese by pinyin).
     */
    private static final Set<String> SORTABLE_LANGUAGES = new HashSet<>(Arrays.asList(
            "zh", "en", "fr", "de", "es", "it", "pt", "nl", "id", "ms", "vi", "tr", "pl", "ro",
            "cs", "da", "sv", "fi", "nb", "no", "hu", "sk", "hr", "sl", "tl", "fil"));

    private SystemUtil() {
    }

    // ---- numbers ----

    public static double div(double v1, double v2, int scale) {
        // Negative scales are clamped to 0. valueOf uses the double's shortest decimal text, so 2
        // divided by 3 at scale 2 gives 0.67, and a zero divisor throws ArithmeticException.
        if (scale < 0) scale = 0;
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double mul(double v1, double v2) {
        // The product is exact in decimal before the final conversion, so 0.1 times 3 gives 0.3
        // rather than 0.30000000000000004.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static int dp2px(Context context, float dp) {
        // A null context falls back to the application. The cast truncates, so 3 dp at density 1.5
        // gives 4 pixels, not 5.
        Context ctx = context != null ? context : ITourBudsApplication.getInstance();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources().getDisplayMetrics());
    }

    // ---- text checks ----

    public static boolean checkIsContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean isChinaMobile(String phone) {
        return phone != null && CHINA_MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone.replace(" ", "").replace("-", "")).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean canSort(Context context) {
        // The locale from MultiLanguageUtil wins. The first locale of the system configuration is
        // used only when that one is null and a context is given. Only the language code is
        // compared, so zh with any region matches.
        Locale locale = MultiLanguageUtil.getInstance().getLanguageLocale();
        if (locale == null && context != null) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        return locale != null && SORTABLE_LANGUAGES.contains(locale.getLanguage());
    }

    // ---- dates ----

    private static String format(long time, String pattern) {
        // A new formatter is built on every call, because SimpleDateFormat keeps mutable state.
        // Output uses the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static String format(String time, String pattern) {
        // Null or empty input gives an empty string. Text that is not a whole number of
        // milliseconds comes back unchanged, so strings that are already formatted pass through.
        if (TextUtils.isEmpty(time)) return "";
        try {
            return format(Long.parseLong(time.trim()), pattern);
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate4(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatDateDay(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDateLong(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateLong(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateLong3(long time) {
        return format(time, "yyyy/MM/dd HH:mm");
    }

    public static String formatDateLong3(String time) {
        return format(time, "yyyy/MM/dd HH:mm");
    }

    public static String formatDateTime(long time) {
        return format(time, "MM-dd HH:mm");
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        // Both calendars use the default time zone. Era, year and day of year together pick out
        // one calendar day.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.ERA) == c2.get(Calendar.ERA)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The hour in zone tz1 for the given hour in zone tz; below 0 or above 23 means the previous
     * or next day.
     */
    public static int getDiffZone(String tz, String tz1, int hour) {
        // Offsets are taken for the current instant, so daylight saving applies as it is now, not
        // as it would be at the given hour. Unknown zone IDs resolve to GMT.
        long now = System.currentTimeMillis();
        int from = TimeZone.getTimeZone(tz).getOffset(now);
        int to = TimeZone.getTimeZone(tz1).getOffset(now);
        // The difference is truncated to whole hours. For example, moving hour 20 from UTC to a
        // zone 9 hours ahead gives 29, which means 5 on the next day. A 5.5-hour difference adds
        // only 5.
        return hour + (to - from) / (60 * 60 * 1000);
    }

    // ---- screen ----

    public static boolean isPad(Context context) {
        // True for the large and xlarge size classes, whose values under the mask are above small
        // and normal.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenH(Activity activity) {
        return getScreenSize(activity)[1];
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name and returns 0 when no such resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    // ---- keyboard / clipboard ----

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hide_keyboard_from(Context context, View view) {
        hideSoftKeyboard(context, view);
    }

    public static void copy(String text) {
        Context context = ITourBudsApplication.getInstance();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null text is stored as an empty plain-text clip.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    // ---- audio ----

    /**
     * @return 0 no headset, 1 wired headset, 2 bluetooth (TWS) headset
     */
    public static int getHeadsetStatus(AudioManager audioManager) {
        if (audioManager == null) return 0;
        // A bluetooth output returns at once. Wired or USB outputs only set 1 and the loop goes
        // on, so a wired device listed before a bluetooth one still yields 2.
        int status = 0;
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case AudioDeviceInfo.TYPE_BLE_HEADSET:
                    return 2;
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                    status = 1;
                    break;
                default:
                    break;
            }
        }
        return status;
    }

    public static int getHeadsetStatus(Context context) {
        return getHeadsetStatus((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    // ---- apps / devices ----

    public static boolean isAppInstalled(String packageName, Context context) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        try {
            // A package this app cannot see throws NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void loadEmail(String email, Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the mail app. If
        // nothing handles mailto, the exception is printed and nothing opens.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadWeb(String url, Context context) {
        String u = url == null ? "" : url.trim();
        if (!u.startsWith("http://") && !u.startsWith("https://")) u = "https://" + u;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isHonorDevice() {
        // Compares the fixed string, ignoring case, with both the manufacturer and the brand, so a
        // match on either one is enough.
        return "honor".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * Honor devices made after the split from Huawei ship without HMS core.
     */
    public static boolean isHonorNewDevice() {
        // True only on a matching device that does not have the named package installed.
        return isHonorDevice() && !isAppInstalled("com.huawei.hwid", ITourBudsApplication.getInstance());
    }

    public static boolean isHonorOldDevice() {
        // This works out to a matching device on which that package is installed.
        return isHonorDevice() && !isHonorNewDevice();
    }

    /**
     * Huawei tablet.
     */
    public static boolean isHuaweiIpd() {
        // Requires the manufacturer string to match and a large or xlarge screen as reported by
        // isPad.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) && isPad(ITourBudsApplication.getInstance());
    }

    /**
     * Shows the two language names on the left and right speak buttons.
     */
    public static void modifyTextShow(Context context, TextView left, TextView right, String leftText, String rightText) {
        // A null text shows as empty and a null view is skipped, so one side can be updated alone.
        if (left != null) left.setText(leftText == null ? "" : leftText);
        if (right != null) right.setText(rightText == null ? "" : rightText);
    }
}
