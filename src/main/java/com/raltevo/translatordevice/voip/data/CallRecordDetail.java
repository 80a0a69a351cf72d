/*
 * Plain mutable holder for one call-log row: number, country, date and duration are each kept
 * exactly as set, with no validation or formatting.
 */
package com.raltevo.translatordevice.voip.data;

public class CallRecordDetail {
    private String number;
    private String country;
    private String date;
    /**
     * Duration is a String and not a number, so any sum or sort on it must parse it first; it is
     * null until set.
     */
    private String duration;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
