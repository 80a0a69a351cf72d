/*
 * Receives captured audio data as raw bytes.
 */
package com.raltevo.translatordevice.home.recorder;

public interface AudioDataCallback {
    void onAudioData(byte[] bytes);
}
