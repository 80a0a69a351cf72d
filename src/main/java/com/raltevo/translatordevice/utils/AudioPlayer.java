/*
 * Wraps one MediaPlayer that plays an audio file by path, with asynchronous preparation, seeking,
 * speed control and completion callbacks. setTarget resets the player onto a new path and reports
 * readiness through its listener. start either plays a prepared player or queues playback for when
 * preparation ends, and recreates the player from the stored path if stop or completion released
 * it. The seek field carries a position across releases, hasPrepared gates calls that need a
 * prepared player, and isPlaying is a flag kept by these methods rather than read from
 * MediaPlayer.
 */
package com.raltevo.translatordevice.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Consumer;

import java.io.IOException;

public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private boolean isPlaying = false;
    private MediaPlayer mMediaPlayer = null;

    private Consumer<AudioPlayer> mOnPreparedListener;
    private Consumer<AudioPlayer> mOnCompletionListener;

    private int seek;
    private String path;
    private int duration;

    private boolean hasPrepared = false;

    public AudioPlayer() {
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * Stops any current playback first; preparation runs asynchronously, so the player is not
     * ready when this method returns.
     */
    public void setTarget(String path, Consumer<AudioPlayer> preparedListener) {
        this.path = path;
        this.mOnPreparedListener = preparedListener;

        try {
            if (mMediaPlayer == null) {
                //创建多媒体对象
                mMediaPlayer = new MediaPlayer();
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // The player is reset so that a player that was already used accepts a new source.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            hasPrepared = false;
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnCompletionListener(this::onCompletion);
            mMediaPlayer.setOnPreparedListener(player -> {
                // Duration is cached here so getDuration can still answer after the player is
                // released.
                duration = mMediaPlayer.getDuration();

                if (seek > 0) {
                    mMediaPlayer.seekTo(seek);
                }

                // Marked ready before the listener runs, so start and setSpeed work inside that
                // listener.
                hasPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.accept(this);
                }

                Log.d(TAG, "setTarget: " + mMediaPlayer.getDuration());
            });
        }  catch (Exception e) {
            // On a failure such as an unreadable path the player is released and nulled, so the
            // next start builds a new one from path.
            e.printStackTrace();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            hasPrepared = false;
        }
    }

    public void setOnCompletionListener(Consumer<AudioPlayer> listener) {
        this.mOnCompletionListener = listener;
    }

    /**
     * Returns true when a player exists after the call; playback may still be waiting for
     * preparation, yet isPlaying is already set to true.
     */
    public boolean start() {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            // Rebuild branch, reached after stop or completion nulled the player; playback begins
            // once preparation finishes and a stored seek is applied first.
            if (mMediaPlayer == null) {
                //创建多媒体对象
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(path);
                hasPrepared = false;
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnCompletionListener(this::onCompletion);
                mMediaPlayer.setOnPreparedListener(player -> {
                    if (seek > 0) {
                        mMediaPlayer.seekTo(seek);
                    }
                    hasPrepared = true;
                    mMediaPlayer.start();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    duration = mMediaPlayer.getDuration();
                });
            } else {
                if (hasPrepared) {
                    mMediaPlayer.start();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                } else {
                    // Still preparing: this replaces the listener installed by setTarget, so the
                    // preparedListener given there no longer fires once start is called this
                    // early.
                    mMediaPlayer.setOnPreparedListener(player -> {
                        if (seek > 0) {
                            mMediaPlayer.seekTo(seek);
                        }
                        hasPrepared = true;
                        mMediaPlayer.start();
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        duration = mMediaPlayer.getDuration();
                    });
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            hasPrepared = false;
        }
        isPlaying = mMediaPlayer != null;
        return mMediaPlayer != null;
    }

    /**
     * Releases the player entirely; a later start rebuilds it from the last path, and seek is
     * kept.
     */
    public void stop() {
        isPlaying = false;
        duration = 0;
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void resume() {
        if (mMediaPlayer != null) {
            isPlaying = true;
            mMediaPlayer.start();
        }
    }

    public void pause() {
        isPlaying = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public boolean isRunning() {
        return mMediaPlayer != null;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void seekTo(int msec) {
        // Kept so a seek made while no player exists, or before it is prepared, is applied after
        // the next preparation.
        this.seek = msec;
        if (mMediaPlayer != null && hasPrepared) {
            mMediaPlayer.seekTo(msec);
        }
    }

    /**
     * With no player, the cached value is returned, which stop has set to 0; a paused but prepared
     * player also returns the cached value.
     */
    public int getDuration() {
        if (mMediaPlayer == null) {
            return duration;
        }else if (mMediaPlayer.isPlaying()) {
            return mMediaPlayer.getDuration();
        }
        return duration;
    }

    public int getCurrentPosition() {
        if (mMediaPlayer == null) {
            // With no player, the last requested seek position is reported as the current
            // position.
            return seek;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Completion releases the player before the listener runs, so the listener sees isRunning
     * false and a duration of 0.
     */
    void onCompletion(MediaPlayer mp) {
        stop();
        if (mOnCompletionListener != null) {
            mOnCompletionListener.accept(this);
        }
    }

    public void setSpeed(float speed) {
        // Ignored until preparation completes; PlaybackParams requires API level 23.
        if (mMediaPlayer != null && hasPrepared) {
            PlaybackParams params = new PlaybackParams();
            params.setSpeed(speed);
            mMediaPlayer.setPlaybackParams(params);
        }
    }
}
