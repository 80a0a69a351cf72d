/*
 * Carries one speech recognition and translation result as a mutable bean: the source and target
 * language, the recognised text, the translated text, a partial flag and an id. It can be passed
 * through an Android Parcel. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them, so both must change together when a field is added, removed or
 * reordered.
 */
package com.raltevo.translatordevice.home.translate.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description : 语音识别和翻译
 */
public class SpeechTranslateBean implements Parcelable {
    private String lanFrom;         //识别语言
    private String lanTo;           //翻译语言
    private String recognition;     //识别文本
    private String translation;     //翻译文本
    private boolean partial;        //是不是partial数据
    private String id;              //ID


    /**
     * Lists all six fields and wraps each string in single quotes. A null string prints as 'null',
     * for example lanFrom='null', so a missing value looks like the literal text null.
     */
    @Override
    public String toString() {
        return "SpeechTranslateBean{" +
                "lanFrom='" + lanFrom + '\'' +
                ", lanTo='" + lanTo + '\'' +
                ", recognition='" + recognition + '\'' +
                ", translation='" + translation + '\'' +
                ", partial=" + partial +
                ", id='" + id + '\'' +
                '}';
    }

    public String getRecognition() {
        return recognition;
    }

    public void setRecognition(String recognition) {
        this.recognition = recognition;
    }

    public String getLanFrom() {
        return lanFrom;
    }

    public void setLanFrom(String lanFrom) {
        this.lanFrom = lanFrom;
    }

    public String getLanTo() {
        return lanTo;
    }

    public void setLanTo(String lanTo) {
        this.lanTo = lanTo;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public boolean isPartial() {
        return partial;
    }

    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lanFrom);
        dest.writeString(this.lanTo);
        dest.writeString(this.recognition);
        dest.writeString(this.translation);
        // The flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.partial ? (byte) 1 : (byte) 0);
        // The id comes after the byte, so the read side must consume the byte before reading the
        // id.
        dest.writeString(this.id);
    }

    public SpeechTranslateBean() {
    }

    /**
     * Reads in write order: four strings, the partial byte, then the id.
     */
    protected SpeechTranslateBean(Parcel in) {
        this.lanFrom = in.readString();
        this.lanTo = in.readString();
        this.recognition = in.readString();
        this.translation = in.readString();
        this.partial = in.readByte() != 0;
        this.id = in.readString();
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR to recreate
     * instances and arrays of them.
     */
    public static final Parcelable.Creator<SpeechTranslateBean> CREATOR = new Parcelable.Creator<SpeechTranslateBean>() {
        @Override
        public SpeechTranslateBean createFromParcel(Parcel source) {
            return new SpeechTranslateBean(source);
        }

        @Override
        public SpeechTranslateBean[] newArray(int size) {
            return new SpeechTranslateBean[size];
        }
    };
}
