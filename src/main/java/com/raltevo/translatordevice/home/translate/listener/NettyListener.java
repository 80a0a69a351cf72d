/*
 * Connection callback: status arrives as an int matching these byte constants, where error and
 * closed both equal 0; received data arrives as a Netty ByteBuf.
 */
package com.raltevo.translatordevice.home.translate.listener;

import io.netty.buffer.ByteBuf;

/**
 * 描述: 服务状态启动、关闭监听
 */
public interface NettyListener {
    byte STATUS_CONNECT_SUCCESS = 1;
    byte STATUS_CONNECT_ERROR = 0;
    byte STATUS_CONNECT_CLOSED = 0;

    /**
     * 描述: 服务状态启动、关闭监听
     */
    void onServiceStatusConnectChanged(int statusCode);


    void onMessageResponse(ByteBuf byteBuf);
}
