/*
 * Parcelable message summary: content, translation, timestamp, message and send type strings for a
 * number, plus an unread count. writeToParcel and the protected Parcel constructor are a matched
 * pair that must handle the same fields, in the same order and with the same types. Android finds
 * CREATOR by name to rebuild the object, so it can travel between components in Intents or
 * Bundles. The getters and setters only store and return fields.
 */
package com.raltevo.translatordevice.voip.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LastMsgVoIP implements Parcelable {
    private String number;
    private String content;
    private String translation;
    private String timeStamp;
    private String msgType;
    private String sendType;
    private int unReadCount;

    public LastMsgVoIP() {
    }

    /**
     * Reads six Strings and then one int, in the order writeToParcel writes them; adding, removing
     * or reordering a field on one side alone misaligns every later read.
     */
    protected LastMsgVoIP(Parcel in) {
        number = in.readString();
        content = in.readString();
        translation = in.readString();
        timeStamp = in.readString();
        msgType = in.readString();
        sendType = in.readString();
        unReadCount = in.readInt();
    }

    /**
     * newArray only allocates, leaving every slot null; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<LastMsgVoIP> CREATOR = new Creator<LastMsgVoIP>() {
        @Override
        public LastMsgVoIP createFromParcel(Parcel in) {
            return new LastMsgVoIP(in);
        }

        @Override
        public LastMsgVoIP[] newArray(int size) {
            return new LastMsgVoIP[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString returns it, so unset String fields come
        // back as null.
        dest.writeString(number);
        dest.writeString(content);
        dest.writeString(translation);
        dest.writeString(timeStamp);
        dest.writeString(msgType);
        dest.writeString(sendType);
        // Written last as an int, so the constructor must also read it last with readInt.
        dest.writeInt(unReadCount);
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
