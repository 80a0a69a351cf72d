/*
 * Plain Java holder for a code, a name and a tts flag; the flag starts false, the strings start
 * null, and the setters store values without any checks.
 */
package com.raltevo.translatordevice.home.data;

public class LanBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private boolean tts;

    public boolean getTts() {
        return tts;
    }

    public void setTts(boolean tts) {
        this.tts = tts;
    }
}
