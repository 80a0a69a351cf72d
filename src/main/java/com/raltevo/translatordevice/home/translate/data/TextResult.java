/*
 * Holds source and target text with their language codes, an id and a dictionary flag, as a plain
 * mutable object. Unlike the Parcelable types beside it, it has no parcel support, so it cannot be
 * written to a Parcel directly.
 */
package com.raltevo.translatordevice.home.translate.data;

public class TextResult {
	private String fromLanSpeechCode;
	private String toLanSpeechCode;
	private String id;
	//是否查询字典
	private boolean isDictionary;
	private String source;
	private String target;

	public String getFromLanSpeechCode() {
		return fromLanSpeechCode;
	}

	public void setFromLanSpeechCode(String fromLanSpeechCode) {
		this.fromLanSpeechCode = fromLanSpeechCode;
	}

	public String getToLanSpeechCode() {
		return toLanSpeechCode;
	}

	public void setToLanSpeechCode(String toLanSpeechCode) {
		this.toLanSpeechCode = toLanSpeechCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isDictionary() {
		return isDictionary;
	}

	/**
	 * The accessors are named isDictionary and setDictionary, while the field itself is
	 * isDictionary.
	 */
	public void setDictionary(boolean dictionary) {
		isDictionary = dictionary;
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

	/**
	 * Leaves out both language codes and the id, so two results with the same flag and text print
	 * identically.
	 */
	@Override
	public String toString() {
		return "TextResult{" +
				"isDictionary=" + isDictionary +
				", source='" + source + '\'' +
				", target='" + target + '\'' +
				'}';
	}
}
