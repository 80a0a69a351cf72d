/*
 * Pairs an audio type code with audio bytes. The array is stored and returned by reference, not
 * copied.
 */
package com.raltevo.translatordevice.voip.data;

public class SendAudio {
    private int audioType;
    private byte[] audio;
    public SendAudio(int audioType, byte[] audio) {
        this.audioType = audioType;
        this.audio = audio;
    }

    public int getAudioType() {
        return audioType;
    }

    public byte[] getAudio() {
        return audio;
    }
}
