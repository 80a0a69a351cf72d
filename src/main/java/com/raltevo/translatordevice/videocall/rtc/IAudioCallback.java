/*
 * Receives byte arrays of remote playback and local recorded audio.
 */
package com.raltevo.translatordevice.videocall.rtc;

public interface IAudioCallback {

    //回调远端数据
    void onPlaybackFrame(byte[] playbackData);

    //回调本地数据
    void onRecordCallBack(byte[] recordData);
}
