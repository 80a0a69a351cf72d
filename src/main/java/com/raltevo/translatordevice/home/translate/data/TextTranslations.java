/*
 * Describes one translation entry of a dictionary term: normalised and display target forms,
 * posTag, confidence and prefixWord, all as strings, plus a list of BackTranslations. It sits
 * between TextTranslateData, which holds a list of these, and BackTranslations, which it nests in
 * turn. It parcels its five strings first and then the nested list.
 */
package com.raltevo.translatordevice.home.translate.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TextTranslations implements Parcelable {

	private String normalizedTarget;
	private String displayTarget;
	private String posTag;
	private String confidence;
	private String prefixWord;
	private List<BackTranslations> backTranslations;

	public String getNormalizedTarget() {
		return normalizedTarget;
	}

	public void setNormalizedTarget(String normalizedTarget) {
		this.normalizedTarget = normalizedTarget;
	}

	public String getDisplayTarget() {
		return displayTarget;
	}

	public void setDisplayTarget(String displayTarget) {
		this.displayTarget = displayTarget;
	}

	public String getPosTag() {
		return posTag;
	}

	public void setPosTag(String posTag) {
		this.posTag = posTag;
	}

	/**
	 * The confidence is kept as a string, so callers that compare values must parse it and handle
	 * null or malformed text.
	 */
	public String getConfidence() {
		return confidence;
	}

	public void setConfidence(String confidence) {
		this.confidence = confidence;
	}

	public String getPrefixWord() {
		return prefixWord;
	}

	public void setPrefixWord(String prefixWord) {
		this.prefixWord = prefixWord;
	}

	public List<BackTranslations> getBackTranslations() {
		return backTranslations;
	}

	public void setBackTranslations(List<BackTranslations> backTranslations) {
		this.backTranslations = backTranslations;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.normalizedTarget);
		dest.writeString(this.displayTarget);
		dest.writeString(this.posTag);
		dest.writeString(this.confidence);
		dest.writeString(this.prefixWord);
		// The list is written after all five strings, and the Parcel constructor depends on this
		// order.
		dest.writeList(this.backTranslations);
	}

	public TextTranslations() {
	}

	/**
	 * Stores the given list reference directly without copying it, so the caller and this object
	 * share the same list.
	 */
	public TextTranslations(String normalizedTarget, String displayTarget, String posTag, String confidence, String prefixWord, List<BackTranslations> backTranslations) {
		this.normalizedTarget = normalizedTarget;
		this.displayTarget = displayTarget;
		this.posTag = posTag;
		this.confidence = confidence;
		this.prefixWord = prefixWord;
		this.backTranslations = backTranslations;
	}

	protected TextTranslations(Parcel in) {
		this.normalizedTarget = in.readString();
		this.displayTarget = in.readString();
		this.posTag = in.readString();
		this.confidence = in.readString();
		this.prefixWord = in.readString();
		// Starting from a new ArrayList means backTranslations is never null after unparcelling,
		// though it may be empty. readList then fills it using BackTranslations' class loader.
		this.backTranslations = new ArrayList<BackTranslations>();
		in.readList(this.backTranslations, BackTranslations.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<TextTranslations> CREATOR = new Parcelable.Creator<TextTranslations>() {
		@Override
		public TextTranslations createFromParcel(Parcel source) {
			return new TextTranslations(source);
		}

		@Override
		public TextTranslations[] newArray(int size) {
			return new TextTranslations[size];
		}
	};
}
