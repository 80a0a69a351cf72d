/*
 * Callback for a finished capture: a bitmap for a photo, or a video url with first frame and
 * length.
 */
package com.raltevo.translatordevice.home.listener;

import android.graphics.Bitmap;

/**
 * 双击预览监听
 */
public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);         //拍照回调

    void recordSuccess(String url, Bitmap firstFrame, long seconds);    //录制结束回调

}
