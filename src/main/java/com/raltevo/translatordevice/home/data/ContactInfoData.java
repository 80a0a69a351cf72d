/*
 * Carries the latest-message summary for one friend (friend id, last message time, content and
 * type, unread count) and moves it between components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order, because Parcel values are read back by position.
 * CREATOR connects that constructor to the framework.
 */
package com.raltevo.translatordevice.home.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactInfoData implements Parcelable {

    /**
     * The Parcelable contract requires this: the framework calls createFromParcel to rebuild an
     * instance and newArray to build typed arrays.
     */
    public static final Creator<ContactInfoData> CREATOR = new Creator<ContactInfoData>() {
        @Override
        public ContactInfoData createFromParcel(Parcel source) {
            return new ContactInfoData(source);
        }

        @Override
        public ContactInfoData[] newArray(int size) {
            return new ContactInfoData[size];
        }
    };

    public ContactInfoData() {

    }

    /**
     * Reads friendId, lastMsgTime, lastMsgContent, lastMsgType, then unReadCount, matching
     * writeToParcel exactly. Reordering either side shifts every later value into the wrong field.
     */
    protected ContactInfoData(Parcel in) {
        this.friendId = in.readString();
        this.lastMsgTime = in.readString();
        this.lastMsgContent = in.readString();
        this.lastMsgType = in.readString();
        this.unReadCount = in.readInt();
    }

    public ContactInfoData(String friendId, String lastMsgTime, String lastMsgContent, String lastMsgType, int unReadCount) {
        this.friendId = friendId;
        this.lastMsgTime = lastMsgTime;
        this.lastMsgContent = lastMsgContent;
        this.lastMsgType = lastMsgType;
        this.unReadCount = unReadCount;
    }

    private String friendId;

    private String lastMsgTime;

    private String lastMsgType;

    private String lastMsgContent;

    /**
     * Stays zero only through the no-argument constructor; the other two constructors overwrite
     * it.
     */
    private int unReadCount = 0;

    public String getFriendId() {
        return this.friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getLastMsgTime() {
        return this.lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getLastMsgContent() {
        return this.lastMsgContent;
    }

    public void setLastMsgContent(String lastMsgContent) {
        this.lastMsgContent = lastMsgContent;
    }

    public int getUnReadCount() {
        return this.unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getLastMsgType() {
        return lastMsgType;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.friendId);
        dest.writeString(this.lastMsgTime);
        dest.writeString(this.lastMsgContent);
        dest.writeString(this.lastMsgType);
        dest.writeInt(this.unReadCount);
    }
}
