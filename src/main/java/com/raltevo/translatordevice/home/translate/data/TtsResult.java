package com.raltevo.translatordevice.home.translate.data;

public class TtsResult {
    private String source;
    private String text;
    private String code;
    private byte[] target;
    private String destinationID;
    private TranslateCode ttsCode;
    private String dir = "0";

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public byte[] getTarget() {
        return target;
    }

    public void setTarget(byte[] target) {
        this.target = target;
    }

    public String getDestinationID() {
        return destinationID;
    }

    public void setDestinationID(String destinationID) {
        this.destinationID = destinationID;
    }

    public TranslateCode getTtsCode() {
        return ttsCode;
    }

    public void setTtsCode(TranslateCode ttsCode) {
        this.ttsCode = ttsCode;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
