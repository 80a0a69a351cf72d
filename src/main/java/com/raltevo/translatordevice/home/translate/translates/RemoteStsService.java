/*
 * Streams spoken audio to a speech-translation server over a TCP socket and turns the server's
 * framed replies into recognition text and translated audio clips. The constructor connects at
 * once. A START state sends a text header and arms sending. The next onTranslate call then queues
 * its chunk and launches one background loop, which drains the shared queue and length-prefixes
 * each chunk while the socket is up and isInLoopSend holds. STOP sends a zero-length frame.
 * Replies reach onMessageResponse, which uses the audio and lastPosition fields to rebuild clips
 * that span several frames. Connection callbacks resend the header and retry while sending is
 * active.
 */
package com.raltevo.translatordevice.home.translate.translates;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.raltevo.translatordevice.base.BaseSocketData;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.home.translate.data.Channel;
import com.raltevo.translatordevice.home.translate.data.ResultState;
import com.raltevo.translatordevice.home.translate.data.SpeechTranslateBean;
import com.raltevo.translatordevice.home.translate.data.StsResult;
import com.raltevo.translatordevice.home.translate.data.TranslationPayload;
import com.raltevo.translatordevice.home.translate.listener.IStsTranslate;
import com.raltevo.translatordevice.home.translate.listener.NettyListener;
import com.raltevo.translatordevice.home.translate.listener.ResultListener;
import com.raltevo.translatordevice.utils.ExecutorUtils;
import com.raltevo.translatordevice.utils.PlayVoiceUtil;
import com.raltevo.translatordevice.utils.SocketClient;
import com.raltevo.translatordevice.utils.SocketUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class RemoteStsService implements IStsTranslate, NettyListener {

    private final String TAG = "RemoteSTSService";
    private final TranslationPayload _payload;
    private ResultListener<StsResult> _listener;

    private final SocketClient socketClient;

    private int position;
    /**
     * Number of bytes of the current clip already copied into audio; reset to 0 by each audio
     * header and after a clip is delivered.
     */
    private int lastPosition;
    /**
     * Buffer for the translated clip being assembled, sized by the length in the most recent audio
     * header frame.
     */
    private byte[] audio;
    /**
     * True from START until STOP, CLOSE or RELEASE; the send loop, the header resend on connect
     * and the reconnect decision all check it.
     */
    private boolean isInLoopSend = false;
    /**
     * One-shot flag set by START and cleared when the send loop is launched, so one START launches
     * one loop; also cleared on connection failure.
     */
    private boolean startSend;
    /**
     * True only for the two VoIP call services, whose chunks go through
     * SocketUtil.resampleMultiply2 before being queued.
     */
    private boolean is8K = false;
    private final byte[] temp = null;

    /**
     * Carries chunks from onTranslate callers to the background sender; START clears it so audio
     * from an earlier session is not sent.
     */
    private final LinkedBlockingQueue<byte[]> audioSendQueue;

    public RemoteStsService(TranslationPayload payload) {
        this._payload = payload;
        this.socketClient = new SocketClient(payload.getHost(), payload.getPort());
        audioSendQueue = new LinkedBlockingQueue<>();
        is8K = LxService.VOIPCALLER.name().equals(payload.getLxService()) || LxService.VOIPCALLEE.name().equals(payload.getLxService());
        // Connecting in the constructor means the link can come up before any listener is set,
        // which is why setListener replays the connected state.
        this.init();
    }

    @Override
    public void refreshTokenAsyn(String token) {

    }

    @Override
    public void exChangResult(String from, String to) {
    }


    @Override
    public void onTranslate(byte[] bytes, boolean isVad) {
        Log.v(TAG, "sendStsAudioData: " + _payload.getLanFrom() + " " + this);
        try {
            // Null or empty chunks are dropped without any callback.
            if (audioSendQueue != null && bytes != null && bytes.length > 0) {
                if (is8K) {
                    Log.d("现场同传--->", "SocketUtil.resampleMultiply2(bytes)====" + SocketUtil.resampleMultiply2(bytes));
                    audioSendQueue.put(SocketUtil.resampleMultiply2(bytes));
                } else {
                    audioSendQueue.put(bytes);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The loop is started on the first chunk after START rather than in onState, and only
        // while isInLoopSend is still true.
        if (startSend && isInLoopSend) {
            startSend = false;
            ExecutorUtils.getInstance().execute(() -> {
                // The loop ends when the socket reports disconnected or sending is switched off,
                // and any chunks still queued are left behind.
                while (socketClient.getConnectStatus() && isInLoopSend) {
                    if (!audioSendQueue.isEmpty()) {
                        byte[] bytes1 = audioSendQueue.poll();

                        if (bytes1 != null && bytes1.length > 0) {
                            List<byte[]> datalist = new ArrayList<>();
                            // Each frame is a 4-byte length followed by the chunk, so a 640-byte
                            // chunk goes out as 644 bytes.
                            byte[] header = SocketUtil.intToByteLight(bytes1.length);
                            datalist.add(header);
                            datalist.add(bytes1);
                            byte[] item = SocketUtil.sysCopy(datalist);
                            socketClient.sendMsgToServer(item, bRet -> {
                                //发送语音信息回调
                            });
                        }
                    } else {
                        try {
                            // A 1 ms pause keeps the loop from spinning on the CPU while the queue
                            // is empty.
                            Thread.sleep(1);
                        } catch (Exception ignore) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setListener(ResultListener listener) {
        // A listener whose get() does not return an StsResult is ignored without notice.
        if (listener.get() instanceof StsResult) {
            this._listener = listener;
            // Replays START and CONNECTED to a listener that is attached after the connection has
            // already succeeded.
            if (socketClient.getConnectStatus()) {
                _listener.onState(ResultState.START);
                _listener.onState(ResultState.CONNECTED);
            }
        }
    }

    @Override
    public void onState(ResultState state) {
        switch (state) {
            case START:
                if (audioSendQueue != null) {
                    audioSendQueue.clear();
                }

                // The header is sent only when sending switches on and the socket is up. If the
                // socket is not connected yet, the connect callback sends it, because isInLoopSend
                // is set just below.
                if (!isInLoopSend && socketClient.getConnectStatus())
                    sendHeader();
                isInLoopSend = true;
                startSend = true;
                break;
            case STOP: {
                isInLoopSend = false;
                startSend = false;
                // The zero-length frame marks the end of the audio; close only clears the flag,
                // and the socket stays open until RELEASE.
                sendEnd();
                close();
                break;
            }
            case CLOSE: {
                isInLoopSend = false;
                close();
                break;
            }
            case RELEASE: {
                isInLoopSend = false;
                // RELEASE is the only state that drops the socket connection.
                if (socketClient != null) {
                    socketClient.disconnect();
                }
                break;
            }
            default:
                break;
        }
    }


    private void sendEnd() {
        byte[] finish = SocketUtil.intToByteLight(0);
        socketClient.sendMsgToServer(finish, b -> {
            //发送语音信息回调

        });
    }

    private void close() {
        Log.v(TAG, "sts close");
        isInLoopSend = false;

        Log.i(TAG, "close: 关闭");
    }

    @Override
    public void init() {
        socketClient.setListener(this);
        socketClient.connect();
    }

    private void sendHeader() {

        // Header lines are CRLF-separated key:value pairs; username and userId both carry the
        // payload's user id, and id is the current time with "Sts" appended.
        String value = "username:%s\r\ntranslatorId:%s\r\nuserId:%s\r\nlanguageFrom:%s\r\n" +
                "languageTo:%s\r\nchannel:APP_USER\r\nid:%s\r\n";
        value = String.format(
                value,
                _payload.getUserId(),
                _payload.getTranslatorId(),
                _payload.getUserId(),
                _payload.getLanFrom(),
                _payload.getLanTo(),
                System.currentTimeMillis() + "Sts"
        );

        byte[] headerBytes = value.getBytes(StandardCharsets.UTF_8);
        int headerLength = value.length();
        byte[] headerLengthBytes = SocketUtil.intToByteLight(headerLength);//length
        Log.i(TAG, "sendHeader: 头信息长度==" + headerLength + value);

        List<byte[]> hls = new ArrayList<>();
        hls.add(headerLengthBytes);
        hls.add(headerBytes);
        byte[] headerlinks = SocketUtil.sysCopy(hls);
        socketClient.sendMsgToServer(headerlinks, b -> {
            Log.i(TAG, "initSTS: 发送头信息》》 " + b);
        });
    }


    /**
     * Maps a Channel to a provider name and returns null for any channel other than the three
     * listed.
     */
    private String getChannelStr(Channel channelStr) {
        switch (channelStr) {
            case Google:
                return "Google";
            case Baidu:
                return "Baidu";
            case MS:
                return "Microsoft";
            default:
                return null;
        }
    }

    //接收消息
    @Override
    public void onMessageResponse(ByteBuf byteBuf) {
        if (byteBuf == null) {
            return;
        }
        byte[] b = byteBuf.array();
        //长度6
        if (b.length < 6) {
            Log.i(TAG, "onMessageResponse: 接收byteBuf长度小于6");
            return;
        }
        byte headByte1 = b[0];
        byte headByte2 = b[1];
        // Bytes 2 to 5 hold a big-endian payload length, read for every frame but used only by
        // recognition frames.
        int len = getIntFromBytes(b[2], b[3], b[4], b[5]);

//      ff == 识别
        if (b[0] == (byte) 0x66 && b[1] == (byte) 0x66) {

            // Rejects lengths larger than the bytes actually present: a 106-byte frame allows len
            // from 0 to 100.
            if (len < 0 || len > b.length - 6) {
                Log.i(TAG, "onMessageResponse: 识别数据长度无效 len = " + len + " b.length = " + b.length);
                return;
            }
            String result = new String(b, 6, len, StandardCharsets.UTF_8);
            Log.v(TAG, "onMessageResponse: result = " + result);
            BaseSocketData<SpeechTranslateBean> speBean = JSON.parseObject(result, new TypeReference<BaseSocketData<SpeechTranslateBean>>() {
            });

            // A resultCode other than "0", or an empty recognition, is reported as error "2" and
            // yields no result.
            if (!speBean.resultCode.equals("0")
                    || TextUtils.isEmpty(speBean.content.getRecognition())
            ) {

                if (_listener != null) {
                    _listener.onError("2");
                }


            } else {
                if (_listener != null) {
                    Map<String, String> target = new HashMap<>();

                    StsResult _result = new StsResult();
                    _result.setSource(speBean.content.getRecognition());
                    _result.setTarget(target);
                    // The target map holds a single entry, keyed by the reply's lanFrom and
                    // holding its translation.
                    target.put(speBean.content.getLanFrom(), speBean.content.getTranslation());
                    // Type 1 marks a final result that carries a translation; partial results, or
                    // results with no translation, get 0.
                    _result.setType(!speBean.content.isPartial() && !TextUtils.isEmpty(speBean.content.getTranslation()) ? 1 : 0);
                    _listener.onResult(_result);
                }
            }
        }
        // 55 == 翻译音频
        else if (b[0] == (byte) 0x55 && b[1] == (byte) 0x55) {

            if (b.length < 22) {
                Log.i(TAG, "onMessageResponse: 音频头长度小于22");
                return;
            }
            // The audio header is 22 bytes long, and bytes 18 to 21 hold the clip length in
            // big-endian order.
            int transLen = getIntFromBytes(b[18], b[19], b[20], b[21]);
            if (transLen < 0) {
                Log.i(TAG, "onMessageResponse: 音频长度无效 " + transLen);
                return;
            }
            // A new audio header drops any clip that was only partly assembled.
            audio = new byte[transLen];
            lastPosition = 0;
            Log.i(TAG, "onMessageResponse:audio length =  " + audio.length);
            // If the whole clip fits in this frame it is delivered at once, e.g. transLen 1000 in
            // a 1022-byte frame; this path does not start playback.
            if (b.length == (audio.length + 22)) {
                System.arraycopy(b, 22, audio, 0, audio.length);
                if (_listener != null) {

                    StsResult stsResult = new StsResult();
                    stsResult.setAudioData(audio);
                    _listener.onResult(stsResult);
                }
            } else {
                // Otherwise this frame's share is copied, capped at the clip length, and later
                // untagged frames fill in the rest.
                int firstLen = Math.min(b.length - 22, audio.length);
                System.arraycopy(b, 22, audio, 0, firstLen);
                lastPosition = firstLen;
            }

            Log.i(TAG, "onMessageResponse: b.length = " + b.length);

        } else {
            // Any frame tagged neither 0x66 nor 0x55 is treated as the continuation of the current
            // clip.
            if (audio == null) {
                Log.i(TAG, "onMessageResponse: 未收到音频头");
                return;
            }
            Log.d(TAG, "onMessageResponse: audio length =" + audio.length + " lastPosition = " + lastPosition + " b = " + b.length);
            // Example: clip 1000, lastPosition 600, frame 300 is appended and lastPosition becomes
            // 900; a following 300-byte frame copies only 100 bytes, drops the rest, then delivers
            // and plays the clip.
            if (b.length + lastPosition < audio.length) {
                System.arraycopy(b, 0, audio, lastPosition, b.length);
                lastPosition += b.length;
            } else if (b.length + lastPosition >= audio.length) {
                System.arraycopy(b, 0, audio, lastPosition, audio.length - lastPosition);

                if (_listener != null) {

                    StsResult stsResult = new StsResult();
                    stsResult.setAudioData(audio);
                    _listener.onResult(stsResult);
                    PlayVoiceUtil.getInstance().playVoice(audio, null);
                }
                lastPosition = 0;
            }

            Log.i(TAG, "onMessageResponse: other = " + b.length);
        }

    }

    /**
     * Builds a big-endian int; masking with 0xff stops sign extension, so 00 00 03 E8 gives 1000,
     * while a leading byte of 0x80 or above gives a negative value that callers reject.
     */
    public int getIntFromBytes(byte b1, byte b2, byte b3, byte b4) {
        return (b1 & 0xff) << 24 | (b2 & 0xff) << 16 | (b3 & 0xff) << 8 | (b4 & 0xff);
    }

    @Override
    public void onServiceStatusConnectChanged(int statusCode) {
        //连接成功or 失败 0失败 1成功
        Log.d("SocketClient", "-------tcp connect status " + statusCode);
        if (statusCode == 1) {//success
            socketClient.setConnectStatus(true);
            // On a connect or reconnect during an active session the header goes out again, before
            // any further audio.
            if (isInLoopSend) {
                sendHeader();
            }
            if (_listener != null) {
                _listener.onState(ResultState.START);
                _listener.onState(ResultState.CONNECTED);
            }
            Log.i(TAG, "onServiceStatusConnectChanged: SocketClient 连接成功" + _listener);
        } else {//failure
            // With startSend cleared, no send loop starts after a reconnect until the next START.
            startSend = false;
            socketClient.setConnectStatus(false);
            if (_listener != null) {
                _listener.onState(ResultState.STOP);
            }
            // Only status 0 triggers a reconnect, and only while sending is active; other failure
            // codes just report STOP.
            if (statusCode == 0) {
                if (isInLoopSend) {
                    Log.d("SocketClient", "-------tcp connect error");
                    socketClient.reconnect();
                }
            }

        }

    }

}
