/*
 * Keeps one Netty TCP connection to a fixed host and port and writes byte frames to it. connect
 * builds a bootstrap on a one-thread event loop group and hands the listener to the pipeline
 * initializer; a failed attempt is logged, clears connectStatus and reaches the listener.
 * reconnect closes the channel and connects again on the same group, while disconnect also shuts
 * the group down, so the next connect creates a new one. connectStatus turns true only through
 * setConnectStatus.
 */
package com.raltevo.translatordevice.utils;

import android.util.Log;

import com.raltevo.translatordevice.home.translate.listener.NettyListener;
import com.raltevo.translatordevice.home.translate.translates.NettyClientInitializer;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * TCP client (Netty) of the remote speech services. Connection changes and received frames go to
 * the NettyListener; the listener is expected to call setConnectStatus.
 */
public class SocketClient {
    private static final String TAG = "SocketClient";
    /**
     * Passed as CONNECT_TIMEOUT_MILLIS, so an attempt still pending after 10 s fails and takes the
     * failure path in connect.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final String host;
    private final int port;
    /**
     * Read when connect builds the initializer, so set it before connect; the failure callback
     * reads the field again when it runs.
     */
    private NettyListener listener;
    private EventLoopGroup group;
    private Channel channel;
    /**
     * Volatile because the failure callback writes it on the event loop thread while other threads
     * read it.
     */
    private volatile boolean connectStatus = false;

    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setListener(NettyListener listener) {
        this.listener = listener;
    }

    public boolean getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(boolean status) {
        this.connectStatus = status;
    }

    /**
     * Connects in the background; a failure is reported as STATUS_CONNECT_ERROR.
     */
    public synchronized void connect() {
        // A channel still connecting is not active, so a second call in that window starts another
        // attempt.
        if (channel != null && channel.isActive()) return;
        if (group == null) group = new NioEventLoopGroup(1);
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MS)
                .handler(new NettyClientInitializer(listener));
        ChannelFuture future = bootstrap.connect(host, port);
        // Stored before the attempt completes so reconnect or disconnect can close a pending
        // connection.
        channel = future.channel();
        future.addListener((ChannelFutureListener) f -> {
            if (!f.isSuccess()) {
                Log.e(TAG, "connect failed " + host + ":" + port + " " + f.cause());
                connectStatus = false;
                if (listener != null) listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_ERROR);
            }
        });
    }

    public synchronized void reconnect() {
        if (channel != null) {
            channel.close();
            channel = null;
        }
        connectStatus = false;
        connect();
    }

    public synchronized void disconnect() {
        connectStatus = false;
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (group != null) {
            // Nulled so a later connect builds a fresh group instead of reusing one that is
            // shutting down.
            group.shutdownGracefully();
            group = null;
        }
    }

    /**
     * Sends the bytes; the listener is told whether the write went through. Nothing is sent when
     * not connected.
     */
    public void sendMsgToServer(byte[] data, ChannelFutureListener listener) {
        Channel ch;
        // Snapshot under the lock so a concurrent reconnect cannot null the field between the
        // check and the write.
        synchronized (this) {
            ch = channel;
        }
        if (ch == null || !ch.isActive()) {
            Log.w(TAG, "sendMsgToServer: not connected");
            return;
        }
        // The bytes are copied into a new buffer, so the caller may reuse data once this returns.
        ChannelFuture future = ch.writeAndFlush(Unpooled.copiedBuffer(data));
        if (listener != null) future.addListener(listener);
    }
}
