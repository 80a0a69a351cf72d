/*
 * Combines offline speech recognition with on-device translation. initTranslate loads a Vosk model
 * from the request's path and starts a SpeechService listening at 16000 Hz, then builds an ML Kit
 * translator for the request's language pair and downloads its model if needed. Partial and final
 * text from recognitionListener flows into translateSource, which sends each translation to the
 * stored listener as an StsResult, or an ErrorResult on failure. The model, recognizer, service,
 * translator, listener and request are shared fields, so initTranslate has to run before any text
 * is translated. releaseTranslator closes them under a mutex and clears the callbacks last, on the
 * main thread.
 */
package velmevel.offline.translate

import android.util.Log

import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.StsResult

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.vosk.Model
import org.vosk.Recognizer
import org.vosk.android.RecognitionListener
import org.vosk.android.SpeechService

class OfflineVoskSts : ITranslate() {
    /**
     * Set to true once a translator has been requested, and to false when the language pair cannot
     * be resolved.
     */
    private var nmtInit: Boolean = false
    var model: Model? = null
    private var rec: Recognizer? = null
    private var speechService: SpeechService? = null
    private var options: TranslatorOptions? = null
    private var translator: com.google.mlkit.nl.translate.Translator? = null
    private var listener: ((BaseResult) -> Unit)? = null
    /**
     * Holds the request from the latest initTranslate; recognition callbacks read its languages
     * and itemType from it and drop text while it is null.
     */
    private var newResquest: BaseRequest? = null
    /**
     * Holds the last partial text sent for translation, so that a repeated identical partial
     * hypothesis is skipped.
     */
    var partialText: String = ""
    var finalText: String = ""
    private var errorCount = 0
    /**
     * Makes overlapping releaseTranslator calls run one after another instead of closing the same
     * objects at once.
     */
    private val releaseLock = Mutex()

    override suspend fun initTranslate(
        request: BaseRequest,
        listener: (BaseResult) -> Unit
    ) {
        this.listener = listener
        newResquest = request
        withContext(Dispatchers.IO) {
            Log.d("初始化次数-->", "1")
            val voskFilePath = request.voskFilePath
            try {
                // An earlier model is closed before a new one is loaded; if loading throws
                // IOException, model stays null, no recognizer or service is built below, and an
                // ErrorResult is reported instead of START.
                if (model != null) {
                    model?.close()
                    model = null
                }


                model = Model(voskFilePath)


            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                // Any previous service and recognizer are stopped and closed before new ones are
                // made, so at most one SpeechService is left listening.
                speechService?.stop()
                speechService?.shutdown()
                options = null
                speechService = null
                rec?.close()
                rec = null
                Thread.sleep(1000)
                if (model != null) {
                    // Recognizer and SpeechService get the same 16000 Hz rate, so the audio the
                    // service records matches what the recognizer decodes.
                    rec = Recognizer(model, 16000.0f)
                    if (rec != null) {
                        speechService = SpeechService(rec, 16000.0F)
                    }
                    if (speechService != null) {
                        speechService?.startListening(recognitionListener)
                    }

                }
                // START is reported only when the service was created; otherwise an error result
                // tells the caller that the model or recognizer could not be set up.
                if (speechService != null) {
                    listener.invoke(StateResult().apply {
                        state = TranslateState.START
                        serviceId = "vosk"
                    })
                } else {
                    listener.invoke(ErrorResult().apply {
                        serviceId = "vosk"
                    })
                }

            } catch (e: IOException) {
                e.printStackTrace()
            }

            //ML kit初始化
            var lanFromInit = request.lanFrom
            var lanToInit = request.lanTo

            if (lanFromInit.isNullOrEmpty() || lanToInit.isNullOrEmpty()) {
                nmtInit = false
                listener.invoke(ErrorResult().apply {
                    serviceId = "google"
                    code = "1024"
                })
                return@withContext
            }

            // Only the exact tag "zh-CN" is shortened to "zh" before the ML Kit lookup; other tags
            // such as "en" pass through unchanged.
            if (lanFromInit == "zh-CN") {
                lanFromInit = "zh"
            }

            if (lanToInit == "zh-CN") {
                lanToInit = "zh"
            }
            Log.d(TAG, "lanFromInit ==$lanFromInit;;lanToInit ==$lanToInit")
            val sourceLang = TranslateLanguage.fromLanguageTag(lanFromInit)
            val targetLang = TranslateLanguage.fromLanguageTag(lanToInit)

            // fromLanguageTag returns null for a tag ML Kit does not support; that is reported
            // as an error result before the options are built.
            if (sourceLang == null || targetLang == null) {
                nmtInit = false
                listener.invoke(ErrorResult().apply {
                    serviceId = "google"
                    code = "1024"
                })
                return@withContext
            }
            options =
                TranslatorOptions.Builder().setSourceLanguage(sourceLang!!)
                    .setTargetLanguage(targetLang!!).build()

            translator = Translation.getClient(options!!)

            val conditions = DownloadConditions.Builder().build()

            // The download runs asynchronously, so nmtInit becomes true before it finishes; a
            // failure arrives later as an ErrorResult with serviceId "voskGoogle" and code 500.
            translator?.downloadModelIfNeeded(conditions)
                ?.addOnSuccessListener {
                    // 模型已就绪，无需额外处理
                }
                ?.addOnFailureListener {
                    Log.d("翻译语言", "模型下载失败开始回调重启: ${it.message}")
                    listener.invoke(ErrorResult().apply {
                        serviceId = "voskGoogle"
                        code = "500" })

                }

            nmtInit = true
        }
    }

    /**
     * Has an empty body; audio reaches the recognizer through the SpeechService started in
     * initTranslate.
     */
    override fun translateSts(
        id: String,
        audio: ByteArray
    ) {

    }

    override fun translateType(): TranslateType {
        return TranslateType.GOOGLE_AND_ASR
    }

    //---------------
    /**
     * 使用Google ML Kit翻译文本
     * @param originalText 原始文本
     * @param isPartial 是否是部分结果
     * @param baseRequest 请求对象
     * @param textToTranslate 要翻译的文本
     */
    private fun translateSource(
        originalText: String,
        isPartial: Boolean,
        baseRequest: BaseRequest,
        textToTranslate: String
    ) {
        // Copies the field into a local, so a release that sets translator to null after this
        // check does not change the object used below; an IllegalStateException from translate is
        // only logged, and no result is sent.
        val translator = translator
        if (translator != null) {
            try {
                val task = translator.translate(textToTranslate)
                task.addOnSuccessListener { translatedText ->
                        val stsResult = StsResult()
                        val map = HashMap<String, String>()
                        // Keys the result by the request's tag as given, e.g. "zh-CN" rather than
                        // the "zh" used to build the translator.
                        map[baseRequest.lanTo!!] = translatedText
                        stsResult.apply {
                            // 设置源文本
                            source = originalText
                            // 设置目标文本
                            target = map
                            // 设置是否是部分识别结果
                            this.partial = isPartial
                            // 设置源语言和目标语言
                            lanFrom = baseRequest.lanFrom
                            lanTo = baseRequest.lanTo
                            itemType = baseRequest.itemType
                        }
                        // 通过listener回调结果
                        listener?.invoke(stsResult)
                    }
                    .addOnFailureListener { exception ->
                        // 翻译失败时记录错误日志
                        Log.e(TAG, "翻译错误: ${exception.message}")
                        // Failed translations use code 1024 with serviceId "google", the same pair
                        // used for unresolved languages in initTranslate.
                        listener?.invoke(ErrorResult().apply {
                            code = "1024"
                            serviceId = "google"
                        })
                    }
            } catch (e: IllegalStateException) {
                Log.e(TAG, "Translator 已被关闭，无法翻译")
            }
        } else {
            // 当Translator为空时记录错误
            Log.e(TAG, "Translator 已被关闭，无法翻译")
        }
    }

    /**
     * Vosk语音识别监听器
     * 用于处理语音识别的各种状态和结果
     */
    private var recognitionListener: RecognitionListener = object : RecognitionListener {
        /**
         * 实时返回解析音频结果
         * 用于处理部分未完成的识别结果
         */
        override fun onPartialResult(hypothesis: String?) {
            // 将识别结果转换为JSON对象
            val result = if (hypothesis != null) JSONObject(hypothesis) else null
            // 提取部分识别结果文本
            val text = result?.getString("partial")
            // 检查识别结果有效性，避免重复处理最后一句
            if (!text.isNullOrEmpty() && text != partialText &&
                speechService != null) {

                // Vosk's partial hypothesis carries its text under "partial". For the stream
                // "hello", "hello", "hello world", only two translations start, because the repeat
                // matches partialText, which is updated before translating.
                val baseRequest = newResquest
                if (baseRequest != null) {
                    Log.d(TAG, "此时得partial:$text")
                    partialText = text
                    translateSource(text, true, baseRequest, text)
                }

            }
        }


        /**
         * 实时返回最终识别结果
         * 当一句话识别完成时会触发此回调
         */
        override fun onResult(hypothesis: String?) {
            // The final hypothesis carries its text under "text"; it is translated with isPartial
            // false, and nothing happens when the text is empty, when the service has been
            // released, or when the text equals finalText.
            if (hypothesis == null) return
            val result = JSONObject(hypothesis)
            val text = result.getString("text")
            if (text.isNullOrEmpty() || speechService == null || text == finalText) {
                return
            }
            val baseRequest = newResquest ?: return
            translateSource(text, false, baseRequest, text)
        }

        /**
         * 识别结束且语音活动结束时返回完整结果
         * 在整个语音会话结束时调用
         */
        override fun onFinalResult(hypothesis: String?) {
            // 预留方法，目前未实现具体功能
        }

        /**
         * 识别发生异常时的回调
         * @param e 异常对象
         */
        override fun onError(e: Exception) {
            // Errors and timeouts are only logged; the listener receives no result for them.
            Log.d(TAG, "onError")
        }

        /**
         * 超时回调
         * 当识别请求超时时触发
         */
        override fun onTimeout() {
            Log.d(TAG, "onTimeout")
        }
    }

    /**
     * 判断语言是否为中文或英文
     */
    fun isYdLan(s: String): Boolean {
        // Returns true for exactly "zh-CN" or "en"; "zh" or "en-US" give false.
        return s == "zh-CN" || s == "en"
    }



    /**
     * The service is stopped before the recognizer it feeds is closed, and the model is closed
     * after the recognizer built from it. An exception skips the remaining closes, which leaves
     * those fields set, and is only logged.
     */
    override suspend fun releaseTranslator() {
        releaseLock.withLock {
            Log.d(TAG, "releaseTranslator: 开始释放翻译资源...")
            // 1. 切换到IO线程执行耗时资源释放操作
            withContext(Dispatchers.IO) {

                    try {
                        // 1.1 停止并销毁Vosk识别服务
                        speechService?.stop()
                        speechService?.cancel()
                        speechService?.shutdown()
                        speechService = null

                        // 1.3 释放语音识别器
                        rec?.close()
                        rec = null

                        // 1.4 释放Google翻译器
                        translator?.close()
                        translator = null

                        // 1.5 释放Vosk模型
                        model?.close()
                        model = null

                        Log.d(TAG, "releaseTranslator: IO层资源释放完成")
                    } catch (e: Exception) {
                        Log.e(TAG, "releaseTranslator: 释放异常 ${e.message}")
                    }

            }

            // 2. 切换到主线程清理回调
            withContext(Dispatchers.Main) {

                // 2.1 清空回调和请求
                listener = null
                // With the request cleared, later recognition callbacks drop their text;
                // translations already in flight call listener?.invoke and so deliver nothing.
                newResquest = null
                Log.d(TAG, "releaseTranslator: 主线程清理完成")
            }
        }
    }
}
