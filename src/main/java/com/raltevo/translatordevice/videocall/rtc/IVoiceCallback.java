/*
 * Callback that receives byte arrays of local speech data.
 */
package com.raltevo.translatordevice.videocall.rtc;

/**
 * 本地说话数据的回调
 */
public interface IVoiceCallback {

    void onLocalFrame(byte[] data);
}
