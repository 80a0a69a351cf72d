/*
 * Holds one language entry with its codes, display names, pinyin and a selection flag, and can
 * travel between components as Serializable or Parcelable. Instances sort by pinyin through
 * compareTo. The name-only constructor is the only one that derives pinyin itself, from the name
 * via PinyinUtil. speech2text is a standalone helper that turns a speech locale code into a text
 * language code. writeToParcel and the Parcel constructor move the same twelve fields in the same
 * order.
 */
package com.raltevo.translatordevice.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raltevo.translatordevice.utils.PinyinUtil;

import java.io.Serializable;

public class LanguageData implements Serializable, Comparable<LanguageData>, Parcelable {

    /**
     * An explicit value stops Java serialization from computing one from the class shape, so
     * compatible member changes don't make older serialized copies unreadable.
     */
    private static final long serialVersionUID = 13929525123148L;

    private String uid;
    private String languageType;
    private String lxService;
    private String direction;
    private String pinyin;
    private String code;
    private String name;
    private String nativeName;
    private String textCode;
    private String speechCode;

    private String tts;
    private Long id;

    /**
     * Selection flag; it is serialized with the object but not parceled, so a copy read from a
     * Parcel starts unselected.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static String speech2text(String lan) {
        //查询语言的对应文本code
        //语音大部分跟文本code一样，需要转换的话，在此处转换

        if (TextUtils.isEmpty(lan)) {
            return lan;
        }

        // Example: "zh-CN" gives "zh-Hans"; "zh-TW" or "zh-HK-x" give "zh-Hant"; "en-US" gives
        // "en"; "fr" stays "fr" because split on "-" with no dash returns the whole string. Only
        // an exact "zh-CN" is matched, so "zh-CN-x" falls through to the last branch and gives
        // "zh".
        if (lan.equals("zh-CN")) {
            lan = "zh-Hans";
        } else if (lan.startsWith("zh-TW") || lan.startsWith("zh-HK")) {
            lan = "zh-Hant";
        } else {
            lan = lan.split("-")[0];
        }

        return lan;
    }

    /**
     * Compares only languageType; true when both values are null or both are equal.
     */
    public boolean isSameUi(String languageType) {
        return TextUtils.equals(this.languageType, languageType);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLxService() {
        return lxService;
    }

    public void setLxService(String lxService) {
        this.lxService = lxService;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextCode() {
        return textCode;
    }

    public void setTextCode(String textCode) {
        this.textCode = textCode;
    }

    public String getSpeechCode() {
        return speechCode;
    }

    public void setSpeechCode(String speechCode) {
        this.speechCode = speechCode;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public LanguageData() {
    }

    public LanguageData(String name) {
        this.name = name;
        // pinyin is derived here so that compareTo can sort objects built from a name alone.
        this.pinyin = PinyinUtil.getPinyin(name);
    }

    public LanguageData(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public LanguageData(Long id, String uid, String languageType, String lxService, String direction, String pinyin
            , String code, String name, String nativeName, String textCode, String speechCode
            , String tts) {
        this.id = id;
        this.uid = uid;
        this.languageType = languageType;
        this.lxService = lxService;
        this.direction = direction;
        this.pinyin = pinyin;
        this.code = code;
        this.name = name;
        this.nativeName = nativeName;
        this.textCode = textCode;
        this.speechCode = speechCode;
        this.tts = tts;
    }

    /**
     * Orders by the pinyin string in natural String order. Both this and o need a non-null pinyin,
     * which the other constructors set only when given one; otherwise a NullPointerException is
     * thrown.
     */
    @Override
    public int compareTo(LanguageData o) {
        return this.pinyin.compareTo(o.getPinyin());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id survives the trip and readValue
        // returns it as null.
        dest.writeValue(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.languageType);
        dest.writeString(this.lxService);
        dest.writeString(this.direction);
        dest.writeString(this.pinyin);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.nativeName);
        dest.writeString(this.textCode);
        dest.writeString(this.speechCode);
        dest.writeString(this.tts);
    }

    /**
     * Must read the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later field.
     */
    protected LanguageData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = in.readString();
        this.languageType = in.readString();
        this.lxService = in.readString();
        this.direction = in.readString();
        this.pinyin = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.nativeName = in.readString();
        this.textCode = in.readString();
        this.speechCode = in.readString();
        this.tts = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor when a LanguageData is read back from a
     * Parcel.
     */
    public static final Parcelable.Creator<LanguageData> CREATOR = new Parcelable.Creator<LanguageData>() {
        @Override
        public LanguageData createFromParcel(Parcel source) {
            return new LanguageData(source);
        }

        @Override
        public LanguageData[] newArray(int size) {
            return new LanguageData[size];
        }
    };
}
