/*
 * Contract for a speech-recognition engine: audio goes in through sendAsrAudioData, the lifecycle
 * is driven through onState, and results reach the ResultListener given to setListener.
 */
package com.raltevo.translatordevice.home.translate.listener;

import android.media.AudioFormat;

import com.raltevo.translatordevice.home.translate.data.ResultState;

public interface IAsrTranslate {
    void initAsr(AudioFormat audioFormat);

    void onAsrResult(String source, String target, boolean isFinished);

    void onAsrResult(String source, byte[] audioData);

    void onAsrError(String error);

    void exChangResult(String sourceLanguage, String targetLanguage);

    void sendAsrAudioData(byte[] data, boolean isEncode);

    void refreshTokenAsyn(String token);

    void setListener(ResultListener listener);

    void onState(ResultState state);
}
