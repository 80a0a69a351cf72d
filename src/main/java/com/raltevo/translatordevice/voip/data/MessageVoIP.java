/*
 * Holds one VoIP conversation entry (call, SMS or MMS) with its text, translation, image URLs,
 * call outcome and direction, mostly as string codes. getItemType folds msgType and sendType into
 * the six row types of the message list. notRead flags incoming unanswered calls. The Parcelable
 * pair writes and reads fields in one fixed order, with a marker byte before each nullable Long.
 */
package com.raltevo.translatordevice.voip.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageVoIP implements Parcelable, MultiItemEntity {
    private Long id;
    private String msgId;
    private String msgType;
    /**
     * isRead, msgState, callState and sendType are string codes, so compare them with equals. For
     * example, the adapter checks msgState against "2".
     */
    private String isRead;
    private String msgState;
    private String number;
    private String name;
    private String content;
    /**
     * May be null. The list adapter reads only element 0.
     */
    private String[] imgUrl;
    private String translation;
    private String time;
    private String duration;
    private String callState;
    private String countryArea;
    private String sendType;//1  接收    2  发送
    private Long callRecordId;
    private String extra;



    public Long getCallRecordId() {
        return callRecordId;
    }

    public void setCallRecordId(Long callRecordId) {
        this.callRecordId = callRecordId;
    }

    /**
     * A leading byte of 0 means the Long was null; otherwise a long follows. callRecordId uses the
     * same scheme further down.
     */
    protected MessageVoIP(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        msgId = in.readString();
        msgType = in.readString();
        isRead = in.readString();
        msgState = in.readString();
        number = in.readString();
        name = in.readString();
        content = in.readString();
        // createStringArray returns null for an array written as null by writeStringArray.
        imgUrl = in.createStringArray();
        translation = in.readString();
        time = in.readString();
        duration = in.readString();
        callState = in.readString();
        countryArea = in.readString();
        sendType = in.readString();
        if (in.readByte() == 0) {
            callRecordId = null;
        } else {
            callRecordId = in.readLong();
        }
        extra = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(msgId);
        dest.writeString(msgType);
        dest.writeString(isRead);
        dest.writeString(msgState);
        dest.writeString(number);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeStringArray(imgUrl);
        dest.writeString(translation);
        dest.writeString(time);
        dest.writeString(duration);
        dest.writeString(callState);
        dest.writeString(countryArea);
        dest.writeString(sendType);
        if (callRecordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(callRecordId);
        }
        dest.writeString(extra);
    }

    public String[] getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String[] imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsgState() {
        return msgState;
    }

    public void setMsgState(String msgState) {
        this.msgState = msgState;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCallState() {
        return callState;
    }

    public void setCallState(String callState) {
        this.callState = callState;
    }

    public String getCountryArea() {
        return countryArea;
    }

    public void setCountryArea(String countryArea) {
        this.countryArea = countryArea;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public MessageVoIP() {

    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    /**
     * True only for received items (sendType "1") whose callState equals the NotAnswered name.
     * msgType is not checked, so any item with those two values counts.
     */
    public boolean notRead(){
        return ("1".equals(getSendType()))&&
                callState!=null&&callState.equals(CallState.NotAnswered.name());
    }
    @Override
    public int getItemType() {
        // Stays 0, the received-SMS type, for any unmatched msgType or sendType. For example,
        // msgType "2" with sendType "3" yields 0.
        int i=0;

        // A switch on a null String throws NullPointerException, and so does sendType.equals when
        // sendType is null in a matched case. For example, msgType "3" with sendType "2" yields 5,
        // the sent-MMS row.
        switch (msgType){
            case "1"://电话
                if (sendType.equals("1")){//对方
                    i=2;
                }else if (sendType.equals("2")){//自己
                    i=3;
                }
                break;
            case "2"://短信
                if (sendType.equals("1")){//对方
                    i=0;
                }else if (sendType.equals("2")){//自己
                    i=1;
                }
                break;
            case "3"://彩信
                if (sendType.equals("1")){//对方
                    i=4;
                }else if (sendType.equals("2")){//自己
                    i=5;
                }
                break;
        }
        return i;
    }

    /**
     * Assigns every field directly. imgUrl is stored by reference, not copied.
     */
    public MessageVoIP(Long id, String msgId, String msgType, String isRead,
            String msgState, String number, String name, String content,
            String[] imgUrl, String translation, String time, String duration,
            String callState, String countryArea, String sendType,
            Long callRecordId, String extra) {
        this.id = id;
        this.msgId = msgId;
        this.msgType = msgType;
        this.isRead = isRead;
        this.msgState = msgState;
        this.number = number;
        this.name = name;
        this.content = content;
        this.imgUrl = imgUrl;
        this.translation = translation;
        this.time = time;
        this.duration = duration;
        this.callState = callState;
        this.countryArea = countryArea;
        this.sendType = sendType;
        this.callRecordId = callRecordId;
        this.extra = extra;
    }

    public static final Creator<MessageVoIP> CREATOR = new Creator<MessageVoIP>() {
        @Override
        public MessageVoIP createFromParcel(Parcel in) {
            return new MessageVoIP(in);
        }

        @Override
        public MessageVoIP[] newArray(int size) {
            return new MessageVoIP[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
