/*
 * Runs offline text-to-speech through the OfflineTTS engine as a FIFO queue of suspend lambdas.
 * translateTts only enqueues work, getNextTask hands it out in order, and the sender and receiver
 * coroutines started by startCoroutine share a channel inside one Job. Each task pushes text to
 * the engine, then polls for audio chunks every 500 ms and forwards them to the listener and, with
 * autoPlay, to the player. Polling stops when a chunk is marked last or the Job is no longer
 * active. releaseTranslator marks the current result as last, cancels the Job, clears the queue
 * and destroys the engine.
 */
package velmevel.offline.translate

import android.content.Context
import android.util.Log

import com.youdao.zhiyun.sdk.tts.OfflineTTS

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.TtsResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

import velmevel.offline.utils.AudioPlayer

class OfflineTts : ITranslate() {

    var autoPlay = false
    var hasInit = false
    var ttsResult: TtsResult? = null
    var job: Job? = null

    val APP_KEY = "YOUR_APP_KEY"

    /**
     * Assigned in initTranslate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: (BaseResult) -> Unit
    private lateinit var request: BaseRequest
    private var lastId = ""
    var currentLan = OfflineTTS.OfflineTTSLanguage.None

    /**
     * Pending work in arrival order; getNextTask removes from index 0.
     */
    val tasks = mutableListOf<suspend () -> Unit>()

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        autoPlay = request.autoPlayTTS
        this.listener = listener
        this.request = request
        withContext(Dispatchers.IO) {
            initTranslateWork(request, this@OfflineTts, listener)
        }
    }

    /**
     * The outer Job is the parent of both inner coroutines, so cancelling job stops both, and
     * running tasks see isActive turn false.
     */
    internal fun startCoroutine() {
        job = CoroutineScope(Dispatchers.IO).launch {
            val channel = Channel<Any>()
            launch { startCoroutineSender(this@OfflineTts, channel) }
            launch { startCoroutineReceiver(channel) }
        }
        job?.start()
    }

    /**
     * Empty queue yields emptyTask(). Any exception while taking the head is logged and replaced
     * by failedTask(), so the caller always gets something to run.
     */
    internal fun getNextTask(): suspend () -> Unit {
        return try {
            if (tasks.isNotEmpty()) {
                tasks.removeAt(0)
            } else {
                emptyTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            failedTask()
        }
    }

    override fun translateType() = TranslateType.TTS

    override fun translateTts(id: String, source: String, lanFrom: String?) {
        super.translateTts(id, source, lanFrom)

        // Requests made before hasInit becomes true are logged and dropped, not queued.
        if (!hasInit) {
            Log.e(TAG, "translateTts: not init $source")
            return
        }
        // Runs only when a consumer takes it from the queue. lastId and ttsResult then describe
        // the most recently started request.
        tasks.add {
            lastId = id
            ttsResult = TtsResult().also {
                it.id = id
                it.lanFrom = lanFrom
                it.source = source
            }

            // If the engine rejects the text, the task ends without calling the listener, though
            // ttsResult was already replaced.
            if (!OfflineTTS.pushText(source)) {
                return@add
            }

            if (autoPlay && audioPlayer.isStop()) {
                audioPlayer.resume()
            }

            while (job?.isActive == true) {
                val data = OfflineTTS.getResult()
                ttsResult?.also { result ->
                    result.audio = data.bytes
                    result.isLast = data.isLast
                    // Each chunk gets a fresh millisecond stamp, so chunks of one request are told
                    // apart by ttsId.
                    result.ttsId = System.currentTimeMillis()// update tts id
                    listener(result)
                }

                if (autoPlay) {
                    audioPlayer.play(data)
                }

                if (data.isLast) {
                    break
                }

                // A 500 ms wait between polls; a text producing three chunks takes at least about
                // one second of waits.
                delay(500)
            }

        }
    }

    override suspend fun releaseTranslator() {
        super.releaseTranslator()

        withContext(Dispatchers.IO) {
            try {
                // The listener gets a final isLast result even if playback was cut short.
                ttsResult?.also {
                    it.isLast = true
                    listener(it)
                }
                if (autoPlay) {
                    // The player is stopped before it is destroyed, and only when autoPlay could
                    // have used it.
                    audioPlayer.stop()
                    audioPlayer.destroy()
                }
                job?.cancel()
                tasks.clear()
                OfflineTTS.destory()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun initYoudaoTts(
        contxt: Context,
        appKey: String,
        secretKey: String,
        language: OfflineTTS.OfflineTTSLanguage
    ) {
        OfflineTTS.startTTS(
            contxt, appKey, secretKey, language,
        ) { _, _ ->
        }
    }

    /**
     * Created on first access, which happens only on the autoPlay paths.
     */
    private val audioPlayer: AudioPlayer by lazy { createAudioPlayer() }

    /**
     * Maps request language codes to engine languages; any code not listed looks up as null.
     */
    val ttsLanguageMap: Map<String, OfflineTTS.OfflineTTSLanguage> = mapOf(
        "zh-CN" to OfflineTTS.OfflineTTSLanguage.ZH,
        "ja" to OfflineTTS.OfflineTTSLanguage.JP,
        "ko" to OfflineTTS.OfflineTTSLanguage.KO,
        "en" to OfflineTTS.OfflineTTSLanguage.EN
    )

}
