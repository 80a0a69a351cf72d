package com.raltevo.translatordevice.home.listener;

/**
 *  错误回调
 */
public interface ErrorListener {
    /** 没有相机权限等 - 预留 */
    void onError();
    /** 音频录音被拒  */
    void AudioPermissionError();
}
