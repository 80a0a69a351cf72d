/*
 * Holds a source text, a target text and audio bytes; all three are set by the constructor and can
 * be replaced through the setters.
 */
package com.raltevo.translatordevice.home.data;

public class TtsData {
    private String source;
    private String target;
    private byte[] audioData;

    /**
     * The array is stored by reference rather than copied, so later changes the caller makes to it
     * show through getAudioData.
     */
    public TtsData(String source, String target, byte[] audioData) {
        this.source = source;
        this.target = target;
        this.audioData = audioData;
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

    public byte[] getAudioData() {
        return audioData;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }
}
