/*
 * Plays raw 16-bit mono PCM chunks by writing them into a streaming AudioTrack that is built
 * lazily. The first chunk that gets through creates and starts the track, and later chunks wait in
 * write while the buffer drains. A volatile stopped flag gates play: stop and destroy set it, and
 * resume clears it. The synchronized methods keep a write from overlapping a pause, flush or
 * release.
 */
package velmevel.offline.utils

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import com.youdao.zhiyun.sdk.tts.OfflineTTS

/**
 * Streams 16-bit mono PCM (offline TTS output) through an AudioTrack. After [stop] chunks are
 * dropped until [resume]; [destroy] releases the track.
 */
class AudioPlayer(private val sampleRate: Int = 16000) {

    private var track: AudioTrack? = null

    @Volatile
    private var stopped = false

    /**
     * Returns the existing track or builds one. It is only called from the synchronized play, so
     * at most one track is created at a time.
     */
    private fun track(): AudioTrack {
        track?.let { return it }
        val minSize = AudioTrack.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        // The buffer is the larger of the platform minimum and sampleRate bytes. At 16000 Hz that
        // gives 16000 bytes, which is 8000 two-byte samples, or half a second of audio.
        val created = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .build()
            )
            .setBufferSizeInBytes(maxOf(minSize, sampleRate))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
        // Playback starts before any data is written, so a streaming track begins output as soon
        // as write fills it.
        created.play()
        track = created
        return created
    }

    fun play(result: OfflineTTS.TTSResult?) {
        play(result?.bytes)
    }

    @Synchronized
    fun play(pcm: ByteArray?) {
        // Dropped chunks are lost, not queued. Null or empty input never creates the track.
        if (stopped || pcm == null || pcm.isEmpty()) return
        track().write(pcm, 0, pcm.size)
    }

    fun isStop(): Boolean = stopped

    @Synchronized
    fun stop() {
        stopped = true
        track?.let {
            it.pause()
            // Flush discards the written but unplayed data, so speech stops at once instead of
            // draining. AudioTrack only flushes a paused or stopped track, which is why pause
            // comes first.
            it.flush()
        }
    }

    @Synchronized
    fun resume() {
        stopped = false
        // If no track exists yet, nothing is played here; the next accepted chunk creates and
        // starts one.
        track?.play()
    }

    @Synchronized
    fun destroy() {
        stopped = true
        track?.let {
            it.stop()
            it.release()
        }
        // Clearing the field makes the next accepted chunk, after resume, build a new track
        // instead of writing to the released one.
        track = null
    }
}
