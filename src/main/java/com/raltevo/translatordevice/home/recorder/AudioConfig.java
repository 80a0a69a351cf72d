/*
 * Holds AudioRecord settings built through the nested Builder, and gives callers only getters. The
 * Builder starts from microphone input at 16000 Hz, mono and 16-bit PCM. Only the source, the
 * sample rate and the MediaProjection can be changed, and the setters range-check the source and
 * the rate. build copies the values and works out the buffer size from
 * AudioRecord.getMinBufferSize, so the size always matches the final rate and format.
 */
package com.raltevo.translatordevice.home.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

/**
 * Audio配置
 */
public class AudioConfig {
    private int audioSource;//输入源
    private int sampleRate;//采样率
    private int channelConfig;//通道数的配置
    private int audioFormat;//返回的音频数据的格式
    /**
     * Set only by build from AudioRecord.getMinBufferSize, which returns a negative error code for
     * parameters the device rejects; that value is stored as it is.
     */
    private int bufferSizeInBytes;//一帧音频录制的buffer大小
    /**
     * Null unless the Builder was given a projection.
     */
    private MediaProjection mediaProjection;

    public int getAudioSource() {
        return audioSource;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBufferSizeInBytes() {
        return bufferSizeInBytes;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public static class Builder {
        private int audioSource = MediaRecorder.AudioSource.MIC;
        private int sampleRate = 16000;
        private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        private final int bufferSizeInBytes = 0;
        private MediaProjection mediaProjection;

        public AudioConfig build() {
            AudioConfig config = new AudioConfig();
            config.audioSource = audioSource;
            config.sampleRate = sampleRate;
            config.channelConfig = channelConfig;
            config.audioFormat = audioFormat;
            config.mediaProjection = mediaProjection;
            // Computed at build time rather than in a setter, so it reflects whatever sample rate
            // was last set.
            config.bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            return config;
        }

        public Builder setAudioSource(int audioSource) {
            // Accepts 0 through 7 inclusive; -1 or 8 throws before the field changes, so a failed
            // call keeps the previous source.
            if (audioSource < 0 || audioSource > 7) {
                throw new IllegalArgumentException("audioSource must on 0 ~ 7");
            }
            this.audioSource = audioSource;
            return this;
        }


        public Builder setSampleRate(int sampleRate) {
            // Range is 4000 to 192000 Hz inclusive; for example 44100 passes and 3999 throws,
            // leaving the old rate in place.
            if (sampleRate < 4000 || sampleRate > 192000) {
                throw new IllegalArgumentException("Invalid sample rate " + sampleRate);
            }
            this.sampleRate = sampleRate;
            return this;
        }

        /**
         * Accepts null, which clears any projection set earlier.
         */
        public Builder setMediaProjection(MediaProjection mediaProjection) {
            this.mediaProjection = mediaProjection;
            return this;
        }
    }
}
