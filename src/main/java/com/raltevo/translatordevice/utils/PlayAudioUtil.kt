/*
 * Plays queued 16-bit mono PCM chunks through streaming AudioTrack instances, with one coroutine
 * job draining the queue at a time. Each play call stores the listener and adds a TtsItem to a
 * shared queue under mutex. If a job is already running, the call returns there; otherwise it
 * starts a job that builds or reuses a track, polls the queue, writes each chunk and ends when the
 * queue is empty after a write. playByQueen and playByQueen2 drive audioTrack, while
 * playByQueenSpeak drives audioTrackSpeak, but all three share the queue, queueJob and the
 * listener. setPlay reports a start at once and an end after a short delay on the main thread;
 * cancelQueue, stop and destroy tear everything down.
 */
package com.raltevo.translatordevice.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.PlaybackParams
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.raltevo.translatordevice.app.App
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.home.data.TtsItem
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

//音频播放,带队列
object PlayAudioUtil {
    private const val TAG = "PlayVoiceUtil"
    /**
     * bufferSize is overwritten by each track init; the 16000 bytes derived from SAMPLE_RATE only
     * stand until the first one.
     */
    private var SAMPLE_RATE = 8000
    private var bufferSize = SAMPLE_RATE * 2
    /**
     * Read only when a track is built, so changing it affects the next track, not the one already
     * playing.
     */
    var useMaxVol = false
    /**
     * Track for playByQueen and playByQueen2; it is set to null whenever released, so the next job
     * rebuilds it.
     */
    internal var audioTrack: AudioTrack? = null
    /**
     * Separate track for playByQueenSpeak, built by initAudioTrackTop and torn down by its job or
     * by stop.
     */
    internal var audioTrackSpeak: AudioTrack? = null
    //私有直接调用接口方法
    private var callback: PlayVoiceListener? = null
    /**
     * Held while an item is added together with the queueJob check, and while a job decides the
     * queue is empty and finishes, so those two steps cannot interleave.
     */
    private val mutex = Mutex()
    /**
     * Guards building, writing to and releasing the tracks inside the play jobs; where both locks
     * are taken, mutex is taken first.
     */
    private val audioTrackMutex = Mutex()
    private var loudness: LoudnessEnhancer? = null
    /**
     * Set before each chunk is written; both runnables report it, so an end callback carries the
     * direction of the last chunk written.
     */
    internal var currentDirection = 0 // 0 means defaults

    /**
     * One FIFO shared by all three play methods, so a chunk added by one while another's job runs
     * is played on the running job's track.
     */
    private val ttsQueen: ConcurrentLinkedQueue<TtsItem> by lazy {
        ConcurrentLinkedQueue<TtsItem>()
    }

    /**
     * While this job is active, every play call only enqueues. The job clears it after draining,
     * and cancelQueue clears it as well.
     */
    private var queueJob: Job? = null

    /**
     * Read through isPlaying; set at once by PlayRunnable and reset by the delayed
     * SetStopRunnable.
     */
    private var playing = AtomicBoolean(false)

    /**
     * setPlay(true) runs this directly on the job's thread rather than posting it, so the start
     * callback arrives off the main thread, once for each chunk written.
     */
    private val PlayRunnable = Runnable {
        playing.set(true)
        callback?.playback(0, currentDirection)
    }
    /**
     * Posted to the main handler, so the end callback runs on the main thread.
     */
    private val SetStopRunnable = Runnable {
        playing.set(false)
        callback?.playback(1, currentDirection)
    }


    interface PlayVoiceListener {
        /**
         * @param state  0:开始  1:结束
         */
        fun playback(state: Int, direction: Int = 0)

        /**
         * Called before each poll result with the item's position and direction; a poll that finds
         * the queue empty reports -1 and 0.
         */
        fun position(state: Int, dir: Int = 0)

    }


    /**
     * Replaces audioTrack without releasing the old one, so callers release it first. The buffer
     * is the platform minimum, doubled only at 8000 Hz: if the minimum were 640 bytes, 8 kHz would
     * get 1280 bytes and 16 kHz would get the bare minimum.
     */
    fun initAudioTrack(sampleRate: Int = 8000) {//推流默认8k
        bufferSize = AudioTrack.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
        ) * if (sampleRate == 8000) 2 else 1

        val builder = AudioTrack.Builder()
        builder.setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
        builder.setAudioFormat(
            AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()
        )
        builder.setBufferSizeInBytes(bufferSize)
        builder.setTransferMode(AudioTrack.MODE_STREAM)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_NONE)
        }
        // A fresh session for each track lets the LoudnessEnhancer below attach to this track
        // alone.
        builder.setSessionId(AudioManager.AUDIO_SESSION_ID_GENERATE)
        audioTrack = builder.build()
        if (useMaxVol) {
            // playbackRate is set to the format's own rate, so pitch and speed stay unchanged;
            // setTargetGain takes millibels, so 1000 is about 10 dB.
            audioTrack?.playbackRate = sampleRate
            loudness?.release()
            loudness = LoudnessEnhancer(audioTrack!!.audioSessionId)
            loudness!!.setTargetGain(1000)
            loudness!!.enabled = true
        }
        // Applies the stored speed at once, since a new track starts at normal speed.
        initSpeed()
    }

    /**
     * Same build as initAudioTrack but into audioTrackSpeak; every call uses the 8000 Hz default,
     * so its buffer is always twice the minimum.
     */
    private fun initAudioTrackTop(sampleRate: Int = 8000) {//推流默认8k
        bufferSize = AudioTrack.getMinBufferSize(
            sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
        ) * if (sampleRate == 8000) 2 else 1

        val builder = AudioTrack.Builder()
        builder.setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
        builder.setAudioFormat(
            AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()
        )
        builder.setBufferSizeInBytes(bufferSize)
        builder.setTransferMode(AudioTrack.MODE_STREAM)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_NONE)
        }
        builder.setSessionId(AudioManager.AUDIO_SESSION_ID_GENERATE)
        audioTrackSpeak = builder.build()
        if (useMaxVol) {
            audioTrackSpeak?.playbackRate = sampleRate
            // Both track inits share one loudness field, so building one track releases and
            // replaces the other's enhancer; destroy releases the last one.
            loudness?.release()
            loudness = LoudnessEnhancer(audioTrackSpeak!!.audioSessionId)
            loudness!!.setTargetGain(1000)
            loudness!!.enabled = true
        }
        initSpeedSpake()
    }


    /**
     * Reads the stored speed on each call, so a changed setting reaches a running track only when
     * this runs again. setPlaybackParams throws on an invalid speed or on a track that cannot take
     * params; the catch only prints, and the previous speed stays.
     */
    fun initSpeed() {
        try {
            if (null != audioTrack) {
                val speed = MMKVUtils.getFloat(MMKVConstant.LIVE_VOICE_SPEED, 1.0f)
                val params = PlaybackParams()
                params.speed = speed
                audioTrack?.playbackParams = params
                Log.d(TAG, "播报速率 speed==:$speed")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * Same as initSpeed for audioTrackSpeak; the speed also sets how long the drain in
     * playByQueenSpeak waits before release.
     */
    fun initSpeedSpake() {
        try {
            if (null != audioTrackSpeak) {
                val speed = MMKVUtils.getFloat(MMKVConstant.LIVE_VOICE_SPEED, 1.0f)
                val params = PlaybackParams()
                params.speed = speed
                audioTrackSpeak?.playbackParams = params
                Log.d(TAG, "播报速率 speed==:$speed")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     *		清除播放队列，停止播放
     */

    fun cancelQueue() {
        // Clearing first means a cancelled job that polls once more finds nothing. stop then
        // pauses, flushes and releases both tracks, discarding audio already written.
        ttsQueen.clear()
        queueJob?.cancel()
        queueJob = null
        stop()
    }


    /**
     * Plays on audioTrack at the 8000 Hz default. Null or empty audio returns without enqueuing,
     * but the listener is replaced either way.
     */
    suspend fun playByQueen(audio: ByteArray?, direction: Int = 0, lis: PlayVoiceListener? = null, position: Int) {
        callback = lis
        if (audio == null || audio.isEmpty()) return
        mutex.withLock {
            ttsQueen.add(TtsItem(direction, audio, position))
            // The running job will poll this item, so only the first call of a burst starts a job.
            if (queueJob?.isActive == true) return
            queueJob?.cancel()
        }
        queueJob = App.doActionInIO {
            // Records whether the job released the track itself; if not, finally releases it,
            // which covers cancellation and errors.
            var drained = false
            try {
                audioTrackMutex.withLock {
                    // A released or failed track is rebuilt before play; an initialized one, such
                    // as the track playByQueen2 leaves behind, is reused as it is.
                    if (audioTrack == null || audioTrack?.state != AudioTrack.STATE_INITIALIZED) {
                        audioTrack?.release()
                        initAudioTrack()
                    }
                    audioTrack?.play()
                }
                while (true) {
                    if (!isActive) break
                    // A null poll reports position -1 and waits 50 ms before trying again.
                    val item = ttsQueen.poll()
                    val audio = item?.audio
                    val direction = item?.direction ?: 0
                    val posion = item?.position ?: -1
                    callback?.position(posion, direction)
                    if (audio != null && audio.isNotEmpty()) {
                        ensureActive()
                        currentDirection = direction
                        audioTrackMutex.withLock {
                            // A track that is uninitialized or already stopped is rebuilt and
                            // restarted instead, and this chunk is dropped.
                            if (audioTrack?.state == AudioTrack.STATE_INITIALIZED &&
                                audioTrack?.playState != AudioTrack.PLAYSTATE_STOPPED
                            ) {
                                try {
                                    Log.d(TAG, "tts playVoiceSingle run:  --" + audio.size + "")
                                    setPlay(true)
                                    // In stream mode this write blocks until the chunk is in the
                                    // track's buffer, so the end callback that follows marks the
                                    // chunk as queued, not as heard.
                                    audioTrack?.write(audio, 0, audio.size)
                                    Log.d(TAG, "tts playVoiceSingle run: --write结束")
                                    callback?.playback(1, direction)
                                } catch (e: Exception) {
                                    // Rebuilding after a failed write drops this chunk; the loop
                                    // goes on with the next one.
                                    e.printStackTrace()
                                    audioTrack?.release()
                                    initAudioTrack()
                                    audioTrack?.play()
                                }
                            } else {
                                Log.e(TAG, "AudioTrack is not initialized or already stopped")
                                audioTrack?.release()
                                initAudioTrack()
                                audioTrack?.play()
                            }
                        }
                        // The loop ends as soon as the queue is empty after a write; the check, the
                        // release and clearing queueJob share the mutex, so an item added after it
                        // starts a new job. stop() lets the written tail play out in stream mode; the
                        // track is released once its buffer has had time to play at its speed.
                        drained = mutex.withLock {
                            if (ttsQueen.isEmpty()) {
                                audioTrackMutex.withLock {
                                    audioTrack?.run {
                                        stop()
                                        // Worked example: a 640-frame buffer at 8000 Hz and speed
                                        // 1.0 waits 80 ms, and at speed 2.0 it waits 40 ms.
                                        delay((1000f * bufferSizeInFrames / sampleRate / playbackParams.speed).toLong())
                                        release()
                                    }
                                    audioTrack = null
                                }
                                queueJob = null
                                true
                            } else false
                        }
                        if (drained) {
                            // The end callback is posted to run 150 ms later on the main thread.
                            setPlay(false)
                            break
                        }
                    } else {
                        delay(50)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation from cancelQueue ends the loop here and is only logged; finally
                // then releases the track.
                Log.d(TAG, "Coroutine was cancelled")
            } finally {
                // Skipped after a drain, where the track was already stopped and released.
                if (!drained) audioTrackMutex.withLock {
                    audioTrack?.release()
                    audioTrack = null
                }
            }
        }
    }

    /**
     * 同一时间只能播放一个音频
     */

    suspend fun playByQueen2(audio: ByteArray?, direction: Int = 0, samples: Int = 8000, lis: PlayVoiceListener? = null) {
        // Here samples is used only when the track has to be built, and the job keeps audioTrack
        // alive after draining, so the next call reuses it.
        callback = lis
        if (audio == null || audio.isEmpty()) return
        Log.d("MicroSoftTts", "playByQueen2:$samples")
        mutex.withLock {
            ttsQueen.add(TtsItem(direction, audio, 0))
            if (queueJob?.isActive == true) {
                Log.d("playByQueen", "return,queueJob.isActive ttsQueen:" + ttsQueen.size)
                return
            }
            queueJob?.cancel()
            // Unlike in playByQueen, the job is created while mutex is still held.
            queueJob = App.doActionInIO {
                // An initialized track keeps its existing rate; only its speed is refreshed from
                // storage.
                if (audioTrack == null || audioTrack?.state != AudioTrack.STATE_INITIALIZED) {
                    if (audioTrack != null) {
                        audioTrack!!.release()
                        Log.d("playByQueen", "audioTrack!!.release")
                    }
                    initAudioTrack(samples)
                } else {
                    initSpeed()
                }
                audioTrack?.play()
                if (!isActive) return@doActionInIO
                var audio: ByteArray? = ttsQueen.poll()?.audio
                // One empty poll waits 50 ms before the loop starts, and each later empty poll
                // waits again.
                if (audio == null) {
                    delay(50)
                }
                while (true) {
                    ensureActive()
                    if (audio !== null) {
                        currentDirection = direction;
                        // A failed write is only logged, and a track that is not initialized skips
                        // the chunk; neither case rebuilds the track.
                        if (audioTrack?.state == AudioTrack.STATE_INITIALIZED) {
                            try {
                                Log.d("playByQueen", "tts playVoiceSingle run:  --" + audio.size + "")
                                setPlay(true)
                                audioTrack?.write(audio, 0, audio.size)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.d("playByQueen", "tts playVoiceSingle run: " + e.message)
                            }
                        }
                        // queueJob is cleared with the check under the mutex, so an item added
                        // after it starts a new job.
                        if (mutex.withLock { ttsQueen.isEmpty().also { if (it) queueJob = null } }) {
                            // The track is neither stopped nor released here, so it stays playing
                            // for the next call.
                            setPlay(false)
                            return@doActionInIO
                        }
                    }
                    if (!isActive) return@doActionInIO
                    audio = ttsQueen.poll()?.audio
                    if (audio == null) delay(50)
                }
            }
        }
    }

    /**
     * Stops both tracks at once. pause then flush discards audio not yet played, unlike the drain
     * in the jobs, and release frees each track, so the jobs rebuild it next time. The end is
     * still reported 150 ms later through setPlay.
     */
    fun stop() {
        setPlay(false)
        try {
            audioTrack?.run {
                pause()
                flush()
                release()
                audioTrack = null
                Log.d("音频流程","AAA")
            }
            audioTrackSpeak?.run {
                pause()
                flush()
                release()
                audioTrackSpeak = null
                Log.d("音频流程","AAA")
            }
        } catch (e: Exception) {
            Log.d("音频流程","--"+e.message)
            e.printStackTrace()
        }
    }

    /**
     * Starts are reported synchronously, while ends are debounced: each stop removes any pending
     * SetStopRunnable and posts a new one, so several stops within 150 ms give one end callback.
     * With isHit false the end is posted with no delay.
     */
    private fun setPlay(play: Boolean,isHit:Boolean = true,dir:Int = 0) {
            val delay = if(isHit) 150L else 0L
            if (play) {
                PlayRunnable.run()
            } else {
                ThreadUtils.getMainHandler().removeCallbacks(SetStopRunnable)
                ThreadUtils.getMainHandler().postDelayed(SetStopRunnable, delay)
            }
    }

    val isPlaying:Boolean get() = playing.get()

    /**
     * The callback is cleared first, so the end posted by stop reaches no listener. cancelQueue
     * already calls stop, so the second stop finds both tracks null.
     */
    fun destroy() {
        callback = null
        loudness?.release()
        cancelQueue()
        stop()
    }



    suspend fun playByQueenSpeak(audio: ByteArray?, direction: Int = 0, lis: PlayVoiceListener? = null,position: Int,isWf:Boolean=false) {
        // Shares the queue and job with playByQueen but plays on audioTrackSpeak; with isWf the
        // output is routed by direction first.
        callback = lis
        if (audio == null || audio.isEmpty()) return
        mutex.withLock {
            ttsQueen.add(TtsItem(direction,audio,position))
            if (queueJob?.isActive == true) {
                Log.d(TAG, "return,queueJob.isActive ttsQueen:" + ttsQueen.size )
                return
            }
            queueJob?.cancel()
        }
        queueJob = App.doActionInIO {
            var drained = false
            try {
                // Setup holds audioTrackMutex through routing and the 1500 ms wait, so other track
                // users wait too; with isWf, routing adds about one more second.
                audioTrackMutex.withLock {
                    if (audioTrackSpeak == null || audioTrackSpeak?.state != AudioTrack.STATE_INITIALIZED) {
                        audioTrackSpeak?.release()
                        initAudioTrackTop()
                    }
                    if (isWf){
                        // Routing uses the direction of this call, not the directions of the items
                        // queued later.
                        routeOutputByAudioManager(direction)
                    }
                    Log.d("双语播报-->","扬声器播报")

                    delay(1500)

                    audioTrackSpeak?.play()
                }
                while (true) {
                    if (!isActive) break
                    val item = ttsQueen.poll()
                    val audio = item?.audio
                    val direction = item?.direction ?: 0
                    val posion = item?.position ?: -1
                    callback?.position(posion, direction)
                    if (audio != null && audio.isNotEmpty()) {
                        ensureActive()
                        currentDirection = direction
                        audioTrackMutex.withLock {
                            if (audioTrackSpeak?.state == AudioTrack.STATE_INITIALIZED &&
                                audioTrackSpeak?.playState != AudioTrack.PLAYSTATE_STOPPED) {
                                try {
                                    Log.d(TAG, "tts playVoiceSingle run:  --" + audio.size + "")
                                    setPlay(true)
                                    audioTrackSpeak?.write(audio, 0, audio.size)
                                    Log.d(TAG, "tts playVoiceSingle run: --write结束")
                                    callback?.playback(1, direction)
                                } catch (e: Exception) {

                                    e.printStackTrace()
                                    // A failed write drops this chunk; the loop goes on with the
                                    // next item.
                                    audioTrackSpeak?.release()
                                    // The fallback rebuilds and restarts audioTrackSpeak; the
                                    // current chunk is dropped.
                                    initAudioTrackTop()
                                    audioTrackSpeak?.play()

                                }
                            } else {
                                Log.e(TAG, "AudioTrack is not initialized or already stopped")
                                audioTrackSpeak?.release()
                                initAudioTrackTop()
                                audioTrackSpeak?.play()
                            }
                        }
                        // Unlike playByQueen, the playing state is not cleared here; it is cleared
                        // only by stop or another path. As in playByQueen, the check, the release
                        // and clearing queueJob share the mutex, so an item added after it starts a
                        // new job, and the written tail plays out before the track is released.
                        drained = mutex.withLock {
                            if (ttsQueen.isEmpty()) {
                                audioTrackMutex.withLock {
                                    audioTrackSpeak?.run {
                                        stop()
                                        delay((1000f * bufferSizeInFrames / sampleRate / playbackParams.speed).toLong())
                                        release()
                                    }
                                    audioTrackSpeak = null
                                }
                                queueJob = null
                                true
                            } else false
                        }
                        if (drained) break
                    } else delay(50)
                }
            } catch (e: CancellationException) {
                Log.d(TAG, "Coroutine was cancelled")
            } finally {
                if (!drained) audioTrackMutex.withLock {
                    audioTrackSpeak?.release()
                    audioTrackSpeak = null
                }
            }

        }
    }

    /**
     * Direction 0 switches to Bluetooth SCO with the speaker off in normal mode, and 1 switches to
     * the speakerphone with SCO off in communication mode; any other value changes nothing. The
     * mode is set first, and the switch follows one second later.
     */
    suspend fun routeOutputByAudioManager(direction: Int) {
        val audioManager = ITourBudsApplication.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        when (direction) {
            0 -> {
                audioManager.mode = AudioManager.MODE_NORMAL
                delay(1000)
                audioManager.isBluetoothScoOn = true
                audioManager.isSpeakerphoneOn = false
                Log.d("翻译播报后--->","耳机")
            }
            1 -> {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                delay(1000)
                audioManager.isSpeakerphoneOn = true
                audioManager.isBluetoothScoOn = false
                // On devices this check accepts, defStreamVolume is also called with 0 and the
                // manager.
                if (LoginManage.isVivoDevice()) {
                    LoginManage.defStreamVolume(0,audioManager)
                }
                Log.d("翻译播报后--->","扬声器")
            }
        }
    }

}
