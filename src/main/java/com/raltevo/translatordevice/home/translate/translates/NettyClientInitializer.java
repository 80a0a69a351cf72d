/*
 * Sets up the pipeline of each new client socket channel. An idle-state handler comes first,
 * followed by a NettyClientHandler that reports to the listener given to the constructor.
 */
package com.raltevo.translatordevice.home.translate.translates;

import com.raltevo.translatordevice.home.translate.listener.NettyListener;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.timeout.IdleStateHandler;

public class NettyClientInitializer extends ChannelInitializer<SocketChannel> {
    private int WRITE_WAIT_SECONDS = 10;
    private int READ_WAIT_SECONDS = WRITE_WAIT_SECONDS + 3;
    private SslContext context;
    private boolean startTls;
    private NettyListener listener;
    private int type;

    public NettyClientInitializer(NettyListener listener) {
        this.listener = listener;
    }

    public NettyClientInitializer(NettyListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void initChannel(SocketChannel ch) throws Exception{
        ChannelPipeline pipeline = ch.pipeline();


        // Fires IdleStateEvents after 30 s without reads, 60 s without writes or 400 s without
        // either. It is added first so the handler after it receives these events.
        pipeline.addLast(new IdleStateHandler(30, 60, 400));

        pipeline.addLast(new NettyClientHandler(listener));
    }
}
