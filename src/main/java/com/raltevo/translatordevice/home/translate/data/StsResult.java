package com.raltevo.translatordevice.home.translate.data;

import java.util.Map;

/**
 * Holds one result: an id, the source text, a map of targets, an int type, a separate stsType
 * string, a preDisplay flag, from and to speech codes, raw audio bytes, and direction and
 * orientation ints. Every field is plain state with a getter and setter and no checks. Ints start
 * at 0, the boolean at false and references at null.
 */
public class StsResult {
    private String id;
    private String source;
    /**
     * The getter returns the stored map itself, so changes made through it change this object.
     */
    private Map<String, String> target;
    /**
     * type and stsType are independent fields; setting one never updates the other.
     */
    private int type;
    private String stsType;
    private boolean preDisplay;
    private String fromLanSpeechCode;
    private String toLanSpeechCode;
    /**
     * The getter returns the stored array itself, not a copy, so writing into it changes the bytes
     * held here.
     */
    private byte[] audioData;
    private int direction;
    private int orientation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Map<String, String> getTarget() {
        return target;
    }

    public void setTarget(Map<String, String> target) {
        this.target = target;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStsType() {
        return stsType;
    }

    public void setStsType(String stsType) {
        this.stsType = stsType;
    }

    public boolean isPreDisplay() {
        return preDisplay;
    }

    public void setPreDisplay(boolean preDisplay) {
        this.preDisplay = preDisplay;
    }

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

    public byte[] getAudioData() {
        return audioData;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
