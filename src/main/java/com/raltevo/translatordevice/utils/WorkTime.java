/*
 * Holds one weekly time slot (day, start and end minutes since midnight, time zone) that also
 * serves as a list item in a multi-type adapter, where type selects a title row or a content row.
 * It can be passed through a Parcel, with fields written and read back in the same fixed order.
 */
package com.raltevo.translatordevice.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WorkTime implements MultiItemEntity, Parcelable {
    /**
     * TITLE and CONTENT are values for type; SUN to SAT number the days Monday 1 through Sunday 7.
     */
    public static final int TITLE = 0;
    public static final int CONTENT = 1;
    public static final int SUN = 7;
    public static final int MON = 1;
    public static final int TUE = 2;
    public static final int WED = 3;
    public static final int THU = 4;
    public static final int FRI = 5;
    public static final int SAT = 6;

    public String timeZone;
    //星期，周一到周日对应int 1-7
    public int week;
    //距离0:00开始，单位为分钟
    public int startTime;
    public int endTime;

    public int type;

    @Override
    public int getItemType() {
        return type;
    }


    /**
     * Splits minutes into zero-padded hours and minutes; 545 gives 9 and 5, so "09:05". Hours are
     * not wrapped at 24, so 1500 gives "25:00".
     */
    private String getDisplayTime(int timeMinutes) {
        int hour = timeMinutes / 60;
        int minute = timeMinutes - hour * 60;
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);

        if (hour < 10) {
            hourStr = "0" + hour;
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        }
        return hourStr + ":" + minuteStr;
    }

    /**
     * For example, startTime 540 and endTime 1080 give "09:00-18:00".
     */
    public String getDisplay() {
        return getDisplayTime(startTime) + "-" + getDisplayTime(endTime);
    }

    public WorkTime() {

    }

    /**
     * The read order must match writeToParcel exactly: type, week, startTime, endTime, timeZone.
     */
    protected WorkTime(Parcel in) {
        type = in.readInt();
        week = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
        timeZone = in.readString();
    }

    public static final Creator<WorkTime> CREATOR = new Creator<WorkTime>() {
        @Override
        public WorkTime createFromParcel(Parcel in) {
            return new WorkTime(in);
        }

        @Override
        public WorkTime[] newArray(int size) {
            return new WorkTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any change to this order must be mirrored in the Parcel constructor, or fields will be
        // read back into the wrong members.
        parcel.writeInt(type);
        parcel.writeInt(week);
        parcel.writeInt(startTime);
        parcel.writeInt(endTime);
        parcel.writeString(timeZone);
    }
}
