/*
 * Drives a streaming text-to-speech engine from BGTTranslate and routes the audio it returns.
 * initFlowTts resolves a language code, replaces the engine and installs a result listener. The
 * two translateTts overloads pick a voice and hand text to that engine. Finished audio goes,
 * depending on mLxServer, to EventBus, to LiveData or to local playback. flowTts, hasStat,
 * failCount, currentPair and requestParamsTts are shared by these paths, and the callback overload
 * of translateTts sends nothing until initFlowTts has created the engine.
 */
package com.raltevo.translatordevice.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.data.RequestParams
import com.raltevo.translatordevice.event.AsrAudioEvent
import com.raltevo.translatordevice.home.translate.data.TranslateCode
import com.raltevo.translatordevice.home.translate.data.TtsResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.TtsResultListener
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.PlayAudioUtil
import com.raltevo.translatordevice.utils.UserSettingsUtil
import com.raltevo.translatordevice.utils.VoiceNameManage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicInteger

open class BaseFlowTtsViewModel: BaseViewModel() {

    /**
     * Caches the last resolved language code with its voice name, so a repeated language skips the
     * VoiceNameManage lookup; it is overwritten after each lookup that returns a voice.
     */
    var currentPair: Pair<String?,String?>? = null

    private var flowTts: ITranslate? = null
    private var lanFrom: LanguageData? = null
    private var requestParamsTts: RequestParams? = null

    /**
     * Counts engine errors and sends attempted while the engine is missing. TTS_STARTED resets it
     * to 0, and once it exceeds 3, TTS_ERR stops re-initialising and the first translateTts
     * overload gives up.
     */
    var failCount = 0
    /**
     * Engine state: 0 at first, 1 after an unsupported code or an error, 3 once started, 4 after
     * giving up. initFlowTts returns early whenever it is above 1.
     */
    private val hasStat = AtomicInteger(0)

    /**
     * Carries string resource ids for the UI to show.
     */
    var errorCodeTips: MutableLiveData<Int> = MutableLiveData()
    /**
     * Pairs the source text with trimmed call audio; it is posted only for dir "1".
     */
    var audioTarget = MutableLiveData<Pair<String?,ByteArray>>()

    /**
     * Receives TTS_END results in HEADSET_ASR mode and every TTS_ERR result.
     */
    var hanTtsResult = MutableLiveData<TtsResult>()

    /**
     * Returns the first non-empty value of speechCode, code or textCode, and "" when all are empty
     * or the data is null. For example, speechCode "" with code "en-US" gives "en-US".
     */
    fun ttsCode(languageData: LanguageData?): String{
        return when {
            languageData?.speechCode?.isNotEmpty() == true -> {
                languageData.speechCode
            }
            languageData?.code?.isNotEmpty() == true -> {
                languageData.code
            }
            languageData?.textCode?.isNotEmpty() == true -> {
                languageData.textCode
            }
            else -> ""
        }
    }

    fun initFlowTts(fromLan: LanguageData?, requestParams:RequestParams?){
        // Runs on the IO path of doActionInIO, so the checks and assignments below happen off the
        // main thread.
        doActionInIO {
            Log.d("流式tts", "初始化了--${hasStat.get()};;${requestParams?.ttsAudioSample};;;mLxServer === $mLxServer")
            if (hasStat.get()>1){
                return@doActionInIO
            }
            // Uses the same order as ttsCode, but the fallback textCode is taken even when it is
            // empty or null, so code can be null here.
            var code = when {
                fromLan?.speechCode?.isNotEmpty() == true -> fromLan.speechCode
                fromLan?.code?.isNotEmpty() == true -> fromLan.code
                else -> fromLan?.textCode
            }
            // Collapses the listed dialect codes to plain zh-CN before the engine sees them.
            code = when(code){
                "zh-CN-sichuan","wuu-CN","zh-CN-shandong" -> {
                    "zh-CN"
                }
                else -> {
                    code
                }
            }
            Log.d("流式tts", "初始化了--code==${code}")
            // A code without a hyphen counts as unsupported: "en" stops here, while "en-US"
            // continues. Setting hasStat to 1 lets a later call try again.
            if (code.isNullOrEmpty() || !code.contains("-") ){
                tipsSupportTts(code)
                hasStat.set(1)
                return@doActionInIO
            }
            // Saved so the TTS_ERR branch can re-initialise with the same language and parameters.
            this@BaseFlowTtsViewModel.lanFrom =fromLan

            requestParamsTts = requestParams
            // Releases the previous engine before replacing it, so only one listener stays
            // attached.
            flowTts?.release()
            flowTts = null
            flowTts = BGTTranslate.getTranslate()
            flowTts?.setResultListener(object : TtsResultListener() {
                override fun onResult(data: TtsResult?) {
                    super.onResult(data)
                    when (data?.ttsCode) {
                        TranslateCode.TTS_STARTED -> {
                            failCount = 0
                            // Marks the engine as started, which makes later initFlowTts calls
                            // return early.
                            hasStat.set(3)
                        }
                        TranslateCode.TTS_AUDIO -> {
                        }
                        TranslateCode.TTS_END -> {
                            Log.d("接着发送-->", "正常发送 $mLxServer")
                            // The mLxServer value read at callback time decides where the finished
                            // audio goes.
                            if (mLxServer == LxService.LISTEN) {
                                EventBus.getDefault().post(AsrAudioEvent(data))
                            } else if(mLxServer == LxService.HEADSET_ASR){
                                hanTtsResult.postValue(data)
                            }else if(mLxServer == LxService.MEETING) {
                                // Meeting audio is played as one buffer without chunking. When
                                // Config.VoIP_TRANSLATE_BY_BACKEND is false the rate is 16000,
                                // otherwise 8000.
                                endPlayAudio(data!!.target,!Config.VoIP_TRANSLATE_BY_BACKEND,false)
                            } else if (
                                (mLxServer == LxService.VOIPCALLER
                                || mLxServer == LxService.VOIP_TELEPHONE_TRANSLATION
                                || mLxServer == LxService.US_PHONE_NUMBER) && data!!.target.size>640
                                && (data.dir == "1" || mLxServer != LxService.US_PHONE_NUMBER)) {
                                // drop the leading 640 bytes before playback
                                val bs = data!!.target.copyOfRange(640, data.target.size)
                                // Only this side's speech (dir "1") goes into the call; the far
                                // end's translation (dir "0") is played here only.
                                if (data.dir == "1") audioTarget.postValue(Pair(data.source,bs))
                                Log.d("MicroSoftTts", "播报右边-->${data.source};;${bs.size}")
                                // In call modes, the trimmed audio for both directions is played
                                // locally in 12800-byte chunks.
                                endPlayAudio(bs,!Config.VoIP_TRANSLATE_BY_BACKEND,true)
                            }
                        }
                        TranslateCode.TTS_ERR -> {
                            // On error the engine is dropped and hasStat is set to 1 so the
                            // re-init below is not skipped. Retries continue until failCount
                            // exceeds 3: the fourth consecutive error makes it 4 and returns
                            // without re-initialising.
                            failCount += 1
                            flowTts?.release()
                            flowTts = null
                            hasStat.set(1)
                            errorCodeTips.postValue(R.string.合成语音失败)
                            PlayAudioUtil.destroy()
                            hanTtsResult.postValue(data)
                            if (failCount>3){
                                return
                            }
                            initFlowTts(lanFrom, requestParamsTts)
                        }
                        else -> {
                        }
                    }
                }
            })
            flowTts?.init(requestParams)
        }
    }

    /**
     * Takes a LanguageData. If no engine exists, it starts initialisation instead of sending, so
     * that text is not synthesised.
     */
    fun translateTts(source: String?,
                     ttsLanguageData: LanguageData?,
                     direction: String = "0" ,
                     sourceId: String = System.currentTimeMillis().toString()) {
        doActionInIO {
            try {
                // Gives up only when the engine is gone and retries are exhausted, and records
                // this as state 4.
                if (flowTts==null && failCount > 3){
                    Log.d("流式tts", "flowTts==null 且重连多次出现了错误failCount==${failCount};;${hasStat.get()} ")
                    hasStat.set(4)
                    return@doActionInIO
                }
                if (ttsLanguageData==null){
                    return@doActionInIO
                }
                if (source.isNullOrEmpty()){
                    Log.d("流式tts", "source 为空的 ")
                    return@doActionInIO
                }

                var lan = when {
                    ttsLanguageData.speechCode?.isNotEmpty() == true -> ttsLanguageData.speechCode
                    ttsLanguageData.code?.isNotEmpty() == true -> ttsLanguageData.code
                    else -> ttsLanguageData.textCode
                }
                lan = when(lan){
                    "zh-CN-sichuan","wuu-CN","zh-CN-shandong" -> {
                        "zh-CN"
                    }
                    else -> {
                        lan
                    }
                }
                Log.d("流式tts", "lan==$lan；；$source")
                // A repeated language reuses the cached voice. Phone modes choose the voice by the
                // user's gender setting (isGender true gives 0, false gives 1), while other modes
                // use Condition.sexBroadcast().
                val voiceName = if (lan== currentPair?.first){
                    currentPair?.second
                }else {
                    if (mLxServer == LxService.VOIPCALLER
                        || mLxServer == LxService.VOIP_TELEPHONE_TRANSLATION
                        || mLxServer == LxService.US_PHONE_NUMBER)
                        VoiceNameManage.getVoiceName(lan, if (UserSettingsUtil.getInstance().userSettings.isGender) 0 else 1)
                    else
                        VoiceNameManage.getVoiceName(lan, Condition.sexBroadcast())
                }
                Log.d("流式tts", "voiceName==$voiceName；；${hasStat}")
                // With no voice for the language, a one-time tip is posted and nothing is sent.
                if (voiceName.isNullOrEmpty()){
                    tipsSupportTts(lan)
                    return@doActionInIO
                }
                currentPair = Pair(lan,voiceName)
                // A missing engine counts as a failure. Init reuses requestParamsTts, which stays
                // null if initFlowTts never got past its checks.
                if (flowTts ==null){
                    failCount += 1
                    initFlowTts(ttsLanguageData, requestParamsTts)
                    return@doActionInIO
                }
                Log.d("流式tts", "发送文本开始合成：$source;;$voiceName")
                flowTts?.text2SoundTranslate(sourceId, source, direction, lan, voiceName)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes a language code string and never initialises the engine. rep gets true only after the
     * text is handed to the engine, and false on every early exit or exception.
     */
    fun translateTts(source: String?, ttsLan: String?,
                     direction: String = "0" ,
                     sourceId: String = System.currentTimeMillis().toString(),
                     rep:(reset:Boolean) ->  Unit) {
        doActionInIO {
            try {
                if (flowTts ==null) {
                    Log.d("流式tts", "flowTts==null 且重连多次出现了错误failCount==${failCount};;${hasStat.get()} ")
                    rep.invoke(false)
                    return@doActionInIO
                }
                if (ttsLan.isNullOrEmpty()){
                    rep.invoke(false)
                    return@doActionInIO
                }
                if (source.isNullOrEmpty()){
                    rep.invoke(false)
                    Log.d("流式tts", "source 为空的 ")
                    return@doActionInIO
                }

                // Only the dialect mapping is applied here; unlike initFlowTts, there is no hyphen
                // check.
                val lan = when(ttsLan){
                    "zh-CN-sichuan","wuu-CN","zh-CN-shandong" -> {
                        "zh-CN"
                    }
                    else -> {
                        ttsLan
                    }
                }
                Log.d("流式tts", "lan==$lan；；$source")
                val voiceName = if (lan== currentPair?.first){
                    currentPair?.second
                }else {
                    if (mLxServer == LxService.VOIPCALLER
                        || mLxServer == LxService.VOIP_TELEPHONE_TRANSLATION
                        || mLxServer == LxService.US_PHONE_NUMBER)
                        VoiceNameManage.getVoiceName(lan, if (UserSettingsUtil.getInstance().userSettings.isGender) 0 else 1)
                    else
                        VoiceNameManage.getVoiceName(lan, Condition.sexBroadcast())
                }
                Log.d("流式tts", "voiceName==$voiceName；；${hasStat}")
                if (voiceName.isNullOrEmpty()){
                    tipsSupportTts(lan)
                    rep.invoke(false)
                    return@doActionInIO
                }
                currentPair = Pair(lan,voiceName)
                Log.d("流式tts", "发送文本开始合成：$source;;$voiceName")
                flowTts?.text2SoundTranslate(sourceId, source, direction, lan, voiceName)
                rep.invoke(true)
            } catch (e: Throwable) {
                e.printStackTrace()
                rep.invoke(false)
            }
        }
    }

    /**
     * Remembers the language of the last unsupported-language tip, so repeated calls for the same
     * code post it once; a null code is stored as "".
     */
    var tipsTtsLan: String = ""

    private fun tipsSupportTts(code: String?){
        doActionInIO {
            if (tipsTtsLan == code){
                return@doActionInIO
            }
            tipsTtsLan = code?:""
            errorCodeTips.postValue(R.string.该语言不支持语音播报)
        }

    }



    /**
     * Launches on IO. When isBlock is true, runBlocking holds that IO thread until every chunk has
     * been handed to playAudio in order.
     */
    private fun endPlayAudio(audioByteArray: ByteArray, isStandbyLine: Boolean, isBlock: Boolean) {
        Log.d("MicroSoftTts", "endPlayAudio-->$isStandbyLine;;$isBlock")
        viewModelScope.launch(Dispatchers.IO) {
            if (isBlock) {
                runBlocking {
                    splitAudioDataIntoChunks(audioByteArray, 12800).collect { chunk ->
                        playAudio(chunk, isStandbyLine)
                    }
                }
            } else {
                playAudio(audioByteArray, isStandbyLine)
            }

        }
    }

    /**
     * isStandbyLine true plays at 16000, false at 8000, always from offset 0.
     */
    private suspend fun playAudio(audioByteArray: ByteArray, isStandbyLine: Boolean) {
        Log.d("MicroSoftTts", "playAudio-->$isStandbyLine")
        PlayAudioUtil.playByQueen2(
            audioByteArray, 0, if (isStandbyLine) {
                16000
            } else {
                8000
            }
        )
    }

    /**
     * Emits copied slices of chunkSize bytes and a shorter last one. For example, 30000 bytes with
     * 12800 gives 12800, 12800 and 4400, while an empty array emits nothing.
     */
    private fun splitAudioDataIntoChunks(audioData: ByteArray, chunkSize: Int): Flow<ByteArray> = flow {
        var startIndex = 0
        while (startIndex < audioData.size) {
            val endIndex = (startIndex + chunkSize).coerceAtMost(audioData.size)
            val chunk = audioData.copyOfRange(startIndex, endIndex)
            emit(chunk)
            startIndex = endIndex
        }
    }

    /**
     * Stops queued playback and releases the engine when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        PlayAudioUtil.destroy()
        flowTts?.release()
        flowTts = null
    }

    /**
     * Default mode is LISTEN; it decides where TTS_END audio goes and how the voice is chosen.
     */
    var mLxServer = LxService.LISTEN

}
