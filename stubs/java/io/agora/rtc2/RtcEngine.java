// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk): its engine needs native libraries that cannot load on this JVM host.
package io.agora.rtc2;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An engine that carries calls inside this process: engines that join the same channel name see each
 * other (onUserJoined / onUserOffline), and each one's audio (the microphone through AudioRecord, or
 * frames pushed as an external source) reaches its own record observer and the others' playback
 * observers. Callbacks come on the engine's own thread, as the SDK reports them. Video is not
 * carried: its calls are accepted.
 */
public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static int nextUid = 1000;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final int ERR_ADM_INIT_RECORDING = 1011;
    private static final int ERR_ADM_START_RECORDING = 1012;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor();
    private final Set<Integer> heard = new HashSet<>();

    private String channel;
    private int uid;
    private long joinedAt;
    private Thread capture;
    private volatile IAudioFrameObserver observer;

    private boolean audioEnabled = true;
    private volatile boolean localAudioMuted;
    private volatile boolean remoteAudioMuted;
    private boolean externalSource;
    private int externalRate;
    private int externalChannels;
    private int recordRate = 16000;
    private int recordChannels = 1;
    private int recordSamples = 1024;
    private boolean speakerphone;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        RtcEngine engine = new RtcEngine(context, appId, handler);
        ENGINES.add(engine);
        return engine;
    }

    /** Ends the engines of this process: each leaves its channel and stops reporting. */
    public static synchronized void destroy() {
        for (RtcEngine e : new ArrayList<>(ENGINES)) {
            e.leaveChannel();
            e.events.shutdown();
        }
        ENGINES.clear();
    }

    /**
     * This stub knows only these four codes and gives any other as "error N"; the SDK describes
     * every error code it defines.
     */
    public static String getErrorDescription(int code) {
        switch (code) {
            case 2:
                return "invalid argument";
            case 17:
                return "join channel rejected";
            case 1011:
                return "audio recording could not be initialised";
            case 1012:
                return "audio recording could not be started";
            default:
                return "error " + code;
        }
    }

    // ------------------------------------------------------------------ channel

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        synchronized (RtcEngine.class) {
            if (channel != null) return -17;
            // With uid 0 this stub hands out 1000, 1001 and so on from one counter that all
            // engines in the process share; the SDK assigns the uid itself.
            this.uid = uid != 0 ? uid : nextUid++;
            channel = channelName;
            joinedAt = System.currentTimeMillis();
            List<RtcEngine> members = CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>());
            final int me = this.uid;
            report(() -> handler.onJoinChannelSuccess(channelName, me, 0));
            for (RtcEngine other : members) {
                final int them = other.uid;
                report(() -> handler.onUserJoined(them, 0));
                other.report(() -> other.handler.onUserJoined(me, other.elapsed()));
            }
            members.add(this);
        }
        startCapture();
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
            final int me = uid;
            for (RtcEngine other : members) {
                other.heard.remove(me);
                other.report(() -> other.handler.onUserOffline(me, USER_OFFLINE_QUIT));
            }
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = elapsed() / 1000;
            report(() -> handler.onLeaveChannel(stats));
            channel = null;
            heard.clear();
        }
        stopCapture();
        return 0;
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    private void report(Runnable callback) {
        if (!events.isShutdown()) events.execute(callback);
    }

    // ------------------------------------------------------------------ audio

    public int enableAudio() {
        audioEnabled = true;
        startCapture();
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        stopCapture();
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        recordRate = sampleRate;
        recordChannels = channel;
        recordSamples = samplesPerCall;
        return 0;
    }

    /**
     * Ignored here: playback frames reach the observer at the sender's own rate and channel count,
     * while the SDK delivers them in the format set by this call.
     */
    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int setEarMonitoringAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        this.observer = observer;
        return 0;
    }

    /** With an external source the microphone is not opened; pushed frames are this engine's audio. */
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        externalSource = enabled;
        externalRate = sampleRate;
        externalChannels = channels;
        if (enabled) stopCapture(); else startCapture();
        return 0;
    }

    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        if (!externalSource) return -2;
        send(data, externalRate, externalChannels, timestamp);
        return 0;
    }

    public int stopAudioRecording() {
        return 0;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int stopAllEffects() {
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled, int includeAudioFilters) {
        return 0;
    }

    /**
     * Ignored: no noise suppression is applied to captured audio, unlike the SDK.
     */
    public int setAINSMode(boolean enabled, int mode) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        // Only stored and read back by isSpeakerphoneEnabled; the audio route is not changed,
        // unlike the SDK.
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    /**
     * Ignored: every engine in a channel sends its audio, while the SDK's audience role sends
     * none.
     */
    public int setClientRole(int role) {
        return 0;
    }

    /** This engine's audio: to its own record observer and, unless muted, to the channel's others. */
    private void send(byte[] pcm, int rate, int channels, long timeMs) {
        IAudioFrameObserver o = observer;
        if (o != null && (o.getObservedAudioFramePosition() & Constants.POSITION_RECORD) != 0) {
            // The observer gets a copy, so changes it makes to the buffer never reach the other
            // engines, unlike the SDK's read-write frame mode.
            o.onRecordAudioFrame(channel, 0, pcm.length / 2 / channels, 2, channels, rate, ByteBuffer.wrap(pcm.clone()), timeMs, 0);
        }
        if (localAudioMuted) return;
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members == null) return;
            others = new ArrayList<>(members);
        }
        for (RtcEngine other : others) {
            if (other != this) other.hear(uid, pcm, rate, channels, timeMs);
        }
    }

    private void hear(int from, byte[] pcm, int rate, int channels, long timeMs) {
        if (remoteAudioMuted || !audioEnabled) return;
        if (heard.add(from)) report(() -> handler.onFirstRemoteAudioFrame(from, elapsed()));
        IAudioFrameObserver o = observer;
        if (o != null && (o.getObservedAudioFramePosition() & Constants.POSITION_PLAYBACK) != 0) {
            o.onPlaybackAudioFrame(channel, 0, pcm.length / 2 / channels, 2, channels, rate, ByteBuffer.wrap(pcm.clone()), timeMs, 0);
        }
    }

    /** The microphone, read at its own pace in frames of the recording parameters. */
    private synchronized void startCapture() {
        if (capture != null || channel == null || !audioEnabled || externalSource) return;
        final int rate = recordRate;
        final int channels = recordChannels;
        final int samples = recordSamples;
        final int frameBytes = samples * channels * 2;
        capture = new Thread(() -> {
            AudioRecord record;
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate,
                        channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, frameBytes * 4);
            } catch (RuntimeException e) {
                report(() -> handler.onError(ERR_ADM_INIT_RECORDING));
                return;
            }
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                report(() -> handler.onError(ERR_ADM_INIT_RECORDING));
                return;
            }
            record.startRecording();
            byte[] buf = new byte[frameBytes];
            long start = System.nanoTime();
            long frames = 0;
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    int n = record.read(buf, 0, frameBytes);
                    if (n <= 0) {
                        report(() -> handler.onError(ERR_ADM_START_RECORDING));
                        break;
                    }
                    send(Arrays.copyOf(buf, n), rate, channels, System.currentTimeMillis());
                    frames++;
                    long wait = start + frames * samples * 1_000_000_000L / rate - System.nanoTime();
                    if (wait > 0) Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                }
            } catch (InterruptedException ignored) {
                // left the channel or audio turned off
            } finally {
                record.stop();
                record.release();
            }
        }, "rtc-capture-" + uid);
        capture.start();
    }

    private synchronized void stopCapture() {
        if (capture != null) {
            capture.interrupt();
            capture = null;
        }
    }

    // ------------------------------------------------------------------ video (accepted, not carried)

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }
}
