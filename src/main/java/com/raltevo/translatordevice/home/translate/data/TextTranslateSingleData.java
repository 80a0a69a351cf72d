/*
 * Holds one translated text paired with its target language code, and parcels the two as strings:
 * text first, then to.
 */
package com.raltevo.translatordevice.home.translate.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TextTranslateSingleData implements Parcelable {
	private String text;
	private String to;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
		dest.writeString(this.to);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public TextTranslateSingleData() {
	}

	/**
	 * Both fields are assigned with no checks, so null values are kept and are parcelled as null.
	 */
	public TextTranslateSingleData(String text, String to) {
		this.text = text;
		this.to = to;
	}

	/**
	 * Reads text before to, matching writeToParcel; swapping the order on either side would
	 * exchange the two values.
	 */
	protected TextTranslateSingleData(Parcel in) {
		this.text = in.readString();
		this.to = in.readString();
	}

	public static final Creator<TextTranslateSingleData> CREATOR = new Creator<TextTranslateSingleData>() {
		@Override
		public TextTranslateSingleData createFromParcel(Parcel source) {
			return new TextTranslateSingleData(source);
		}

		@Override
		public TextTranslateSingleData[] newArray(int size) {
			return new TextTranslateSingleData[size];
		}
	};
}
