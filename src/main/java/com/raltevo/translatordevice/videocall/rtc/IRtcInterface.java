/*
 * Declares the calls a caller makes on the call engine: setup and teardown, joining, answering and
 * leaving calls, muting, camera and render control, and raw audio taps. AgoraIRTC implements it;
 * getRtcEngine and setBeautyEffectOptions still use Agora types directly, so callers of those two
 * depend on that SDK.
 */
package com.raltevo.translatordevice.videocall.rtc;

import android.view.View;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.BeautyOptions;

import java.util.concurrent.ExecutorService;

//抽象的SDK实现接口

public interface IRtcInterface {
    void rtcInit();

    void rtcDestroy();

    void enableVideo();

    void enableLocalVideo(boolean isOpenLocalVideo);

    void disableVideo();

    boolean getConnected();

    void enableInEarMonitoring(boolean enabled, int includeAudioFilters);

    void setBeautyEffectOptions(boolean enabled, BeautyOptions options);

    void setExternalAudioSource(boolean enabled, int sampleRate, int channels);

    void pushExternalAudioFrame(byte[] data, long timestamp);

    RtcEngine getRtcEngine();

    void enableAudio();

    void disableAudio();

    /**
     * In AgoraIRTC the chatId is used as the channel name and uid as the local user id; answer
     * takes the same path.
     */
    void call(String chatId,int uid);

    void cancel(String chatId);

    void reject(String chatId);

    void answer(String chatId,int uid);

    void hangup(String chatId);

    void switchCamera();

    void openAudio(boolean b);

    /**
     * Returns the engine's result code; AgoraIRTC returns 0 when it has no engine.
     */
    int setAINSMode(boolean enabled, int mode);

    void muteSpeak(boolean b);

    void openVideo(boolean b);

    void setRender(View v);

    void setRemoteRender(View v, int uid);

    void setRemoteUserPriority(Integer uid, int remoteUserPriorityHigh);

    void switchRender();

    /**
     * AgoraIRTC registers one observer that hands recorded and playback PCM to the given callback.
     */
    void setAudioCallback(IAudioCallback audioCallback);

    ExecutorService getExecutor();
}
