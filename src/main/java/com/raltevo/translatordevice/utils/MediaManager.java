/*
 * Plays one audio file at a time through a single MediaPlayer kept in a static field, so every
 * caller controls the same playback. playSound creates or resets that player, and the other
 * methods act on whatever it holds; after release, the next playSound builds a fresh player.
 */
package com.raltevo.translatordevice.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

public class MediaManager {
    private static MediaPlayer mMediaPlayer;
    private static boolean isPause;
    /**
     * 播放音乐
     */
    public static void playSound(String filePath,
                                 MediaPlayer.OnCompletionListener onCompletionListener) {
        // The error listener is attached only when the player is created. Returning false from it
        // means Android also calls the completion listener set for the current file.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // 设置发生错误监听
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // 发生错误重新设置
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();// 把各项参数恢复到初始状态
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);//让不同音频的设置他们的监听器
            mMediaPlayer.setDataSource(filePath);
            // prepare blocks until the file is ready. Any failure here, such as a bad path, is
            // only logged, which leaves the player unstarted.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.i("atg", "playSound: " + e);
        }
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 继续播放
     */
    public static void resume() {
        // Only a player paused through pause is restarted, since isPause is set nowhere else.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * 释放资源
     */
    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 播放经是否还在继续
     */
    public static boolean isPlaying(){
        return mMediaPlayer!=null && mMediaPlayer.isPlaying();
    }
}
