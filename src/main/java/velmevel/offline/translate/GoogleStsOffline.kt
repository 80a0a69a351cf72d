/*
 * initTranslate keeps the request and listener, checks the language pair, creates the ML Kit
 * translator and starts the Youdao recogniser. The recogniser's callback sets start, reports START
 * and launches the poll loop. translateSts feeds audio in only while start is true, and pollAsr
 * turns the recognised text into translate() calls that report back through the same listener.
 * releaseTranslator clears start, cancels the poll job and frees recogniser and translator, after
 * which translate() does nothing.
 */
package velmevel.offline.translate

import android.util.Log
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.youdao.zhiyun.sdk.asr.OfflineASR
import com.youdao.zhiyun.sdk.asr.YoudaoASRApplication
import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.StsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Offline speech translation for pairs the Youdao NMT models don't cover: speech is recognised by
 * the Youdao offline ASR (resources in offlinePath/asr) and the text is translated on the device by
 * ML Kit. Errors: "asr" when the recogniser can't start, "google" when the pair or the model is
 * missing.
 */
class GoogleStsOffline : ITranslate() {

    private val MY_APP_KEY = "YOUR_APP_KEY"
    private val THREAD_NUM = 3
    private var listener: ((BaseResult) -> Unit)? = null
    private var request: BaseRequest? = null
    private var translator: Translator? = null
    /**
     * The poll loop runs in this scope; release cancels its job, not the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var job: Job? = null
    /**
     * True only after the recogniser has started; it gates both incoming audio and the poll loop.
     */
    var start = false

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        this.listener = listener
        this.request = request
        withContext(Dispatchers.IO) {
            // Only these four source languages have offline recognition; any other maps to null.
            val asrLang = when (request.lanFrom) {
                "zh-CN" -> OfflineASR.Lang.ZH
                "en" -> OfflineASR.Lang.EN
                "ja" -> OfflineASR.Lang.JA
                "ko" -> OfflineASR.Lang.KO
                else -> null
            }
            // ML Kit knows Chinese as zh, so zh-CN is renamed first. An unknown tag gives null, so
            // "xx" to "en" fails here.
            val from = request.lanFrom?.let { TranslateLanguage.fromLanguageTag(if (it == "zh-CN") "zh" else it) }
            val to = request.lanTo?.let { TranslateLanguage.fromLanguageTag(if (it == "zh-CN") "zh" else it) }
            // The pair is checked before recognition, so a source language unknown to both reports
            // "google", not "asr".
            if (from == null || to == null) {
                error("google", "1024", "not support this language pair ${request.lanFrom} -> ${request.lanTo}")
                return@withContext
            }
            if (asrLang == null) {
                error("asr", "-1", "no offline speech recognition for ${request.lanFrom}")
                return@withContext
            }
            // No model download is started here; failed translations are reported by translate()
            // as "google" errors.
            translator = Translation.getClient(
                TranslatorOptions.Builder().setSourceLanguage(from).setTargetLanguage(to).build()
            )
            // Resources are read from offlinePath plus /asr; the outcome arrives in the callback,
            // not as a return value.
            YoudaoASRApplication.init(
                Util.getContext(), MY_APP_KEY, asrLang, request.offlinePath + "/asr", THREAD_NUM, 0
            ) { b, mError ->
                Log.d(TAG, "init asr: $b $mError")
                if (!b) {
                    start = false
                    // With no error object, both code and msg become the text "null".
                    error("asr", mError?.code.toString(), mError?.message.toString())
                    return@init
                }
                try {
                    OfflineASR.startAsr()
                } catch (e: Exception) {
                    // start stays false on this path, so incoming audio is dropped and no poll
                    // loop runs.
                    error("asr", "-1", e.message.toString())
                    return@init
                }
                // Set before the job launches, since pollAsr ends as soon as it sees start false.
                start = true
                listener(StateResult().apply {
                    state = TranslateState.START
                    lanFrom = request.lanFrom
                    lanTo = request.lanTo
                    serviceId = "google"
                })
                job = scope.launch { pollAsr() }
            }
        }
    }

    /** Reads the recognised text every 800 ms: "finished#in progress", as OfflineSts does. */
    private suspend fun pollAsr() {
        while (start && scope.isActive) {
            try {
                val data = OfflineASR.getString()
                if (data.isNotEmpty()) {
                    // For example, "hello there#how a" yields a final "hello there" and a partial
                    // "how a". An empty part is skipped, and a reply with more than one # is
                    // ignored.
                    val list = data.split("#")
                    if (list.size == 2) {
                        if (list[0].isNotEmpty()) translate(list[0], false)
                        if (list[1].isNotEmpty()) translate(list[1], true)
                    } else if (list.size == 1) {
                        // Text without # is treated as still in progress.
                        translate(list[0], true)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "pollAsr: ", e)
            }
            delay(800)
        }
    }

    private fun translate(source: String, partial: Boolean) {
        val request = request ?: return
        // Before init or after release there is no translator, so the text is dropped.
        val translator = translator ?: return
        translator.translate(source)
            .addOnSuccessListener { text ->
                listener?.invoke(StsResult().apply {
                    this.source = source
                    // lanTo is non-null here, because a translator exists only when lanTo resolved
                    // to a language.
                    target = hashMapOf(request.lanTo!! to text)
                    this.partial = partial
                    lanFrom = request.lanFrom
                    lanTo = request.lanTo
                    itemType = request.itemType
                })
            }
            .addOnFailureListener {
                Log.d(TAG, "translate failed: ${it.message}")
                error("google", "1024", it.message.toString())
            }
    }

    private fun error(service: String, code: String, msg: String) {
        listener?.invoke(ErrorResult().apply {
            lanFrom = request?.lanFrom
            lanTo = request?.lanTo
            this.code = code
            this.msg = msg
            serviceId = service
        })
    }

    override fun translateSts(id: String, audio: ByteArray) {
        super.translateSts(id, audio)
        // Audio that arrives before the recogniser has started, or after release, is discarded;
        // the id is not used here.
        if (start) {
            try {
                OfflineASR.insertData(audio)
            } catch (e: Exception) {
                Log.e(TAG, "translateSts: ${e.message}")
            }
        }
    }

    override fun translateType(): TranslateType = TranslateType.STS

    override suspend fun releaseTranslator() {
        super.releaseTranslator()
        // Cleared first, so translateSts stops feeding audio and pollAsr exits before the engine
        // is ended.
        start = false
        job?.cancel()
        withContext(Dispatchers.IO) {
            try {
                OfflineASR.endAsr()
                OfflineASR.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            translator?.close()
            translator = null
        }
    }
}
