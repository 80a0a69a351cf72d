/*
 * Keeps one shared record of a phone number's carrier, region and time zone, created lazily on
 * first getInstance call. setInfo fills all three fields, clear blanks them, and getInfo joins
 * them as three lines.
 */
package com.raltevo.translatordevice.utils;

public class PhoneNumberInfo {

    /**
     * Volatile so the double-checked null test in getInstance cannot see a half-built instance
     * from another thread.
     */
    private static volatile PhoneNumberInfo mInstance;
    private String carrier;
    private String geo;
    private String timeZone;

    private PhoneNumberInfo() {
    }

    public static PhoneNumberInfo getInstance() {
        if (null == mInstance) {
            synchronized (PhoneNumberInfo.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first test and acquiring the lock.
                if (null == mInstance) {
                    mInstance = new PhoneNumberInfo();
                }
            }
        }
        return mInstance;
    }

    // item1是运营商名称
    // item2是地区
    // item3是时区
    public void setInfo(String item1, String item2, String item3) {
        this.carrier = item1;
        this.geo = item2;
        this.timeZone = item3;
    }

    /**
     * Uses empty strings rather than null, so after clear getInfo returns just two newlines
     * instead of "null" text.
     */
    public void clear() {
        carrier = "";
        geo = "";
        timeZone = "";
    }

    public String getTimeZone() {
        return timeZone;
    }


    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getInfo() {
        // Fields never set are null and print as "null", e.g. before any setInfo call this gives
        // "null\nnull\nnull".
        String res = carrier + "\n" + geo + "\n" + timeZone;
        return res;
    }

}
