/*
 * Wraps one Agora RtcEngine behind IRtcInterface for voice and video calls. rtcInit creates the
 * engine in a static field and fixes the raw audio format, call or answer joins a channel, and
 * hangup tears everything down through rtcDestroy. Engine callbacks become posts on the default
 * EventBus: CallStatusEvent, RemoteVideoStateChangedEvent, NetWorkQualityEvent,
 * AudioRouteChangedEvent and RtcErrorEvent. setAudioCallback taps captured and played PCM and
 * hands copies to an IAudioCallback, with playback frames passed through SocketUtil converters
 * chosen by rate and channel count. Except for pushExternalAudioFrame, each method that calls into
 * the engine skips the call when no engine exists.
 */
package com.raltevo.translatordevice.videocall.rtc;

import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.utils.LogSaveManager;
import com.raltevo.translatordevice.utils.SocketUtil;
import com.raltevo.translatordevice.videocall.event.AudioRouteChangedEvent;
import com.raltevo.translatordevice.videocall.event.CallStatusEvent;
import com.raltevo.translatordevice.videocall.event.NetWorkQualityEvent;
import com.raltevo.translatordevice.videocall.event.RemoteVideoStateChangedEvent;
import com.raltevo.translatordevice.videocall.event.RtcErrorEvent;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IAudioFrameObserver;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.audio.AudioParams;
import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

//声网SDK专用

public class AgoraIRTC implements IRtcInterface {
    /**
     * Static, so every instance hands out the same single-threaded executor through getExecutor;
     * nothing in this class submits work to it.
     */
    public static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public static final String TAG = "AgoraIRTC";
    private static final String CALL_LOG_TAG = "创建群聊音视频";
    /**
     * Static and shared by every instance: rtcInit creates it only while it is null and rtcDestroy
     * nulls it, so a second instance reuses, or tears down, the engine and profile set up by the
     * first.
     */
    private static RtcEngine mRtcEngine;

    /**
     * Per instance, unlike the engine: it is set true only in onJoinChannelSuccess and false only
     * in rtcDestroy, and is read through getConnected.
     */
    private  boolean isConnecting = false;
    /**
     * A non-empty value makes rtcInit choose the live-broadcasting profile as broadcaster; the
     * no-argument constructor leaves it empty, which chooses the communication profile.
     */
    private String mRole = "";

    public AgoraIRTC() {
    }

    public AgoraIRTC(String role) {
        mRole = role;
    }

    /**
     * Callbacks that callers need are forwarded as EventBus posts; the others only log or call the
     * base method.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // The flag flips here, once the SDK confirms the join, not when call() returns.
            isConnecting = true;
            Log.i(CALL_LOG_TAG, "声网sdk回调 onJoinChannelSuccess host " + channel + " uid = " + uid);
            LogSaveManager.saveLog("主叫加入频道成功 " + channel + " uid" + uid);
            CallStatusEvent event = new CallStatusEvent();
            // Status "10" is posted with the uid the SDK reports for the local join, unlike
            // onUserJoined, which posts "9" with a remote uid.
            event.setStatus("10");
            event.setUid(uid);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onError(final int err) {
            super.onError(err);
            LogSaveManager.saveLog("rtc error " + err);
            Log.i(CALL_LOG_TAG, "加入失败 rtc error : " + err);
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            Log.i(CALL_LOG_TAG, "onRemoteAudioStateChanged: " + state + " --" + reason);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            Log.d(CALL_LOG_TAG, "host onRemoteVideoStateChanged: uid is "+uid+" state is "+state+ " reason is "+reason);
            // State and reason are forwarded unchanged, so subscribers see the SDK's raw codes.
            EventBus.getDefault().post(new RemoteVideoStateChangedEvent(uid,state,reason));
        }

        /**
         * 接收端接收视频流的回调
         */
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            Log.i(CALL_LOG_TAG, "onFirstRemoteVideoDecoded");
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            LogSaveManager.saveLog("连接丢失");
            Log.i(CALL_LOG_TAG, "连接丢失 onConnectionLost");
            // A lost connection is posted as hangup status 8 with uid 0; isConnecting is not
            // cleared here.
            RTCEventHelper.noticeToHangup(8,0);

        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
        }

        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            Log.i(TAG, "onFirstRemoteAudioFrame");
            Log.i(CALL_LOG_TAG, " onFirstRemoteAudioFrame");
        }

        //远端有用户进来
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Log.i(CALL_LOG_TAG, "host onUserJoined: " + uid + " " + elapsed);
            CallStatusEvent event = new CallStatusEvent();
            event.setStatus("9");
            event.setUid(uid);
            EventBus.getDefault().post(event);
        }

        //远端有用户退出频道
        @Override
        public void onUserOffline(int uid, int reason) {
            // The reason text only feeds the log; any reason other than 0, 1 or 2 keeps the
            // default text.
            String reasonTxt = "未知原因";
            switch (reason) {
                case 1:
                    reasonTxt = "网络掉线";
                    break;
                case 2:
                    reasonTxt = "切换到观众模式";
                    break;
                case 0:
                    reasonTxt = "主动退出频道";
                    break;
            }
            Log.i(CALL_LOG_TAG, "远端用户离线 uid: " + uid + ", 原因: " + reasonTxt);
            // Every remote departure, whatever its reason, is posted as hangup status 3 with that
            // remote uid.
            RTCEventHelper.noticeToHangup(3,uid);
        }

        @Override
        public void onNetworkQuality(final int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // Both quality values go out unchanged with the uid they belong to.
            NetWorkQualityEvent event = new NetWorkQualityEvent(uid, txQuality, rxQuality);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            EventBus.getDefault().post(new AudioRouteChangedEvent(routing));
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            Log.i(CALL_LOG_TAG, "我方离开频道 ");
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
        }

    };

    //初始化，在拨号或者来电之前
    @Override
    public void rtcInit() {
        // Only the first call creates the engine; later calls, even from an instance with another
        // role, leave the existing engine and its profile as they are.
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(ITourBudsApplication.getInstance(), "YOUR_AGORA_APP_ID", mRtcEventHandler);
                // Raw frames are requested as 16000 Hz mono, read-only, 1024 samples per callback,
                // the same values as the AudioParams built in setAudioCallback.
                mRtcEngine.setRecordingAudioFrameParameters(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
                mRtcEngine.setPlaybackAudioFrameParameters(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
                mRtcEngine.setEarMonitoringAudioFrameParameters(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
                // The role has to come through the constructor, since it is read only here, when
                // the engine is first created.
                if (!TextUtils.isEmpty(mRole)) {
                    //开启直播
                    mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                    //主播模式可以说话
                    mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                } else {
                    //开启通信
                    mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
                }
            } catch (Exception e) {
                // Any failure in creation or setup is rethrown unchecked with its stack trace; if
                // create succeeded and a later setter threw, the static field already holds that
                // engine.
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void rtcDestroy() {
        // Cleared first, so getConnected reports false even when there is no engine left to tear
        // down.
        isConnecting = false;
        if (mRtcEngine != null) {
            // The channel is left before local media is stopped and the remote mute flags are
            // reset to false.
            mRtcEngine.leaveChannel();
            // Goes through the null-checked wrapper while the field is still set, so the
            // speakerphone is turned off before the engine is dropped.
            muteSpeak(false);
            mRtcEngine.stopPreview();
            mRtcEngine.stopAudioRecording();
            mRtcEngine.stopAudioMixing();
            mRtcEngine.stopAllEffects();
            mRtcEngine.muteAllRemoteVideoStreams(false);
            mRtcEngine.muteAllRemoteAudioStreams(false);
            // Nulled before the static destroy, so the null checks elsewhere treat the engine as
            // gone and a later rtcInit builds a new one.
            mRtcEngine = null;
            RtcEngine.destroy();
            Log.d("mRtcEngine::", "destroy");
        }
    }

    @Override
    public void enableVideo() {
        if (mRtcEngine != null) {
            // Encoding is then fixed at 960x720, 10 frames per second, locked to portrait; a
            // bitrate of 0 is passed as the third argument.
            mRtcEngine.enableVideo();
            // 分辨率 帧率 比特率
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_960x720,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        }
    }

    @Override
    public void enableLocalVideo(boolean on) {
        if (mRtcEngine != null) {
            mRtcEngine.enableLocalVideo(on);
        }
    }

    @Override
    public void disableVideo() {
        if (mRtcEngine != null) {
            mRtcEngine.disableVideo();
        }
    }

    @Override
    public boolean getConnected() {
        // True from the join callback until rtcDestroy; a lost connection or a remote hangup alone
        // leaves it true.
        return isConnecting;
    }

    @Override
    public void enableInEarMonitoring(boolean enabled, int includeAudioFilters) {
        if (mRtcEngine != null) {
            mRtcEngine.enableInEarMonitoring(enabled, includeAudioFilters);
        }

    }

    @Override
    public void setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        if (mRtcEngine != null) {
            mRtcEngine.setBeautyEffectOptions(enabled, options);
        }
    }

    @Override
    public void setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        if (mRtcEngine != null) {
            mRtcEngine.setExternalAudioSource(enabled, sampleRate, channels);
        }
    }

    @Override
    public void pushExternalAudioFrame(byte[] data, long timestamp) {
        // Calls the engine directly with no null check, so it needs rtcInit to have run and
        // rtcDestroy not yet.
        mRtcEngine.pushExternalAudioFrame(data, timestamp);
    }

    @Override
    public RtcEngine getRtcEngine() {
        // Null before rtcInit and after rtcDestroy.
        return mRtcEngine;
    }

    @Override
    public void enableAudio() {
        if (mRtcEngine != null) {
            mRtcEngine.enableAudio();
        }
    }

    @Override
    public void disableAudio() {
        if (mRtcEngine != null) {
            mRtcEngine.disableAudio();
        }
    }

    @Override
    public void setRemoteUserPriority(Integer uid, int remoteUserPriorityHigh) {
    }

    //加入频道
    @Override
    public void call(String channelName, int uid) {
        if (mRtcEngine != null) {
            // Joins with a null token; the SDK returns 0 on success and a negative code on
            // failure.
            int joinResult = mRtcEngine.joinChannel(null, channelName, "Extra Optional Data", uid);
            Log.d(CALL_LOG_TAG, "---开始加入，打开麦克风--agoraUid==" + uid + ";;a==" + joinResult);
            if (joinResult != 0) {
                // The description is looked up by the absolute value, while the event keeps the
                // raw code: a result of -2 looks up 2 and posts -2.
                String msg = RtcEngine.getErrorDescription(Math.abs(joinResult));
                Log.d(CALL_LOG_TAG, "加入失败的原因-->" + uid + "::msg==" + msg + ";;a==" + joinResult);
                RtcErrorEvent event = new RtcErrorEvent();
                event.setCode(joinResult);
                event.setMsg(msg);
                EventBus.getDefault().post(event);
            }
            // The speakerphone is turned on whether or not the join call succeeded.
            mRtcEngine.setEnableSpeakerphone(true);

        }
    }

    @Override
    public void cancel(String chatId) {

    }

    @Override
    public void reject(String chatId) {
        Log.d(CALL_LOG_TAG, "---开始加入，拒绝--");
    }

    @Override
    public void answer(String chatId, int uid) {
        // The chatId is used as the channel name, so answering joins the same way as calling.
        call(chatId, uid);
    }

    @Override
    public void hangup(String chatId) {
        // The chatId is ignored; this is a full engine teardown, so rtcInit must run again before
        // the next call.
        rtcDestroy();
    }

    @Override
    public void switchCamera() {
        if (mRtcEngine != null) {
            mRtcEngine.switchCamera();
        }
    }

    @Override
    public void openAudio(boolean b) {
        if (mRtcEngine != null) {
            // Passing true mutes, so openAudio(true) stops sending local audio.
            mRtcEngine.muteLocalAudioStream(b);
        }
    }

    @Override
    public int setAINSMode(boolean b, int mode) {
        if (mRtcEngine != null) {
            return mRtcEngine.setAINSMode(b, mode);
        }
        // Returns 0 without doing anything when no engine exists.
        return 0;
    }

    @Override
    public void muteSpeak(boolean b) {
        if (mRtcEngine != null) {
            // Passing true routes audio to the speaker; the log reads back the state the engine
            // reports afterwards.
            mRtcEngine.setEnableSpeakerphone(b);
            Log.d(CALL_LOG_TAG, "扬声器是否打开 muteSpeak-->" + mRtcEngine.isSpeakerphoneEnabled());
        }
    }

    @Override
    public void openVideo(boolean isOpenVideo) {
        if (mRtcEngine != null) {
            // The flag is inverted, since the engine call takes a mute flag: openVideo(true)
            // unmutes local video.
            mRtcEngine.muteLocalVideoStream(!isOpenVideo);
        }
    }

    @Override
    public ExecutorService getExecutor() {
        return singleThreadExecutor;
    }

    @Override
    public void setRender(View v) {
        if (mRtcEngine != null) {
            Log.v(CALL_LOG_TAG, "set local");
            // The view must be a SurfaceView, or the cast throws ClassCastException.
            SurfaceView localSurface = (SurfaceView) v;
            mRtcEngine.setupLocalVideo(new VideoCanvas(localSurface, 1, 0));
            // Preview starts only after the canvas is bound, so local frames have a surface to
            // draw into.
            mRtcEngine.startPreview();
        }
    }

    @Override
    public void setRemoteRender(View v, int uid) {
        if (mRtcEngine != null) {
            SurfaceView localSurface = (SurfaceView) v;
            Log.d(CALL_LOG_TAG, "host 2 setRemoteRender: " + uid);
            // Binds the surface to the given remote uid; the same SurfaceView cast rule applies.
            mRtcEngine.setupRemoteVideo(new VideoCanvas(localSurface, 1, uid));
        }
    }

    @Override
    public void switchRender() {

    }

    @Override
    public void setAudioCallback(final IAudioCallback callback) {
        if (mRtcEngine != null) {
            // One parameter set serves the record, playback, mixed and ear-monitoring positions
            // and matches the values set in rtcInit.
            AudioParams audioParams = new AudioParams(16000, 1, Constants.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY, 1024);
            mRtcEngine.registerAudioFrameObserver(new IAudioFrameObserver() {
                @Override
                public boolean onRecordAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
                    Log.d("本地的混音-->", samplesPerSec + ";;;" + channels + ";;;" + bytesPerSample);
                    // Copies exactly the readable bytes into a new array, so the callback gets its
                    // own data; an empty frame is copied but not forwarded.
                    int remaining = buffer.remaining();
                    byte[] sampleData = new byte[remaining];
                    buffer.get(sampleData, 0, remaining);
                    if (remaining > 0) {
                        callback.onRecordCallBack(sampleData);
                    }
                    return true;
                }

                @Override
                public boolean onPlaybackAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
                    int remaining = buffer.remaining();
                    byte[] sampleData = new byte[remaining];
                    // sampleData in pcm format
                    Log.d("远程的混音-->", samplesPerSec + ";;;" + channels + ";;;" + bytesPerSample);
                    buffer.get(sampleData, 0, remaining);
                    if (remaining > 0) {
                        // Stereo first goes through resampleStereo2Mono, then 32000 Hz goes
                        // through resampleHalf and 48000 Hz through resampleOneThird, while 16000
                        // Hz mono passes unchanged; a 48000 Hz stereo frame, for example, runs
                        // both converters in that order, and frames at any other rate are not
                        // forwarded.
                        if (samplesPerSec == 32000) {
                            if (channels == 2) {
                                callback.onPlaybackFrame(SocketUtil.resampleHalf(SocketUtil.resampleStereo2Mono(sampleData)));
                            } else {
                                callback.onPlaybackFrame(SocketUtil.resampleHalf(sampleData));
                            }
                        } else if (samplesPerSec == 16000) {
                            if (channels == 2) {
                                callback.onPlaybackFrame(SocketUtil.resampleStereo2Mono(sampleData));
                            } else {
                                callback.onPlaybackFrame(sampleData);
                            }
                        } else if (samplesPerSec == 48000) {
                            if (channels == 2) {
                                callback.onPlaybackFrame(SocketUtil.resampleOneThird(SocketUtil.resampleStereo2Mono(sampleData)));
                            } else {
                                callback.onPlaybackFrame(SocketUtil.resampleOneThird(sampleData));
                            }
                        }
                    }
                    return true;
                }

                @Override
                public AudioParams getRecordAudioParams() {
                    return audioParams;
                }

                @Override
                public AudioParams getPlaybackAudioParams() {
                    return audioParams;
                }

                @Override
                public AudioParams getMixedAudioParams() {
                    return audioParams;
                }

                @Override
                public int getObservedAudioFramePosition() {
                    // Only the record and playback positions are requested; the remaining frame
                    // callbacks below just return false.
                    return Constants.POSITION_RECORD | Constants.POSITION_PLAYBACK;
                }


                @Override
                public boolean onMixedAudioFrame(String channelId, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
                    return false;
                }

                @Override
                public boolean onPlaybackAudioFrameBeforeMixing(String channelId, int uid, int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
                    return false;
                }

                @Override
                public AudioParams getEarMonitoringAudioParams() {
                    return audioParams;
                }

                @Override
                public boolean onEarMonitoringAudioFrame(int type, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, ByteBuffer buffer, long renderTimeMs, int avsync_type) {
                    return false;
                }
            });
        }
    }
}
