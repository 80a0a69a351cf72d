/*
 * Holds one chat message with its content, optional translations, local file, sender and recipient
 * ids, read and delivery state, and extra data, and feeds a multi-type list adapter through
 * getItemType. Both getItemType and getForwardText compare sender_id with MQTTHelper.uid to tell
 * the current user's messages from other people's. getForwardText picks the text to pass on: the
 * user's own original, or for others the translation before the original. Objects move between
 * components as Parcelables, with writeToParcel and the Parcel constructor handling all seventeen
 * fields in the same order.
 */
package com.raltevo.translatordevice.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.raltevo.translatordevice.mqtt.MQTTHelper;

public class MsgData implements Parcelable, MultiItemEntity {

    private Long id;
    private String message_id;
    private String content;
    private String localFile;
    private String message_type;
    private String message_time;
    private String sender_id;
    private String is_read;
    private String extra;
    private String unionId;
    private String msgState;
    private String translation;
    private String translationEn;
    private String toId;
    /**
     * Selection state held as an int; it is parceled but not taken by the full constructor.
     */
    private int selectState;
    private String jsonExtra;
    private String notDisturb;

    public String getTranslationEn() {
        return translationEn;
    }

    public void setTranslationEn(String translationEn) {
        this.translationEn = translationEn;
    }

    public String getNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(String notDisturb) {
        this.notDisturb = notDisturb;
    }

    public String getJsonExtra() {
        return jsonExtra;
    }

    public void setJsonExtra(String jsonExtra) {
        this.jsonExtra = jsonExtra;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getMsgState() {
        return msgState;
    }

    public void setMsgState(String msgState) {
        this.msgState = msgState;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MsgData() {
    }

    /**
     * Sets every field except selectState, which keeps its default of 0.
     */
    public MsgData(Long id, String message_id, String content, String localFile
            , String message_type, String message_time, String sender_id
            , String is_read, String extra, String unionId, String msgState
            , String translation, String translationEn, String toId, String jsonExtra, String notDisturb) {
        this.id = id;
        this.message_id = message_id;
        this.content = content;
        this.localFile = localFile;
        this.message_type = message_type;
        this.message_time = message_time;
        this.sender_id = sender_id;
        this.is_read = is_read;
        this.extra = extra;
        this.unionId = unionId;
        this.msgState = msgState;
        this.translation = translation;
        this.translationEn = translationEn;
        this.toId = toId;
        this.jsonExtra = jsonExtra;
        this.notDisturb = notDisturb;
    }

    /**
     * Only message_type "1" yields text; any other type returns null. message_type must not be
     * null, and for type "1" neither may sender_id, since equals is called on each. Example: a
     * message from someone else with translation "Hola" and content "Hello" returns "Hola"; with
     * an empty translation it returns "Hello"; with both empty it returns null.
     */
    public String getForwardText() {
        if (!this.message_type.equals("1")) {
            return null;
        }
        // The sender's own message returns content as it is, even if empty, and the translation is
        // never consulted.
        if (sender_id.equals(MQTTHelper.uid)) {
            return content;
        } else {
            if (!TextUtils.isEmpty(translation)) {
                return translation;
            } else if (!TextUtils.isEmpty(content)) {
                return content;
            } else {
                return null;
            }
        }
    }

    /**
     * Lists every field except translationEn, jsonExtra and notDisturb.
     */
    @Override
    public String toString() {
        return "MsgData{" +
                "id=" + id +
                ", message_id='" + message_id + '\'' +
                ", content='" + content + '\'' +
                ", localFile='" + localFile + '\'' +
                ", message_type='" + message_type + '\'' +
                ", message_time='" + message_time + '\'' +
                ", sender_id='" + sender_id + '\'' +
                ", is_read='" + is_read + '\'' +
                ", extra='" + extra + '\'' +
                ", unionId='" + unionId + '\'' +
                ", msgState='" + msgState + '\'' +
                ", translation='" + translation + '\'' +
                ", toId='" + toId + '\'' +
                ", selectState=" + selectState +
                '}';
    }

    /**
     * A null sender_id is checked first and gives 0; the result is 1 only when sender_id equals
     * MQTTHelper.uid.
     */
    @Override
    public int getItemType() {
        //自己的消息
        return sender_id != null && sender_id.equals(MQTTHelper.uid) ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte goes before id, 0 for null or 1 followed by the long, because writeLong
        // cannot carry a null.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        dest.writeString(this.message_id);
        dest.writeString(this.content);
        dest.writeString(this.localFile);
        dest.writeString(this.message_type);
        dest.writeString(this.message_time);
        dest.writeString(this.sender_id);
        dest.writeString(this.is_read);
        dest.writeString(this.extra);
        dest.writeString(this.unionId);
        dest.writeString(this.msgState);
        dest.writeString(this.translation);
        dest.writeString(this.translationEn);
        dest.writeString(this.toId);
        dest.writeInt(this.selectState);
        dest.writeString(this.jsonExtra);
        dest.writeString(this.notDisturb);
    }

    /**
     * Reads in exactly the write order; the marker byte decides whether a long follows, so any
     * mismatch would misalign every later field.
     */
    protected MsgData(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.message_id = in.readString();
        this.content = in.readString();
        this.localFile = in.readString();
        this.message_type = in.readString();
        this.message_time = in.readString();
        this.sender_id = in.readString();
        this.is_read = in.readString();
        this.extra = in.readString();
        this.unionId = in.readString();
        this.msgState = in.readString();
        this.translation = in.readString();
        this.translationEn = in.readString();
        this.toId = in.readString();
        this.selectState = in.readInt();
        this.jsonExtra = in.readString();
        this.notDisturb = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor when a MsgData is read back from a Parcel.
     */
    public static final Parcelable.Creator<MsgData> CREATOR = new Parcelable.Creator<MsgData>() {
        @Override
        public MsgData createFromParcel(Parcel source) {
            return new MsgData(source);
        }

        @Override
        public MsgData[] newArray(int size) {
            return new MsgData[size];
        }
    };
}
