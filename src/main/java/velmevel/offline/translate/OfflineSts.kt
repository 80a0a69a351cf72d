/*
 * Runs offline speech translation. It picks an ASR language from request.lanFrom and initializes
 * the offline recognizer from the "/asr" folder under request.offlinePath. If that succeeds, it
 * starts the NMT engine from "/nmt" in one coroutine (job2) and a polling loop in another (job1).
 * Callers push audio through translateSts, which feeds the recognizer only while start is true.
 * job1 polls the recognized text every 800 ms, splits it on '#', translates each piece once
 * nmtInit is true and sends StsResult objects to the listener. initTranslate must run before
 * translateSts, and releaseTranslator stops both jobs before ending and releasing both engines.
 */
package velmevel.offline.translate

import android.content.Context
import android.util.Log

import com.youdao.zhiyun.sdk.asr.OfflineASR
import com.youdao.zhiyun.sdk.asr.YoudaoASRApplication
import com.youdao.zhiyun.sdk.nmt.OfflineNMT
import com.youdao.zhiyun.sdk.nmt.YoudaoNMTApplication

import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.base.ITranslate
import common.velmevel.translate.base.TranslateType
import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import common.velmevel.translate.result.StsResult

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineSts : ITranslate() {

    //Youdao AppKey
    private val MY_APP_KEY = "YOUR_APP_KEY"
    /**
     * Recognizer thread count passed to ASR init; NMT instead gets MAX_THREAD, taken from
     * Util.getNumberOfCPUCores().
     */
    private val THREAD_NUM = 3
    private var MAX_THREAD = Util.getNumberOfCPUCores()
    /**
     * Set by the NMT init callback and read by job1 before each translation, so text recognized
     * before NMT is ready goes out with an empty target map; cleared again when ASR init fails.
     */
    private var nmtInit = false
    /**
     * Gates both translateSts and job1's loop; set true right after startAsr and false when ASR
     * init fails, and being public, outside code clearing it also ends the polling loop.
     */
    var start = false
    /**
     * job1 is the polling loop and job2 the NMT initialization; releaseTranslator cancels and
     * joins both.
     */
    private var job1: Job? = null
    private var job2: Job? = null

    /**
     * Reports through listener: a START StateResult tagged "asr" once ASR init succeeds, a START
     * or ErrorResult tagged "nmt" from the NMT callback, an ErrorResult tagged "asr" if ASR init
     * fails, and StsResult items from the polling loop.
     */
    override suspend fun initTranslate(request: BaseRequest, listener: (BaseResult) -> Unit) {
        withContext(Dispatchers.IO) {
            // Any lanFrom other than the four listed, for example "fr" or null, keeps ZH.
            var asrLang = OfflineASR.Lang.ZH
            Log.d("离线下载--->", "request.lanFrom===" + request.lanFrom)
            Log.d("离线下载--->", "request.lanTo===" + request.lanTo)
            when (request.lanFrom) {
                "zh-CN" -> asrLang = OfflineASR.Lang.ZH
                "ko" -> asrLang = OfflineASR.Lang.KO
                "ja" -> asrLang = OfflineASR.Lang.JA
                "en" -> asrLang = OfflineASR.Lang.EN
            }

            // The listFiles loop only logs names and sizes; listFiles returns null for a missing
            // folder, and the safe call then skips the loop.
            val baseDir = request.offlinePath + "/asr"
            File(baseDir).listFiles()?.forEach { file ->
                Log.d(TAG, "initTranslate: asr->" + file.name + " " + file.length())
            }
            // The sixth argument, 0, fills the slot that initYoudaoSts names hclgMaxSize;
            // everything else in this method runs inside the completion callback, which receives a
            // success flag and an error object.
            YoudaoASRApplication.init(
                Util.getContext(),
                MY_APP_KEY,
                asrLang,
                baseDir,
                THREAD_NUM,
                0
            ) { b, mError ->
                Log.d(TAG, "init asr: $b $mError")
                if (b) {
                    Log.d(TAG, "initTranslate: nmt启动job2任务--")
                    // launch uses the CoroutineScope of the enclosing withContext block, so job1
                    // and job2 are children of that scope.
                    job2 = launch(Dispatchers.IO) {
                        // Defaults to index 0, "c2e", which stays in place for ZH when lanTo is
                        // null or starts with none of en, ru, ja or ko.
                        var languagePair =
                            arrayOf(
                                "c2e",
                                "c2r",
                                "c2j", "c2k", "e2c", "r2c", "j2c", "k2c"
                            )[0]
                        //TODO:优化
                        when (asrLang) {
                            // For a ZH source the prefix of lanTo picks the pair: "en" gives index
                            // 0, "ru" 1, "ja" 2, "ko" 3; for example lanTo "ja-JP" yields "c2j".
                            OfflineASR.Lang.ZH ->
                                //加上目标语言参数
                                //TODO:优化
                                if (request.lanTo?.startsWith("en") == true) {
                                    languagePair =
                                        arrayOf(
                                            "c2e",
                                            "c2r",
                                            "c2j",
                                            "c2k",
                                            "e2c",
                                            "r2c",
                                            "j2c",
                                            "k2c"
                                        )[0]
                                } else if (request.lanTo?.startsWith("ru") == true) {
                                    languagePair =
                                        arrayOf(
                                            "c2e",
                                            "c2r",
                                            "c2j",
                                            "c2k",
                                            "e2c",
                                            "r2c",
                                            "j2c",
                                            "k2c"
                                        )[1]
                                } else if (request.lanTo?.startsWith("ja") == true) {
                                    languagePair =
                                        arrayOf(
                                            "c2e",
                                            "c2r",
                                            "c2j",
                                            "c2k",
                                            "e2c",
                                            "r2c",
                                            "j2c",
                                            "k2c"
                                        )[2]
                                } else if (request.lanTo?.startsWith("ko") == true) {
                                    languagePair =
                                        arrayOf(
                                            "c2e",
                                            "c2r",
                                            "c2j",
                                            "c2k",
                                            "e2c",
                                            "r2c",
                                            "j2c",
                                            "k2c"
                                        )[3]
                                }

                            // Non-ZH sources ignore lanTo and map to a fixed entry: EN gives index
                            // 4 "e2c", RU 5, JA 6 and KO 7, with KO and JA written here out of
                            // index order.
                            OfflineASR.Lang.EN ->
                                languagePair =
                                    arrayOf("c2e", "c2r", "c2j", "c2k", "e2c", "r2c", "j2c", "k2c")[4]
                            OfflineASR.Lang.RU ->
                                languagePair =
                                    arrayOf("c2e", "c2r", "c2j", "c2k", "e2c", "r2c", "j2c", "k2c")[5]
                            OfflineASR.Lang.KO ->
                                languagePair =
                                    arrayOf("c2e", "c2r", "c2j", "c2k", "e2c", "r2c", "j2c", "k2c")[7]
                            OfflineASR.Lang.JA ->
                                languagePair =
                                    arrayOf("c2e", "c2r", "c2j", "c2k", "e2c", "r2c", "j2c", "k2c")[6]
                            else -> {}
                        }
                        Log.d(TAG, "initTranslate: nmtt-->languagePair==" + languagePair)
                        // NMT models are read from "/nmt", a sibling of the "/asr" folder under
                        // the same offlinePath.
                        val baseDir2 = request.offlinePath + "/nmt"
                        Log.d(TAG, "initTranslate: nmt-->baseDir2==" + baseDir2)
                        File(baseDir).listFiles()?.forEach { file ->
                            Log.d(TAG, "initTranslate: nmt文件=>" + file.name + " " + file.length())
                        }
                        YoudaoNMTApplication.init(
                            Util.getContext(),
                            MY_APP_KEY,
                            languagePair,
                            baseDir2,
                            MAX_THREAD
                        ) { b, mError ->
                            nmtInit = b
                            Log.d(TAG, "init nmt初始化结果: $b $mError")
                            // NMT success sends its own START StateResult, separate from the "asr"
                            // one, and listeners tell them apart by serviceId.
                            if (b) {
                                StateResult().apply {
                                    state = TranslateState.START
                                    this.lanFrom = request.lanFrom
                                    this.lanTo = request.lanTo
                                    serviceId = "nmt"
                                }.apply(listener)
                            } else {
                                // Code and message are turned into strings with toString, so a
                                // null message arrives as the text "null".
                                ErrorResult().apply {
                                    this.lanFrom = request.lanFrom
                                    this.lanTo = request.lanTo
                                    code = mError.code.toString()
                                    msg = mError.message.toString()
                                    serviceId = "nmt"
                                }.apply(listener)
                            }
                        }
                    }
                    // Sent as soon as ASR init succeeds, without waiting for job2, so recognition
                    // can start while NMT is still loading.
                    StateResult().apply {
                        state = TranslateState.START
                        this.lanFrom = request.lanFrom
                        this.lanTo = request.lanTo
                        serviceId = "asr"
                    }.apply(listener)
                    // Recognition starts and start is set before job1 launches, so translateSts
                    // accepts audio from this point on.
                    OfflineASR.startAsr()
                    start = true
                    job1 = launch(Dispatchers.IO) {
                        try {
                            // The loop ends when start is cleared or job1 is cancelled; on
                            // cancellation delay throws CancellationException.
                            while (start && isActive) {
                                // An empty string means nothing new was recognized, and only the
                                // delay runs.
                                val data = OfflineASR.getString()
                                if (data.length > 0) {
                                    val list = data.split("#")
                                    Log.d(TAG, "initTranslate: asr结果-->$data ${list.size}")

                                    // With one '#', the part before it goes out as final (partial
                                    // = false) and the part after it as partial; "abc#de" gives
                                    // final "abc" then partial "de", and "abc#" sends only the
                                    // final "abc" because the empty tail is skipped. Text with no
                                    // '#' is sent whole as partial, and text with two or more '#'
                                    // produces no result.
                                    if (list.size == 2) {
                                        StsResult().apply {
                                            val translate = hashMapOf<String, String>()
                                            if (nmtInit && list[0].length > 0) {
                                                // Translation runs synchronously inside the loop, so
                                                // a slow OfflineNMT.translate delays the next poll;
                                                // the map is keyed by request.lanTo, which must be
                                                // non-null here or !! throws.
                                                translate.put(
                                                    request.lanTo!!,
                                                    OfflineNMT.translate(list[0])
                                                )
                                            }
                                            source = list[0]
                                            target = translate
                                            partial = false
                                            lanFrom = request.lanFrom
                                            lanTo = request.lanTo
                                            itemType = request.itemType
                                        }.apply(listener)
                                        if (list[1].length > 0) {
                                            StsResult().apply {
                                                val translate2 = hashMapOf<String, String>()
                                                if (nmtInit && list[1].length > 0) {
                                                    translate2.put(
                                                        request.lanTo!!,
                                                        OfflineNMT.translate(list[1])
                                                    )
                                                }
                                                source = list[1]
                                                target = translate2
                                                partial = true
                                                itemType = request.itemType
                                                lanFrom = request.lanFrom
                                                lanTo = request.lanTo
                                            }.apply(listener)
                                        }
                                    } else if (list.size == 1) {
                                        StsResult().apply {
                                            val translate3 = hashMapOf<String, String>()
                                            Log.d(TAG, "initTranslate: asr_nmt->Init=$nmtInit ${list[0]} ${request.lanTo}")
                                            if (nmtInit && list[0].length > 0) {
                                                translate3.put(request.lanTo!!, OfflineNMT.translate(list[0]))
                                            }
                                            source = list[0]
                                            target = translate3
                                            Log.d(TAG, "initTranslate: asr_nmt->target="+target)
                                            partial = true
                                            itemType = request.itemType
                                            lanFrom = request.lanFrom
                                            lanTo = request.lanTo
                                        }.apply(listener)
                                    }
                                }
                                // The 800 ms pause between polls limits how often results reach
                                // the listener.
                                delay(800)
                            }
                        } catch (e: Exception) {
                            // CancellationException is an Exception, so cancelling job1 from
                            // releaseTranslator also lands here and is logged; the loop is not
                            // restarted after any error.
                            Log.e(TAG, "Job1 encountered an error: ", e)
                        }
                    }
                } else {
                    // On ASR init failure both flags are cleared, so translateSts ignores audio
                    // and no jobs are launched.
                    start = false
                    nmtInit = false
                    ErrorResult().apply {
                        this.lanFrom = request.lanFrom
                        this.lanTo = request.lanTo
                        code = mError.code.toString()
                        msg = mError.message.toString()
                        serviceId = "asr"
                    }.apply(listener)
                }
            }
        }
    }

    /**
     * Audio bytes are handed to the recognizer only while start is true; before init succeeds, or
     * after it fails, only the base call runs.
     */
    @Throws(OfflineASR.OfflineASRError::class, OfflineNMT.OfflineNMTError::class)
    override fun translateSts(id: String, audio: ByteArray) {
        super.translateSts(id, audio)
        if (start) {
            OfflineASR.insertData(audio)
        }
    }

    /**
     * Reports this translator as STS, which callers can use to pick it.
     */
    override fun translateType(): TranslateType {
        return TranslateType.STS
    }

    override suspend fun releaseTranslator() {
        super.releaseTranslator()
        Log.d(TAG, "releaseTranslator: ")
        // Both jobs are cancelled and joined first, so job1 no longer polls getString while the
        // engines are ended and released below.
        job1?.cancelAndJoin()
        job2?.cancelAndJoin()
        withContext(Dispatchers.IO) {
            try {
                OfflineASR.endAsr()
                // After endAsr, any remaining recognized text is read once and only logged; it is
                // not sent to a listener.
                val data = OfflineASR.getString()
                Log.d(TAG, "releaseTranslator:initTranslate " + data)
                OfflineASR.release()
                OfflineNMT.release()
            } catch (e: Exception) {
                // Any engine error during teardown is printed and swallowed, so releaseTranslator
                // does not throw from this block; calls after the one that threw are skipped.
                e.printStackTrace()
            }
        }
    }

    /**
     * Initializes ASR with caller-supplied values and an empty callback, so the caller gets no
     * success or error signal, and start, nmtInit and the jobs are left untouched.
     */
    fun initYoudaoSts(context: Context, appKey: String, lang: OfflineASR.Lang, baseDir: String, threadNum: Int, hclgMaxSize: Int) {
        YoudaoASRApplication.init(
            context,// Context对象
            appKey,// 您的MY_APP_KEY，AppKey
            lang,// 选择识别语言
            baseDir, //资源文件目录
            threadNum,//设置识别线程数
            hclgMaxSize
        ) { _, _ -> }
    }


    /**
     * Returns ZH regardless of any request.
     */
    fun lang(): OfflineASR.Lang =
        OfflineASR.Lang.ZH //识别语言

    /**
     * Always uses index 0, "c2e", and MAX_THREAD with an empty callback; nmtInit is not set by
     * this path.
     */
    fun initYoudaoNmt(context: Context, appKey: String, baseDir: String) {
        YoudaoNMTApplication.init(
            context,// Context对象
            appKey,// 您的MY_APP_KEY，AppKey
            arrayOf(
                "c2e",
                "c2r",
                "c2j", "c2k", "e2c", "r2c", "j2c", "k2c"
            )[0],//语言选择
            baseDir, //资源文件目录
            MAX_THREAD //线程数
        ) { _, _ ->
        }
    }
}
