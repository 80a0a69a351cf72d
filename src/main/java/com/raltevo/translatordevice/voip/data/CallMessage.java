/*
 * Holds one call utterance: source, target, reverse and target2 strings, raw audio and several
 * flags. It serves as a multi-type list entry whose view type is the type field. clone makes a
 * shallow copy. As a Parcelable, its writeToParcel and Parcel constructor must read and write the
 * same fields in the same order.
 */
package com.raltevo.translatordevice.voip.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CallMessage implements MultiItemEntity,Cloneable,Parcelable {
    public String source;
    public String target;
    public String reverse;
    public boolean editSend;
    private boolean original;
    private byte[] audio;
    public String target2;
    public boolean partial;
    public boolean phrases;
    public int type;
    public String timeStamp;
    /**
     * fromRemote, isOpenProlog and isSwitchLan are left out of writeToParcel, so they come back
     * false after a Parcel round trip.
     */
    public boolean fromRemote;

    private boolean isOpenProlog=false;
    private boolean isSwitchLan =false;
    public CallMessage() {
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean travels as one
     * byte, and any nonzero byte means true.
     */
    protected CallMessage(Parcel in) {
        source = in.readString();
        target = in.readString();
        reverse = in.readString();
        editSend = in.readByte() != 0;
        original = in.readByte() != 0;
        // If audio was written as null by writeByteArray, it is read back as null.
        audio = in.createByteArray();
        target2 = in.readString();
        partial = in.readByte() != 0;
        phrases = in.readByte() != 0;
        type = in.readInt();
        timeStamp = in.readString();
    }

    public static final Creator<CallMessage> CREATOR = new Creator<CallMessage>() {
        @Override
        public CallMessage createFromParcel(Parcel in) {
            return new CallMessage(in);
        }

        @Override
        public CallMessage[] newArray(int size) {
            return new CallMessage[size];
        }
    };
    /**
     * Leaves audio and target2 null and every flag false.
     */
    public CallMessage(String source, String target, String reverse,int type) {
        this.source = source;
        this.target = target;
        this.reverse = reverse;
        this.type=type;
    }


    /**
     * Returns type unchanged, the same value that getType returns.
     */
    @Override
    public int getItemType() {
        return type;
    }
    public boolean isOpenProlog() {
        return isOpenProlog;
    }

    public void setOpenProlog(boolean openProlog) {
        isOpenProlog = openProlog;
    }

    public boolean isEditSend() {
        return editSend;
    }

    public void setEditSend(boolean editSend) {
        this.editSend = editSend;
    }

    public int getType() {
        return type;
    }

    public byte[] getAudio() {
        return audio;
    }

    public void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public String getReverse() {
        return reverse;
    }

    public void setReverse(String reverse) {
        this.reverse = reverse;
    }

    public String getTarget2() {
        return target2;
    }

    public void setTarget2(String target2) {
        this.target2 = target2;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public void setFromRemote(boolean fromRemote) {
        this.fromRemote = fromRemote;
    }

    public boolean isPhrases() {
        return phrases;
    }
    public void setPhrases(boolean phrases) {
        this.phrases = phrases;
    }
    public String getTimeStamp() {
        return timeStamp;
    }
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isPartial() {
        return partial;
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSwitchLan() {
        return isSwitchLan;
    }

    public void setSwitchLan(boolean switchLan) {
        isSwitchLan = switchLan;
    }

    /**
     * The text leaves out audio, fromRemote, isOpenProlog and isSwitchLan.
     */
    @Override
    public String toString() {
        return "CallMessage{" +
                "source='" + source + '\'' +
                ", target='" + target + '\'' +
                ", reverse='" + reverse + '\'' +
                ", editSend=" + editSend +
                ", original=" + original +
                ", target2='" + target2 + '\'' +
                ", partial=" + partial +
                ", phrases=" + phrases +
                ", type=" + type +
                ", timeStamp=" + timeStamp +
                '}';
    }

    /**
     * Object.clone makes a shallow copy, so the audio array is shared: changes to its bytes show
     * in both objects. The catch would leave the result null, but the class implements Cloneable,
     * so super.clone succeeds.
     */
    @Override
    public Object clone()  {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(target);
        dest.writeString(reverse);
        dest.writeByte((byte) (editSend ? 1 : 0));
        dest.writeByte((byte) (original ? 1 : 0));
        dest.writeByteArray(audio);
        dest.writeString(target2);
        dest.writeByte((byte) (partial ? 1 : 0));
        dest.writeByte((byte) (phrases ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(timeStamp);
    }
}
