/*
 * Holds one back-translation entry as four strings and lets it travel through an Android Parcel.
 * TextTranslations keeps a list of these and parcels them inside its own data, so this class is
 * the innermost level of the dictionary result tree.
 */
package com.raltevo.translatordevice.home.translate.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BackTranslations implements Parcelable {
	/**
	 * 标准化词形字符串
	 */
	private String normalizedText;
	/**
	 * 译文对应的字符串
	 */
	private String displayText;
	/**
	 * 可用的例句数。
	 */
	private String numExamples;
	/**
	 * 该翻译在字典中的频数。
	 */
	private String frequencyCount;

	public String getNormalizedText() {
		return normalizedText;
	}

	public void setNormalizedText(String normalizedText) {
		this.normalizedText = normalizedText;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	/**
	 * The count is kept as a string, so callers that need a number must parse it and handle null.
	 */
	public String getNumExamples() {
		return numExamples;
	}

	public void setNumExamples(String numExamples) {
		this.numExamples = numExamples;
	}

	public String getFrequencyCount() {
		return frequencyCount;
	}

	public void setFrequencyCount(String frequencyCount) {
		this.frequencyCount = frequencyCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order: normalizedText, displayText, numExamples,
		// frequencyCount. The Parcel constructor must read them in exactly this order, or values
		// land in the wrong fields.
		dest.writeString(this.normalizedText);
		dest.writeString(this.displayText);
		dest.writeString(this.numExamples);
		dest.writeString(this.frequencyCount);
	}

	public BackTranslations() {
	}

	/**
	 * Reads the four strings back in write order; a field that was null when written reads back as
	 * null.
	 */
	protected BackTranslations(Parcel in) {
		this.normalizedText = in.readString();
		this.displayText = in.readString();
		this.numExamples = in.readString();
		this.frequencyCount = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcelable contract requires this public static field named CREATOR; Parcel.readList
	 * uses it to rebuild entries inside TextTranslations.
	 */
	public static final Parcelable.Creator<BackTranslations> CREATOR = new Parcelable.Creator<BackTranslations>() {
		@Override
		public BackTranslations createFromParcel(Parcel source) {
			return new BackTranslations(source);
		}

		@Override
		public BackTranslations[] newArray(int size) {
			return new BackTranslations[size];
		}
	};
}
