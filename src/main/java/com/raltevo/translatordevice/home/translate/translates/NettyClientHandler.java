package com.raltevo.translatordevice.home.translate.translates;

import android.util.Log;

import com.raltevo.translatordevice.home.translate.listener.NettyListener;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.ReferenceCountUtil;

/**
 * Reports the TCP connection state to the listener (1 connected, 0 closed or failed) and hands
 * every received frame over as a heap buffer whose array holds exactly the frame's bytes.
 */
public class NettyClientHandler extends ChannelInboundHandlerAdapter {
    private static final String TAG = "NettyClientHandler";
    private final NettyListener listener;

    public NettyClientHandler(NettyListener listener) {
        this.listener = listener;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        if (listener != null) {
            listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_SUCCESS);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        if (listener != null) {
            listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_CLOSED);
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        try {
            if (msg instanceof ByteBuf && listener != null) {
                listener.onMessageResponse(Unpooled.copiedBuffer((ByteBuf) msg));
            }
        } finally {
            ReferenceCountUtil.release(msg);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        Log.e(TAG, "exceptionCaught: " + cause);
        if (listener != null) {
            listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_ERROR);
        }
        ctx.close();
    }
}
