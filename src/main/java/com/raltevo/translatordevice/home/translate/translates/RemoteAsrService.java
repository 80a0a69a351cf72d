/*
 * Streams microphone audio to a speech-recognition server over a persistent socket and turns the
 * server's framed JSON replies into SttResult callbacks. The constructor connects at once. When
 * the connection comes up, onServiceStatusConnectChanged sends a text header naming the user and
 * the language pair, then tells the listener START and CONNECTED. Each utterance is driven by
 * onState(START), then repeated sendAsrAudioData calls, then onState(STOP). START arms a pooled
 * sender task that drains audioSendQueue into length-prefixed frames, and STOP ends that loop and
 * sends a zero-length end frame. The flags isInLoopSend, startSend and headerSentOnConnect are
 * shared between these callbacks and the sender thread.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.media.AudioFormat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.raltevo.translatordevice.base.BaseSocketData;
import com.raltevo.translatordevice.home.translate.data.Channel;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.SpeechTranslateBean;
import com.raltevo.translatordevice.home.translate.data.SttResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.IAsrTranslate;
import com.raltevo.translatordevice.home.translate.listener.NettyListener;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.utils.ExecutorUtils;
import com.raltevo.translatordevice.utils.SocketClient;
import com.raltevo.translatordevice.utils.SocketUtil;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class RemoteAsrService implements IAsrTranslate, NettyListener {
    private final String TAG = "RemoteAsrService";
    private final TranslationPayload _payload;
    private ResultListener<SttResult> _listener;
    /**
     * Keeps the sender loop running, and decides whether a dropped connection (status 0) is
     * reconnected; it is cleared by an isFinal chunk, STOP, CLOSE, RELEASE and close().
     */
    private boolean isInLoopSend = false;
    /**
     * One-shot trigger set by START, so only the first sendAsrAudioData call of an utterance
     * launches a sender task.
     */
    private boolean startSend = false;
    /**
     * True when the connect callback has just sent a header, so the following START does not send
     * a second one.
     */
    private volatile boolean headerSentOnConnect = false;
    private final SocketClient socketClient;
    /**
     * Unbounded queue between the caller's thread and the sender task; it is cleared at START so
     * leftover audio from an earlier utterance is not sent.
     */
    private final LinkedBlockingQueue<byte[]> audioSendQueue;

    public RemoteAsrService(TranslationPayload payload) {
        _payload = payload;
        socketClient = new SocketClient(_payload.getHost(), _payload.getPort());
        //发送音频数据的队列
        audioSendQueue = new LinkedBlockingQueue<>();
        // The connection starts inside the constructor, so the connect callback can fire before
        // any listener is set; setListener replays the states for that case.
        initAsr(null);
    }

    @Override
    public void initAsr(AudioFormat audioFormat) {
        socketClient.setListener(this);
        socketClient.connect();
    }

    private void sendHeader() {
        // Each header line is key:value ending in CRLF; username and userId both carry getUserId,
        // and id is the current millisecond time plus the suffix Sts, e.g. millis 1234 gives
        // 1234Sts.
        String header = String.format("username:%s\r\ntranslatorId:%s\r\nuserId:%s\r\nlanguageFrom:%s\r\nlanguageTo:%s\r\nchannel:APP_USER\r\nid:%s\r\n",
                _payload.getUserId(),
                _payload.getTranslatorId(),
                _payload.getUserId(),
                _payload.getLanFrom(),
                _payload.getLanTo(),
                System.currentTimeMillis() + "Sts");

        //请求头长度
        int headLen = header.length();
        //请求头转成字节数组
        byte[] headerByte = header.getBytes(StandardCharsets.UTF_8);
        //头长度转成字节数组
        byte[] headLenByte = SocketUtil.intToByteLight(headLen);

        // The frame is the length prefix followed by the UTF-8 header bytes, joined into one array
        // by sysCopy; the prefix value comes from header.length(), the character count.
        List<byte[]> list = new ArrayList<>();
        list.add(headLenByte);
        list.add(headerByte);

        //将请求头数据转成字节数组
        byte[] bAll = SocketUtil.sysCopy(list);
        Log.i(TAG, "sendHeader: " + header);
        socketClient.sendMsgToServer(bAll, future -> Log.d(TAG, "initAsr: SocketClient 发送头信息》》 " + future));
    }

    @Override
    public void sendAsrAudioData(byte[] audio, boolean isFinal) {
        Log.v(TAG, "sendAsrAudioData: " + _payload.getLanFrom() + " " + this);
        try {
            // Null or empty chunks are not queued, but they still reach the isFinal check below,
            // so an empty final chunk can end an utterance.
            if (audioSendQueue != null && audio != null && audio.length > 0) {
                audioSendQueue.put(audio);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //发送音频数据
        if (startSend && isInLoopSend) {
            // Cleared before the task is submitted so later calls in the same utterance do not
            // start extra sender threads.
            startSend = false;
            //开启一个线程 将队列中的音频依次发送给服务器
            ExecutorUtils.getInstance().getGlobalThreadPool().execute(() -> {
                // The loop ends when the socket reports disconnected or isInLoopSend is cleared;
                // audio still queued at that moment waits until the next START clears it.
                while (socketClient.getConnectStatus() && isInLoopSend) {
                    if (!audioSendQueue.isEmpty()) {
                        byte[] playData = audioSendQueue.poll();
                        if (playData != null && playData.length > 0) {
                            List<byte[]> list = new ArrayList<>();
                            // Each audio frame is its byte count as a prefix followed by the raw
                            // chunk, e.g. a 640-byte chunk goes out as prefix(640) plus 640 bytes.
                            list.add(SocketUtil.intToByteLight(playData.length));
                            list.add(playData);
                            byte[] bAll = SocketUtil.sysCopy(list);

                            socketClient.sendMsgToServer(bAll, future -> {
                            });

                        }
                    } else {
                        try {
                            // Polling with a 10 ms sleep, instead of a blocking take, lets the
                            // loop notice when the flags or the connection state change.
                            Thread.sleep(10);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

        }

        //发送当前说话结束
        if (isFinal) {
            // Only stops the sender loop; the zero-length end frame is sent by STOP, not here.
            isInLoopSend = false;
        }
    }

    @Override
    public void onState(ResultState state) {
        switch (state) {
            case START:
                if (audioSendQueue != null) {
                    audioSendQueue.clear();
                }

                // A header goes out only if no loop is running, the socket is up, and the connect
                // callback has not already sent one for this connection.
                if (!isInLoopSend && socketClient.getConnectStatus() && !headerSentOnConnect) {
                    sendHeader();
                }
                // Reset so only the first START after a connect reuses the connect-time header;
                // later STARTs send a fresh one.
                headerSentOnConnect = false;
                isInLoopSend = true;
                startSend = true;
                break;
            case STOP:
                isInLoopSend = false;
                // The end frame is sent while the socket is still connected; close() below only
                // clears the loop flag.
                sendEnd();
                headerSentOnConnect = false;
                close();
                startSend = false;
                break;
            case CLOSE:
                isInLoopSend = false;
                close();
                break;
            case RELEASE:
                isInLoopSend = false;
                if (socketClient != null) {
                    // RELEASE is the only state that disconnects the socket; STOP and CLOSE leave
                    // it open for the next utterance.
                    socketClient.disconnect();
                }
                break;
        }
    }

    private void sendEnd() {
        //发送一个长度为0的数据表示说话结束
        byte[] bAll = SocketUtil.intToByteLight(0);
        socketClient.sendMsgToServer(bAll, future -> {

        });
    }

    /**
     * Leaves the socket connected; it only stops the sender loop.
     */
    public void close() {
        isInLoopSend = false;
        Log.i(TAG, "close: 关闭");
    }

    @Override
    public void setListener(ResultListener listener) {
        //添加结果监听
        if (listener.get() instanceof SttResult) {
            _listener = listener;
            Log.i(TAG, "setListener:添加了" + listener);
            // If the connect callback already fired before this listener was set, START and
            // CONNECTED are replayed so the listener still sees them.
            if (socketClient.getConnectStatus()) {
                listener.onState(ResultState.START);
                listener.onState(ResultState.CONNECTED);
            }
        }
    }

    /**
     * Maps a Channel constant to a provider name, and returns null for any constant not listed.
     */
    private String getChannelStr(Channel channel) {
        switch (channel) {
            case Google:
                return "Google";
            case MS:
                return "Microsoft";
            case Baidu:
                return "Baidu";
        }

        return null;
    }

    @Override
    public void exChangResult(String lanFrom, String lanTo) {

    }

    @Override
    public void refreshTokenAsyn(String token) {

    }

    @Override
    public void onMessageResponse(ByteBuf buf) {
        if (buf == null) {
            return;
        }
        // ByteBuf.array() works only for buffers backed by a heap array, and the code reads that
        // whole array from index 0.
        byte[] b = buf.array();
        if (b.length < 6) {
            Log.i(TAG, "onMessageResponse: 接收byteBuf长度小于6");
            return;
        }
        // The reply header is one version byte, one result byte, then a four-byte big-endian body
        // length at bytes 2 to 5, with the JSON body starting at byte 6.
        int version = b[0];
        int resultCode = b[1];
        int bodyLen = getIntFromBytes(b[2], b[3], b[4], b[5]);

        // Frames are accepted only when the first two bytes are the characters f and f; anything
        // else is just logged.
        if (b[0] == 'f' && b[1] == 'f') {
            // Keeps the body inside the array, e.g. a 20-byte array allows a bodyLen of at most
            // 14.
            if (bodyLen < 0 || bodyLen > b.length - 6) {
                Log.i(TAG, "onMessageResponse: bodyLen=" + bodyLen + " 超出接收长度" + b.length);
                return;
            }
            String result = new String(b, 6, bodyLen, StandardCharsets.UTF_8);
            Log.i(TAG, "onMessageResponse: result = " + result);
            //消息体实体类
            BaseSocketData<SpeechTranslateBean> baseSocketData = JSON.parseObject(result, new TypeReference<BaseSocketData<SpeechTranslateBean>>() {
            });
            // A nonzero resultCode or an empty recognition text is reported as error "2".
            if (!baseSocketData.resultCode.equals("0") || TextUtils.isEmpty(baseSocketData.content.getRecognition())) {
                if (_listener != null) {
                    _listener.onError("2");
                }
            } else {
                if (_listener != null) {
                    SttResult sttResult = new SttResult();
                    sttResult.setTarget(baseSocketData.content.getTranslation());
                    sttResult.setSource(baseSocketData.content.getRecognition());
                    // Type 0 marks a partial result and 1 a final one.
                    sttResult.setType(baseSocketData.content.isPartial() ? 0 : 1);
                    _listener.onResult(sttResult);
                }
            }
        } else {
            Log.i(TAG, "onMessageResponse: b[0]=" + b[0] + " b[1]=" + b[1]);
        }
    }


    @Override
    public void onServiceStatusConnectChanged(int statusCode) {
        Log.d("SocketClient", "-------tcp connect status " + statusCode);
        //连接成功
        if (statusCode == 1) {
            socketClient.setConnectStatus(true);
            sendHeader();
            headerSentOnConnect = true;
            Log.i(TAG, "onServiceStatusConnectChanged: RemoteAsrService 连接成功" + _listener);
            if (_listener != null) {
                _listener.onState(ResultState.START);
                _listener.onState(ResultState.CONNECTED);
            }
        } else {
            socketClient.setConnectStatus(false);
            startSend = false;
            if (_listener != null) {
                _listener.onState(ResultState.STOP);
            }

            // Only status 0 with an utterance still running triggers a reconnect.
            if (statusCode == 0) {
                if (isInLoopSend) {
                    //连接失败重连
                    Log.d("SocketClient", "-------tcp connect error");
                    socketClient.reconnect();
                }
            }
        }
    }


    /**
     * Joins four bytes big-endian, masking each with 0xFF so negative bytes do not sign-extend,
     * e.g. 0x00,0x00,0x01,0xFF gives 256 + 255 = 511.
     */
    public int getIntFromBytes(byte high_h, byte high_l, byte low_h, byte low_l) {
        return ((high_h & 0xFF) << 24) |
                ((high_l & 0xFF) << 16) |
                ((low_h & 0xFF) << 8) |
                ((low_l & 0xFF));
    }

    @Override
    public void onAsrResult(String Source, String target, boolean isFinal) {

    }

    @Override
    public void onAsrResult(String source, byte[] data) {

    }

    @Override
    public void onAsrError(String code) {

    }
}
