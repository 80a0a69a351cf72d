package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.permissionx.guolindev.PermissionX
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.home.adapter.DoubleEarphoneAdapter
import com.raltevo.translatordevice.home.adapter.DoubleTopphoneAdapter
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.ToolEnum
import com.raltevo.translatordevice.home.translate.data.ITourStsResult
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.StsResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.ITourStsResultListener
import com.raltevo.translatordevice.home.translate.listener.StsResultListener
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DoubleEarphoneActivity : BaseAudioActivity<ActivityAutoDialogueBinding>(),
    BottomSheetFragment.BottomSheetListener, SensorEventListener {


    private lateinit var managerLinearLayout: LinearLayoutManager
    private var stsData: StsResult? = null
    internal var autoDialogueBottomAdapter: DoubleEarphoneAdapter? = null
    internal var autoDialogueTopAdapter: DoubleTopphoneAdapter? = null
    internal var isStartAudio = false
    internal var isComposingBroadcast = false
    private var managerTopLayoutManager: LinearLayoutManager? = null
    private var managerBottomLayoutManager: LinearLayoutManager? = null
    private var previousEndTime: Long = 0L
    private var isDragRecyclerView: Boolean = false
    private var isTranslationActive: Boolean = false
    private var isValQuotaTime = false
    private var microSoftTranslation: ITranslate? = null
    private var mAudioManager: AudioManager? = null
    private var currentLxService: LxService? = null
    private var sessionId: String? = null
    internal var type: String? = null
    private var failCount = 0
    private var recordID: String? = null
  

    private fun moveBottom() {
        try {
            isDragRecyclerView = false
            autoDialogueTopAdapter?.let {
                // Scrolling happens only once a list has more than one item; a single item is
                // already in view.
                if (it.itemCount > 1) {
                    managerTopLayoutManager?.scrollToPosition(it.itemCount - 1)
                }
            }
            autoDialogueBottomAdapter?.let {
                if (it.itemCount > 1) {
                    managerBottomLayoutManager?.scrollToPosition(it.itemCount - 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns true only when the last visible position is the final item; an empty list returns
     * true, because -1 is at least -1.
     */
    private fun isLastItem(): Boolean {
        // 获取最后一个可见的项的位置
        val lastVisibleItemPosition = managerLinearLayout.findLastVisibleItemPosition()

        // 如果最后一个可见的项是最后一项，说明已经到达了最后
        return lastVisibleItemPosition >= managerLinearLayout.itemCount - 1
    }


    fun getRecordID(): String? {
        return recordID
    }

    fun setRecordID(recordID: String?) {
        this.recordID = recordID
    }

    private fun initMicro() {
        if (microSoftTranslation == null) {
            microSoftTranslation = BGTTranslate.getTranslate()
            microSoftTranslation?.apply {
                setResultListener(object : StsResultListener() {
                    override fun onResult(data: StsResult) {
                        super.onResult(data)
                        // While a TTS broadcast is being composed, incoming recognition results
                        // are dropped, so the headset playback is not transcribed back into the
                        // conversation.
                        if (isComposingBroadcast) return

                        val source = data.source
                        stsData = data
                        if (!TextUtils.isEmpty(source)) {
                            val target = data.target.values.firstOrNull { it != null }
                            val waveType = (data.type == 1)
                            val code = data.toLanSpeechCode
                            if (!code.isNullOrBlank()) {
                                // getRecordID().toString() turns a null id into the text "null",
                                // so the call to toLong() in sendResultToServer throws for it; the
                                // id is only set after the first final result.
                                sendResultToServer(source, target, code, waveType, getRecordID().toString())
                            }
                            // A type of 1 marks a final result; only then is its id kept, so
                            // partial results that follow reuse the id of the previous final one.
                            if (waveType) {
                                setRecordID(data.id)
                            }
                        }
                    }

                    override fun onState(state: ResultState) {
                        super.onState(state)
                        Log.d("开始log-->", "Stt onState==" + state.ordinal)
                        when (state) {
                            ResultState.START -> {
                                Log.d("TranslateAPI", "Stt-->开始连接  START")
                                isStartAudio = true
                                // Connecting is deferred until the engine reports START, so audio
                                // is not streamed before the session is ready.
                                microSoftTranslation?.connect()
                            }

                            else -> {

                            }
                        }
                    }

                    override fun onError(errorCode: String?) {
                        super.onError(errorCode)
                        Log.e("翻译过程", "$errorCode")
                        // This listener reconnects on errors "1" and "5" for as long as audio is
                        // running, with no retry limit.
                        if (errorCode == "1" || errorCode == "5") {
                            if (isStartAudio) {
                                stopAudio(false)
                                // Reconnect without restarting billing
                                lifecycleScope.launch { startAudio(false) }
                            }
                        }
                    }
                })

                setResultListener(object : ITourStsResultListener() {
                    override fun onResult(data: ITourStsResult?) {
                        super.onResult(data)
                        data?.let {
                            if (it.partial.isNotEmpty()) {
                                sendResultToServer(
                                    it.source,
                                    it.targetText,
                                    getStandardLanguageCode(it.lan),
                                    it.partial == "1",
                                    it.id
                                )
                            }
                        }
                    }

                    override fun onError(error: String?) {
                        super.onError(error)
                        Log.d("双耳机模式--->", "errorCode:$error")
                        if (error == "1" || error == "5") {
                            // Errors "1" and "5" are retried by restarting the audio without
                            // billing; after a fourth consecutive failure the session stops with
                            // billing stopped too, and the counter is cleared.
                            failCount++
                            if (failCount > 3) {
                                stopAudio(true)
                                // The reset is posted to the main scope so it runs after
                                // stopAudio(true) has returned.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    failCount = 0
                                }
                                return
                            }

                            stopAudio(false)
                            lifecycleScope.launch {
                                startAudio(false)
                            }
                        }
                    }
                })
            }
        }

        Log.d(
            "playAudio",
            "initMicro初始化语言---" + fromLanData.code + ";;" + toLanData.code + ";;" + fromLanData.textCode + ";;" + toLanData.textCode
        )
        // init runs on every start, so a language change made while stopped reaches the engine
        // even though the listeners are created only once.
        microSoftTranslation?.init(
            buildParamsAuto(
                fromLanData.code, toLanData.code,
                fromLanData.code, toLanData.code,
                fromLanData.textCode, toLanData.textCode,
                currentLxService,
                ToolEnum.SIMULTANEOUS.name
            )
        )
    }


    /**
     * 统一语言编码格式
     * @param lan 原始语言代码
     * @return 标准化后的语言代码
     */
    fun getStandardLanguageCode(lan: String): String {
        // Two-letter codes from the headset engine are mapped to the region-tagged form used
        // elsewhere, e.g. "ja" becomes "ja-JP"; an unknown code is passed through unchanged.
        return when (lan) {
            "en" -> "en-US"
            "ja" -> "ja-JP"
            "zh" -> "zh-CN"
            "ko" -> "ko-KR"
            "th" -> "th-TH"
            else -> lan
        }
    }


    private fun sendResultToServer(
        source: String?,
        target: String?,
        toLanSpeechCode: String,
        isFinal: Boolean,
        id: String,
    ) {

        // The quota timer restarts only on final results while validation is on, so partial
        // updates do not reset it.
        if (isValQuotaTime && isStartAudio && isFinal) {
            startQuotaDownTimer()
        }

        val detailData = RecordDetail()

        detailData.fromLan = fromLanData.name
        detailData.toLan = toLanData.name
        detailData.sessionId = sessionId
        detailData.partial = !isFinal
        detailData.source = source
        detailData.target = target
        // The id must be numeric; a non-numeric or "null" id throws NumberFormatException.
        detailData.id = id.toLong()
        if (type == "iTour 22 Pro") {
            detailData.lxService = LxService.HEADSET_ASR.name
        } else {
            detailData.lxService = LxService.BILINGUAL.name
        }
        // The progress windows follow on from each other: each record starts where the previous
        // one ended, and the end is carried forward even when nothing is saved.
        detailData.progressStart = previousEndTime
        detailData.progressEnd = getFileDuring()
        detailData.progressReception = System.currentTimeMillis()
        // If the result language is found within the target code, the utterance is treated as
        // spoken in the source language; otherwise the pair is swapped. For example, with the from
        // code "en-US", the to code "ja-JP" and a result code "ja-JP", the from code stays
        // "en-US".
        detailData.fromLanSpeechCode =
            if (toLanData.code.contains(toLanSpeechCode)) fromLanData.code else toLanData.code
        detailData.toLanSpeechCode =
            if (toLanData.code.contains(toLanSpeechCode)) toLanData.code else fromLanData.code
        // A sourceState of 0 means the result matched the target language through any of its code,
        // speech code or text code; 1 means the other side is speaking.
        detailData.sourceState =
            if (toLanData.code.contains(toLanSpeechCode) || toLanData.speechCode.contains(
                    toLanSpeechCode
                ) || toLanData.textCode.contains(toLanSpeechCode)
            ) {
                0
            } else {
                1
            }


        if (isStartAudio) {
            // TTS playback blocks new results only when no headset is detected (status below 1)
            // and the target is not the "..." placeholder.
            if (isAddTts() && isFinal && detailData.target != "..." && SystemUtil.getHeadsetStatus(
                    mAudioManager
                ) < 1
            ) {
                isComposingBroadcast = true
            }
            viewModel.saveRecordDetail(detailData, isAddTts()) { dir, text, id ->
                Log.d("双语同传--->", "saveRecordDetail === $dir")
                targetResult(dir, text, id)
            }
        }
        previousEndTime = detailData.progressEnd
    }

    private fun targetResult(
        dir: String?,
        text: String?,
        id: String?,
        isStopAudio: Boolean = false,
    ) {
        if (text.isNullOrEmpty() || isStopAudio) {
            return
        }
        // A dir of "0" plays the text in the target language; any other value plays it in the
        // source language.
        viewModel.translateTts(text, if (dir == "0") toLanData else fromLanData, dir.toString(), id.toString())
    }

    private fun questAudio() {
        // 请求录音权限
        PermissionX.init(this).permissions(
            Manifest.permission.RECORD_AUDIO
        ).request { allGranted, _, _ ->
            if (allGranted) {
                if (!isStartAudio) {

                    // Identical codes, or codes that indexCode maps to the same value, cannot form
                    // a pair, and recording is not started for them.
                    if (TextUtils.equals(fromLanData.code, toLanData.code)) {
                        ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                        return@request
                    }
                    val fromCode= indexCode(fromLanData.code)
                    val toCode = indexCode(toLanData.code)
                    if (TextUtils.equals(fromCode, toCode)) {
                        ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                        return@request
                    }
                    startAudio()
                } else {
                    stopAudio()
                }
            } else {
                ToastUtil.showLong(
                    this,
                    R.string.录音权限不可用
                )
            }
        }
    }


    fun startAudio(isCharging: Boolean = true) {

        startRecord()
        isTranslationActive = true
        // The nested posts wait until both lists have been laid out before the divider is attached
        // between them.
        binding.rcvTop.post {
            binding.rcvBottom.post {
                val layoutParams = binding.vLine.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToBottom = R.id.rcvTop
                layoutParams.bottomToTop = R.id.rcvBottom
                binding.vLine.layoutParams = layoutParams
                binding.vLine.visibility = View.VISIBLE
                binding.vLine.apply {
                    requestLayout()
                    invalidate()
                }
            }
        }

        isStartAudio = true
        if (binding.tvTips.visibility == View.VISIBLE) {
            binding.tvTips.visibility = View.GONE
        }
        // Clearing the flag on every start, including reconnects, lets results through again after
        // an interrupted broadcast.
        isComposingBroadcast = false

        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_closes)
        binding.speakViewCir.startSpeak()
        initMicro()
        // Reconnects pass false, so the quota timer, billing, recording service and failure
        // counter are left as they are.
        if (isCharging) {
            failCount = 0
            startQuotaDownTimer()
            startBillingProcess()
            startRecordService(true)
        }
    }

}
