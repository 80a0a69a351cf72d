/*
 * Contract for one camera state in a state pattern. Each state supplies its own handling of start
 * and stop, capture, recording and stopping a recording, flash, focus, camera switch, restart,
 * zoom, cancel and confirm, so camera actions can be handed to a state object.
 */
package com.raltevo.translatordevice.home.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.raltevo.translatordevice.customview.CameraInterface;

/**
 * 状态接口，规定每个状态都有哪些操作
 */
public interface State {
    /**
     * 开始，全部操作开始前的动作
     */
    void start(SurfaceHolder holder, float screenProp);

    void stop();

    /**
     * 拍摄动作，预览状态下拍摄，录制条件下停止录制
     */
    void capture();

    /**
     * Receives the Surface to record into, along with the same screen proportion value that start
     * takes.
     */
    void record(Surface surface,float screenProp);

    void flash(String modle);

    /**
     * Focus at view coordinates x, y, with the result reported through the given callback.
     */
    void foucs(float x,float y,CameraInterface.FocusCallback callback);

    void stopRecord(boolean isShort,long time);

    //左右切换摄像头
    void swtich(SurfaceHolder holder,float screenProp);

    //重新模式
    void restart();

    //缩放，调焦
    void zoom(float zoom,int type);

    //取消 三个录制视频下的状态，working（研究一下历史），preview
    void cancle(SurfaceHolder holder,float screenProp);

    //确认 二个录制视频下的状态，准确的说是两次确认操作 preview，confim
    void confirm();
}
