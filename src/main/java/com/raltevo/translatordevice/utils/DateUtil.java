/*
 * Static helpers that turn millisecond timestamps into local-time text, build SRT subtitle
 * offsets, and test whether a moment falls today or yesterday. All date text uses the device's
 * default locale and time zone, while SRT text uses a fixed format.
 */
package com.raltevo.translatordevice.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamp formatting helpers.
 */
public class DateUtil {

    private DateUtil() {
    }

    private static String format(String stamp, String pattern) {
        // Null or empty input gives "", and text that does not parse as a number is returned
        // unchanged rather than throwing.
        if (TextUtils.isEmpty(stamp)) return "";
        try {
            // The string is trimmed first, so " 1700000000000 " still parses.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(stamp.trim())));
        } catch (NumberFormatException e) {
            return stamp;
        }
    }

    /**
     * Millisecond timestamp as yyyy-MM-dd HH:mm.
     */
    public static String stampToDate(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * Millisecond timestamp as yyyy-MM-dd HH:mm:ss.
     */
    public static String stampToDateDetail(String stamp) {
        return format(stamp, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Millisecond offset as an SRT time, e.g. 3723004 gives 01:02:03,004.
     */
    public static String stampToDateDetail2(int ms) {
        // Negative offsets are clamped to 00:00:00,000. Hours do not wrap at 24, so very long
        // offsets simply grow past two digits.
        if (ms < 0) ms = 0;
        int hours = ms / 3600000;
        // Example: 61500 ms gives 0 hours, 1 minute, 1 second and 500 ms, which prints as
        // 00:01:01,500.
        int minutes = (ms / 60000) % 60;
        int seconds = (ms / 1000) % 60;
        int millis = ms % 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d,%03d", hours, minutes, seconds, millis);
    }

    /**
     * Today's local midnight; elapsed timers add their milliseconds to it and format the result.
     */
    public static long getLongTime() {
        // Keeps today's date in the default time zone and zeroes every field below the day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static String getTimeStr(Long time, String pattern) {
        if (time == null) return "";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static boolean isNow(Date date) {
        if (date == null) return false;
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Compares the year and the day of the year, so the same calendar date in another year is
        // not "now".
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isYesterday(long time) {
        Calendar yesterday = Calendar.getInstance();
        // Adding -1 day rolls across the year boundary, so on January 1 the method tests against
        // December 31 of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return yesterday.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }
}
