/*
 * Translates text offline with an ML Kit Translator and reports every outcome through one
 * callback. initTranslate stores that callback, resolves both language tags, builds the translator
 * and reports a START state. The translateText overloads may run only after it succeeds, since
 * translator and listener are lateinit. Each translation is asynchronous: the Task's success
 * listener sends a TextResult, and its failure listener sends an ErrorResult with code "1024" and
 * service id "google", the same error reported when a language is missing or unsupported.
 * releaseTranslator closes the translator.
 */
package velmevel.offline.translate

import android.util.Log

import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.TextResult

import com.youdao.zhiyun.sdk.nmt.OfflineNMT

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GoogleOfflineText : ITranslate() {
    /**
     * Assigned first in initTranslate so that even its validation errors reach the caller; every
     * later success and failure callback goes through it.
     */
    lateinit var listener: (BaseResult) -> Unit

    /**
     * Assigned only when both languages resolve, so after a failed initTranslate any translateText
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var translator: Translator
    private var options:TranslatorOptions?=null
    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        this.listener = listener
        // A null or empty tag on either side is rejected before any translator is built, leaving
        // translator unassigned.
        if (request.lanFrom.isNullOrEmpty() || request.lanTo.isNullOrEmpty()) {
            val errorResult =  ErrorResult()
            errorResult.code = "1024"
            errorResult.serviceId = "google"
            this.listener.invoke(errorResult)
            return
        }

        // Only the exact tag "zh-CN" is rewritten to "zh" before lookup; any other tag, such as
        // "en", is passed unchanged.
        val lanFrom = if (request.lanFrom == "zh-CN") {
            TranslateLanguage.fromLanguageTag("zh")
        } else {
            TranslateLanguage.fromLanguageTag(request.lanFrom!!)
        }
        val lanTo = if (request.lanTo == "zh-CN") {
            TranslateLanguage.fromLanguageTag("zh")
        } else {
            TranslateLanguage.fromLanguageTag(request.lanTo!!)
        }

        // fromLanguageTag gives null for an unsupported tag, which is reported as ErrorResult.
        if (lanFrom == null || lanTo == null) {
            val errorResult =  ErrorResult()
            errorResult.code = "1024"
            errorResult.serviceId = "google"
            this.listener.invoke(errorResult)
            return
        }
        // Both languages are non-null after the check above, so let always runs and the !! on
        // lanTo and options cannot throw.
        options = lanFrom?.let {
            TranslatorOptions.Builder()
                .setSourceLanguage(it)
                .setTargetLanguage(lanTo!!)
                .build()
        }
        translator = Translation.getClient(options!!)
        // START is reported only once translator is assigned, so a caller may begin translating
        // when it sees this state.
        val baseResult = StateResult()
        baseResult.state = TranslateState.START
        baseResult.serviceId = "google"
        listener.invoke(baseResult)
    }

    override fun translateText(id:String,source: String,lanFrom:String?,lanTo:String?,partial:Boolean?) {
        super.translateText( id,source, lanFrom, lanTo, partial)
        Log.d("离线文本翻译","source=${source};;lanFrom==${lanFrom};;lanTo==${lanTo}" )
        // translate returns a Task at once; this method returns before the result, which arrives
        // later in one of the listeners below.
        val result = translator.translate(source)
            result.addOnSuccessListener { singleTarget ->
                Log.d("离线文本翻译","source=${source}" )
                // targets holds one entry keyed by the target tag, e.g. lanTo "de" gives {"de" to
                // singleTarget}; lanTo must be non-null here because of the !!.
                val map= HashMap<String,String>()
                map[lanTo!!] = singleTarget
                val textResult = TextResult()
                textResult.id=id
                textResult.lanFrom = lanFrom
                textResult.lanTo = lanTo
                textResult.source = source
                textResult.targets = map
                // The single target comes from the ML Kit translator
                textResult.singleTarget = singleTarget
                listener.invoke(textResult)
                Log.d("离线文本翻译","翻译结果--translateText: $textResult")
            }
            .addOnFailureListener { exception ->
                Log.d("离线文本翻译",": 错误信息-->${exception.message}")
                // The exception message is only logged; the caller gets the generic code and
                // cannot tell this failure from a rejected language by code alone.
                val errorResult = ErrorResult()
                errorResult.code = "1024"
                errorResult.serviceId = "google"
                listener.invoke(errorResult)
            }

    }

    /**
     * Uses the languages fixed in initTranslate; the result carries only source and singleTarget,
     * with no id, languages or targets map.
     */
    override fun translateText(source: String) {
        val result = translator.translate(source)
        result.addOnSuccessListener { singleTarget ->
            Log.d("离线文本翻译","source=${source}" )
            val textResult = TextResult()
            textResult.source = source
            textResult.singleTarget = singleTarget
            listener.invoke(textResult)
            Log.d("离线文本翻译","translateText: source==${source};;singleTarget==$singleTarget")
        }
            .addOnFailureListener { exception ->
                Log.d("离线文本翻译",": 错误信息-->${exception.message}")
                val errorResult = ErrorResult()
                errorResult.code = "1024"
                errorResult.serviceId = "google"
                listener.invoke(errorResult)
            }
    }

    /**
     * Same as the single-argument overload, plus the id so the caller can match the asynchronous
     * result to its request.
     */
    override fun translateText(source: String, id: String) {
        val result = translator.translate(source)
        result.addOnSuccessListener { singleTarget ->
            Log.d("离线文本翻译","source=${source}" )
            val textResult = TextResult()
            textResult.source = source
            textResult.id = id
            textResult.singleTarget = singleTarget
            listener.invoke(textResult)
            Log.d("离线文本翻译","translateText: source==${source};;singleTarget==$singleTarget")
        }
            .addOnFailureListener { exception ->
                Log.d("离线文本翻译",": 错误信息-->${exception.message}")
                val errorResult = ErrorResult()
                errorResult.code = "1024"
                errorResult.serviceId = "google"
                listener.invoke(errorResult)
            }
    }

    override fun translateType(): TranslateType {
        return TranslateType.GOOGLE_TEXT
    }

    /**
     * close runs on the IO dispatcher. The translator must not be used afterwards. Nothing is
     * closed when initTranslate reported an error and never assigned it.
     */
    override suspend fun releaseTranslator() {
        super.releaseTranslator()
        if (!::translator.isInitialized) return
        withContext(Dispatchers.IO){
             translator.close()
        }

    }


}
