/*
 * Callback contract for a capture control: one call for a picture, and calls for a recording's
 * start, end, too-short end, zoom and error.
 */
package com.raltevo.translatordevice.home.listener;

/**
 * 拍摄录制回调接口
 */
public interface CaptureListener {
    void takePictures();                            //拍照
    void recordShort(long time);                    //录制过短
    void recordStart();                             //录制开始
    void recordEnd(long time);                      //录制结束
    void recordZoom(float zoom);                    //录制放大
    void recordError();                             //录制出错
}
