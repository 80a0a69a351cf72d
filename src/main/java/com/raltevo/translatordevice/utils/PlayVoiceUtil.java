package com.raltevo.translatordevice.utils;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.util.Log;

import com.raltevo.translatordevice.listener.PlayVoiceListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays TTS audio (16 kHz, 16-bit mono PCM) one clip at a time on its own thread. The listener gets
 * playback(0) when a clip starts and playback(1) when it ends or is stopped.
 */
public class PlayVoiceUtil {
    private static final String TAG = "PlayVoiceUtil";
    private static final int SAMPLE_RATE = 16000;

    private static volatile PlayVoiceUtil mInstance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private AudioTrack audioTrack;
    private volatile boolean stopped = false;
    private volatile int generation = 0;

    private PlayVoiceUtil() {
    }

    public static void init() {
        getInstance();
    }

    public static PlayVoiceUtil getInstance() {
        if (mInstance == null) {
            synchronized (PlayVoiceUtil.class) {
                if (mInstance == null) {
                    mInstance = new PlayVoiceUtil();
                }
            }
        }
        return mInstance;
    }

    public void playVoice(byte[] audio, PlayVoiceListener listener) {
        play(audio, listener, -1, false);
    }

    /**
     * Plays at the speed set under MMKVConstant.LIVE_VOICE_SPEED.
     */
    public void playVoiceSpeed(byte[] audio, PlayVoiceListener listener) {
        play(audio, listener, -1, true);
    }

    /**
     * As above; position (the list row the clip belongs to) is reported through listener.position.
     */
    public void playVoiceSpeed(byte[] audio, PlayVoiceListener listener, int position) {
        play(audio, listener, position, true);
    }

    private void play(final byte[] audio, final PlayVoiceListener listener, final int position, final boolean useSpeed) {
        if (audio == null || audio.length == 0) {
            if (listener != null) listener.playback(1);
            return;
        }
        final int gen = generation;
        executor.execute(() -> {
            AudioTrack track = null;
            try {
                if (gen != generation) return;
                track = createTrack();
                synchronized (this) {
                    audioTrack = track;
                }
                if (useSpeed) {
                    float speed = MMKVUtils.INSTANCE.getFloat(MMKVConstant.INSTANCE.getLIVE_VOICE_SPEED(), 1.0f);
                    PlaybackParams params = new PlaybackParams();
                    params.setSpeed(speed);
                    track.setPlaybackParams(params);
                }
                track.play();
                if (listener != null) {
                    listener.playback(0);
                    if (position >= 0) listener.position(position);
                }
                int offset = 0;
                while (offset < audio.length && gen == generation) {
                    int written = track.write(audio, offset, Math.min(4096, audio.length - offset));
                    if (written <= 0) break;
                    offset += written;
                }
                if (gen == generation) {
                    // let the buffered tail play out
                    int frames = audio.length / 2;
                    while (gen == generation && track.getPlaybackHeadPosition() < frames
                            && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        Thread.sleep(10);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "play: " + e);
            } finally {
                synchronized (this) {
                    if (track != null) {
                        try {
                            track.stop();
                        } catch (IllegalStateException ignored) {
                        }
                        track.release();
                    }
                    if (audioTrack == track) audioTrack = null;
                }
                if (listener != null) listener.playback(1);
            }
        });
    }

    private AudioTrack createTrack() {
        int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        return new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(minBuffer * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
    }

    /**
     * Stops the clip that is playing; clips queued before the stop are skipped.
     */
    public void stop() {
        stopped = true;
        synchronized (this) {
            generation++;
            if (audioTrack != null) {
                try {
                    audioTrack.pause();
                    audioTrack.flush();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    /**
     * Stops playback; the player can still be used afterwards.
     */
    public void destoryPlay() {
        stop();
    }
}
