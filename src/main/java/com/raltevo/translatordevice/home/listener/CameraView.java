/*
 * Contract for a camera screen run as a state machine: callers reset or confirm it, show a
 * captured bitmap, play or stop a video, set a tip and start preview.
 */
package com.raltevo.translatordevice.home.listener;

import android.graphics.Bitmap;

/**
 * 状态机接口
 */

public interface CameraView {

    void resetState(int type);                          //空闲状态


    void confirmState(int type);                      //确认状态


    void showPicture(Bitmap bitmap, boolean isVertical);//显示图片


    void playVideo(Bitmap firstFrame, String url);      //播放视频


    void stopVideo();                                   //停止播放


    void setTip(String tip);                            //设置提示


    void startPreviewCallback();                       //浏览状态


    /**
     * Asks for focus at view coordinates x, y and returns a boolean result.
     */
    boolean handlerFoucs(float x, float y);            //手动聚集
}
