/*
 * Wraps the Youdao OfflineNMT SDK as an offline text translator behind ITranslate. initTranslate
 * must run first: on the IO dispatcher it turns the request languages into a pair key, checks the
 * key against a fixed list, and starts the SDK with the model folder. The SDK callback sets
 * nmtInit and sends a StateResult or ErrorResult to the stored listener. The translateText
 * overloads then translate on the calling thread and send a TextResult to that same listener,
 * returning early while nmtInit is false.
 */
package velmevel.offline.translate

import android.util.Log
import com.youdao.zhiyun.sdk.nmt.OfflineNMT
import com.youdao.zhiyun.sdk.nmt.YoudaoNMTApplication
import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.TextResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfflineText : ITranslate() {
    override fun translateType(): TranslateType = TranslateType.TEXT

    /**
     * Written only by the SDK init callback; every translate method checks it before calling
     * OfflineNMT.
     */
    var nmtInit = false

    val MY_APP_KEY = "YOUR_APP_KEY"

    private val THREAD_NUM =  3
    /**
     * Passed to the SDK init as its thread count.
     */
    var MAX_THREAD= Util.getNumberOfCPUCores()

//=========================================================<init>==========================================================

    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        this.listener = listener
        withContext(Dispatchers.IO) {
            val supportLanguagePair = arrayOf("c2e", "c2r", "c2j", "c2k", "e2c", "r2c", "j2c", "k2c")
            // Models are read from the "nmt" subfolder of the offline path; the listing below only
            // logs file names and sizes.
            val modelPath = request.offlinePath + "/nmt"
            val modelDir = File(modelPath)
            val models: Array<out File>? = modelDir.listFiles()
            models?.forEach {
                Log.d(TAG, "initTranslate: ${it.name} ${it.length()}")
            }
            var lanFrom = request.lanFrom
            var lanTo = request.lanTo

            // The key uses first letters, so "zh-CN" must become "c"; otherwise it would yield
            // "z", which matches no supported pair.
            if(lanFrom=="zh-CN"){
                lanFrom = "c"
            }
            if(lanTo=="zh-CN"){
                lanTo = "c"
            }
            // Language pair key in the form "<from initial>2<to initial>", e.g. "c2e"
            val from = lanFrom?.substring(0,1)?.lowercase() ?: "c"
            val to = lanTo?.substring(0,1)?.lowercase() ?: "e"
            val pair = "${from}2${to}"

            // mPair stays null unless pair appears in supportLanguagePair.
            var mPair: String? = null
            supportLanguagePair.forEach {
                if (it == pair) {
                    mPair = pair
                }
            }
            // An unsupported pair such as "e2j" is reported and init is skipped, so nmtInit stays
            // false and later translations return early.
            if (mPair.isNullOrEmpty()) {
                Log.e(TAG, "initTranslate: not support this language pair $pair")
                val result = ErrorResult()
                result.lanFrom = request.lanFrom
                result.lanTo = request.lanTo
                result.serviceId = "nmt"
                result.msg = "not support this language pair"
                listener(result)
                return@withContext
            }
            YoudaoNMTApplication.init(Util.getContext(), MY_APP_KEY, pair, modelPath, MAX_THREAD) { b, e ->
                nmtInit = b
                Log.d(TAG, "init nmt: $b $e")
                // Success is reported as a START state, not as a translation.
                if (b) {
                    val result = StateResult()
                    result.state = TranslateState.START
                    result.lanFrom = request.lanFrom
                    result.lanTo = request.lanTo
                    result.serviceId = "nmt"
                    listener(result)
                } else {
                    val result = ErrorResult()
                    result.lanFrom = request.lanFrom
                    result.lanTo = request.lanTo
                    result.code = "${e.code}"
                    result.msg = "${e.message}"
                    result.serviceId = "nmt"
                    listener(result)
                }
            }
        }
    }

//=======================================================<info>=============================================================

    override fun translateText(
        id: String,
        source: String,
        lanFrom: String?,
        lanTo: String?,
        partial: Boolean?
    ) {
        super.translateText(id, source, lanFrom, lanTo, partial)
        // Before init the request is dropped with only a log entry, so the listener gets no result
        // for this id.
        if (!nmtInit) {
            Log.e(TAG, "translateText: not init $source")
            return
        }
        val result = TextResult()
        result.id = id
        result.lanFrom = lanFrom
        result.lanTo = lanTo
        result.source = source
        // OfflineNMT.translate runs on the calling thread.
        val target = OfflineNMT.translate(source)
        result.singleTarget = target
        listener(result)
        Log.d(TAG, "translateText: $result")
    }

    /**
     * If OfflineNMT.translate throws, the error propagates and no result reaches the listener.
     */
    @Throws(OfflineNMT.OfflineNMTError::class)
    override fun translateText(source: String) {
        if (!nmtInit) {
            Log.e(TAG, "translateText: not init $source")
            return
        }
        val result = TextResult()
        result.source = source
        val target = OfflineNMT.translate(source)
        result.singleTarget = target
        listener(result)
        Log.d(TAG, "translateText: $result")
    }

    @Throws(OfflineNMT.OfflineNMTError::class)
    override fun translateText(source: String, id: String) {
        if (!nmtInit) {
            Log.e(TAG, "translateText: not init $source")
            return
        }
        val result = TextResult()
        result.source = source
        result.id = id
        val target = OfflineNMT.translate(source)
        result.singleTarget = target
        listener(result)
        Log.d(TAG, "translateText: $result")
    }
    @Throws(OfflineNMT.OfflineNMTError::class)
    fun translateTextSync(source: String): String {
        Log.d("离线翻译结果", "nmtInit==$nmtInit;;source==$source")
        // When not initialized, the source text is returned unchanged instead of a translation.
        if (!nmtInit) {
            Log.e(TAG, "not init translateTextSync: $source")
            return source
        }
        Log.d("离线翻译结果", "BBB")
        return OfflineNMT.translate(source)
    }
    /**
     * Assigned only in initTranslate; the translate methods reach it only after nmtInit is true,
     * which requires init to have run.
     */
    private lateinit var listener: (BaseResult) -> Unit

    //===========================================================<stop>========================================================

    override suspend fun releaseTranslator() {
        super.releaseTranslator()
        // Translator release runs on the IO dispatcher after the base class release.
        withContext(Dispatchers.IO) {
            releaseTranslatorWork()
        }
    }
}
