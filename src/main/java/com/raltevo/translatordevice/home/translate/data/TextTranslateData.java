/*
 * Represents a dictionary lookup for one source term: its normalised and displayed forms, plus a
 * list of TextTranslations that each nest BackTranslations in turn. Parcelling walks this tree
 * top-down. writeToParcel writes the two strings and then the list, whose elements write
 * themselves. The Parcel constructor reads the same sequence back and passes TextTranslations'
 * class loader so the nested objects can be recreated.
 */
package com.raltevo.translatordevice.home.translate.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TextTranslateData implements Parcelable {
	/**
	 * 标准化词形字符串
	 */
	private String normalizedSource;
	/**
	 * 和原文一样的字符串
	 */
	private String displaySource;
	/**
	 * 词典
	 */
	private List<TextTranslations> translations;

	public String getNormalizedSource() {
		return normalizedSource;
	}

	public void setNormalizedSource(String normalizedSource) {
		this.normalizedSource = normalizedSource;
	}

	public String getDisplaySource() {
		return displaySource;
	}

	public void setDisplaySource(String displaySource) {
		this.displaySource = displaySource;
	}

	public List<TextTranslations> getTranslations() {
		return translations;
	}

	public void setTranslations(List<TextTranslations> translations) {
		this.translations = translations;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.normalizedSource);
		dest.writeString(this.displaySource);
		// The list goes last; moving it before the strings would require the same move in the
		// Parcel constructor.
		dest.writeList(this.translations);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public TextTranslateData() {
	}

	protected TextTranslateData(Parcel in) {
		this.normalizedSource = in.readString();
		this.displaySource = in.readString();
		// The list is always non-null after unparcelling, because readList only adds to the list
		// it is given.
		this.translations = new ArrayList<TextTranslations>();
		in.readList(this.translations, TextTranslations.class.getClassLoader());
	}

	public static final Creator<TextTranslateData> CREATOR = new Creator<TextTranslateData>() {
		@Override
		public TextTranslateData createFromParcel(Parcel source) {
			return new TextTranslateData(source);
		}

		@Override
		public TextTranslateData[] newArray(int size) {
			return new TextTranslateData[size];
		}
	};
}
