/*
 * Wraps a list of TextTranslateSingleData items so the whole list can pass through an Android
 * Parcel as one object. Writing hands each element to Parcel.writeList, and reading rebuilds the
 * elements with the element class's loader.
 */
package com.raltevo.translatordevice.home.translate.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TextSingleData implements Parcelable {
	/**
	 * 词典
	 */
	private List<TextTranslateSingleData> translations;

	public List<TextTranslateSingleData> getTranslations() {
		return translations;
	}

	public void setTranslations(List<TextTranslateSingleData> translations) {
		this.translations = translations;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList records each element together with its type. This is why the reading side must
		// supply a class loader that can find TextTranslateSingleData.
		dest.writeList(this.translations);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public TextSingleData() {
	}

	/**
	 * Keeps the caller's list reference without copying it, so later changes to that list show
	 * through getTranslations.
	 */
	public TextSingleData(List<TextTranslateSingleData> translations) {
		this.translations = translations;
	}

	protected TextSingleData(Parcel in) {
		// A fresh ArrayList is created first because readList adds into an existing list. As a
		// result, translations is never null after unparcelling.
		this.translations = new ArrayList<TextTranslateSingleData>();
		in.readList(this.translations, TextTranslateSingleData.class.getClassLoader());
	}

	public static final Creator<TextSingleData> CREATOR = new Creator<TextSingleData>() {
		@Override
		public TextSingleData createFromParcel(Parcel source) {
			return new TextSingleData(source);
		}

		@Override
		public TextSingleData[] newArray(int size) {
			return new TextSingleData[size];
		}
	};
}
