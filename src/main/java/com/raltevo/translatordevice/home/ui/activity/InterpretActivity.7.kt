package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.home.data.P2PMsgBean
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.ToolEnum
import com.raltevo.translatordevice.home.translate.data.ITourStsResult
import com.raltevo.translatordevice.home.translate.data.ResultState
import com.raltevo.translatordevice.home.translate.data.StsResult
import com.raltevo.translatordevice.home.translate.data.SttResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.ITourStsResultListener
import com.raltevo.translatordevice.home.translate.listener.StsResultListener
import com.raltevo.translatordevice.home.translate.listener.SttResultListener
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InterpretActivity:
    Hilt_InterpretActivity<ActivityCaptureTranslateBinding>(),
    SafeCountDownTimer.Callback, BottomSheetFragment.BottomSheetListener {

    private var microSoftTranslation: ITranslate? = null
    private var isStartService = false
    private var failCount = 0
    var hasCaptured = false
    private var needTTS = false
    private var needEN = false
    private var needSubsidiary = false
    private var previousEndTime = 0L
    var sessionId :String? = null
    private var totalTime = 0L
    private var subtype = ""
    private var groupId: String? = null
    private var topicNo: String? = null
    private var startRecordTime = 0L
    private var isValQuotaTime = false
    private var captureType: String? = null
    private var exitTranslateTime = 0L
    private var type: String? = null
    private var fileText: String? = null



    private fun startRecordService(isRecord: Boolean) {
        Log.d("开始翻译", "---同传启动的server subtype ==" + captureType)
        // Nothing happens when the service is already in the requested state, or when type is
        // "audio"; the flag is set before the service starts so a repeated call with the same
        // value is ignored.
        if (isStartService == isRecord || type == "audio") return
        isStartService = isRecord
        // Only capture type "1" uses the DouBao path
        if (captureType == "1"  && KVManage.isDouBaoOneLanguage(fromLanData.code)){
            startService(
                Intent(this, TapeService::class.java)
                    .putExtra("isRecord", isRecord)
                    .putExtra("isDouBao",true))
        }else{
            startService(Intent(this, TapeService::class.java).putExtra("isRecord", isRecord))
        }

        
    }

    private fun isSupportTts() {
        val toData = toLanData ?: return
        if (!needTTS)return
        // The TTS locale prefers speechCode, then code, then textCode. It must contain "-" (for
        // example "en-US"); otherwise a toast says speech playback is unsupported and the check is
        // skipped.
        val lanTTS = when {
            !toData.speechCode.isNullOrEmpty() -> toData.speechCode
            !toData.code.isNullOrEmpty() -> toData.code
            else -> toData.textCode
        }

        if (lanTTS.isNullOrEmpty() ||!lanTTS.contains("-")){
            lifecycleScope.launch(Dispatchers.Main) {
                ToastUtil.showLong(this@InterpretActivity, R.string.该语言不支持语音播报)
            }
            return
        }
        getVm().isSupportTts(lanTTS)
    }



    private fun initMicro(){
        // The subsidiary flag is set only when needEN is on and neither side is English. For
        // example, "fr" to "de" sets it and "en" to "de" clears it. When needEN is off, the
        // earlier value stays.
        if (needEN) {
            needSubsidiary = !fromLanData.code.startsWith("en") && !toLanData.code.startsWith("en")
        }
        // Listeners are attached only when the translator is first created. Reinitialising with
        // other languages reuses the same listeners.
        if (microSoftTranslation == null) {
            microSoftTranslation = BGTTranslate.getTranslate()
            Log.d("开始翻译--->", "microSoftTranslation---"+microSoftTranslation)
            // setResultListener is called three times with different listener types, one each for
            // STT, ITour STS and STS results.
            microSoftTranslation?.setResultListener(object : SttResultListener(){
                override fun onResult(data: SttResult) {
                    super.onResult(data)
                    val source = data.source
                    val type = data.type
                    Log.d("开始log-->", "SttResult onResult "+Gson().toJson(data))

                    if (!TextUtils.isEmpty(source)) {
                        sendResultToServer(source, data.target,type == 1)
                    }
                }

                override fun onState(state: ResultState) {
                    super.onState(state)
                    Log.d("开始log-->", "Stt onState=="+state.ordinal)
                    when (state) {
                        ResultState.START -> {
                            Log.d("TranslateAPI", "Stt-->开始连接  START");
                            // hasCaptured is set only once the engine reports START. Errors before
                            // that are ignored by the STT and STS listeners.
                            hasCaptured = true
                            microSoftTranslation?.connect()
                        }

                        else -> {}
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    // Only error codes "1" and "5" are counted. The fourth consecutive one
                    // (failCount > 3) stops translation for good, and earlier ones stop it with
                    // false and go through the retry path.
                    if (errorCode == "1" || errorCode == "5") {
                        if (hasCaptured) {
                            failCount++
                        } else {
                            return
                        }
                        if (failCount > 3) {
                            //弹窗提示用户，这时微软已经无法识别了
                            stopTranslate(true)
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (microSoftTranslation == null) {
                                    val errorType = 3
                                    showToastFailed(this@InterpretActivity,errorType)
                                } else {
                                    microFatalError(1)
                                }
                            }
                        } else {
                            Log.d("翻译过程", "stopTranslate 11" )
                            stopTranslate(false)
                            lifecycleScope.launch {
                                if (microSoftTranslation == null) {
                                    // When the translator is gone after a retry stop, the streak
                                    // is reset so the next session starts counting from zero.
                                    if (hasCaptured) {
                                        failCount = 0
                                        val errorType = 3
                                        showToastFailed(this@InterpretActivity,errorType)
                                    }
                                } else {
                                    microRetryError(1)
                                }
                            }
                        }
                    }

                }

            })


            microSoftTranslation?.setResultListener(object : ITourStsResultListener(){
                override fun onResult(data: ITourStsResult?) {
                    super.onResult(data)
                    data?.let {
                        //同传
                        if (captureType != "62") {
                            Log.d("翻译过程","partial=="+it.partial+";;"+it.id+";;"+it.targetText)
                            if (it.partial.isNotEmpty()) {
                                Log.d("现场同传", "it.targetText ==== "+it.targetText)
                                sendResultToServer(it.source, it.targetText, it.partial == "1", it.id)
                            }
                        } else {
                            // Capture type "62" additionally requires source text
                            if (it.source.isNotEmpty() && it.partial.isNotEmpty()) {
                                sendResultToServer(it.source, it.targetText, it.partial == "1", it.id)
                            }
                        }
                    }

                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)

                    // Unlike the other two listeners, this one counts errors even before capture
                    // has started.
                    if (errorCode == "1" || errorCode == "5") {
                        failCount++
                        if (failCount > 3) {
                            //弹窗提示用户，这时微软已经无法识别了
                            stopTranslate(true)
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (microSoftTranslation == null) {
                                    val errorType = 3
                                    showToastFailed(this@InterpretActivity,errorType)
                                } else {
                                    microFatalError(2)
                                }
                            }
                        } else {
                            stopTranslate(false)
                            lifecycleScope.launch {
                                if (microSoftTranslation == null) {
                                    val errorType = 3
                                    showToastFailed(this@InterpretActivity,errorType)
                                } else {
                                    microRetryError(2)
                                }
                            }
                        }
                    }
                }
            })


            microSoftTranslation?.setResultListener(object : StsResultListener(){
                override fun onResult(result: StsResult) {
                    super.onResult(result)
                    val source = result.source
                    val type = result.type
                    Log.d("开始log-->", "渲染 StsResult "+Gson().toJson(result))
                    if (!TextUtils.isEmpty(source)) {
                        Log.d("现场同传既豆包一句话","setResultListener",)
                            // The STS target is serialised as JSON text, so the stored translation
                            // is a JSON string rather than plain text.
                            sendResultToServer(source, JSON.toJSONString(result.target),type == 1)
                    }
                }

                override fun onState(state: ResultState) {
                    super.onState(state)
                    when (state) {
                        ResultState.START -> {
                            Log.d("TranslateAPI", "-->开始连接  START");
                            hasCaptured = true
                            microSoftTranslation?.connect()
                        }

                        else -> {}
                    }
                }

                override fun onError(errorCode: String?) {
                    super.onError(errorCode)
                    if (errorCode == "1" || errorCode == "5") {
                        if (hasCaptured) {
                            failCount++
                        } else {
                            return
                        }
                        if (failCount > 3) {
                            //弹窗提示用户，这时微软已经无法识别了
                            stopTranslate(true)
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (microSoftTranslation == null) {
                                    val errorType = 3
                                    showToastFailed(this@InterpretActivity,errorType)
                                } else {
                                    microFatalError(3)
                                }
                            }
                        } else {
                            stopTranslate(false)
                            lifecycleScope.launch {
                                if (microSoftTranslation == null) {
                                    if (hasCaptured) {
                                        failCount = 0
                                        val errorType = 3
                                        showToastFailed(this@InterpretActivity,errorType)
                                    }
                                } else {
                                    microRetryError(3)
                                }
                            }
                        }
                    }



                }
            })
        }
        val speechCode = fromLanData.speechCode
        val code = if (speechCode.isNullOrEmpty()) fromLanData.code else fromLanData.speechCode
        // The automatic parameter set is used when the source language is supported by DouBao or
        // the capture type is "1", which is broader than the DouBao rule for starting the service.
        // Other cases use speechCode when it is present, and code otherwise.
        if (KVManage.isDouBaoOneLanguage(fromLanData.code) || captureType == "1"){
            microSoftTranslation?.init(
                buildParamsAuto(
                    fromLanData.code, toLanData.code, fromLanData.code,
                    toLanData.code, fromLanData.textCode,toLanData.textCode,mLxService,ToolEnum.SIMULTANEOUS.name))
        }else{
            microSoftTranslation?.init(
                buildParams(
                    code,
                    toLanData?.code ?: "",
                    mLxService,
                    subtype))
        }

    }




    /**
     * Publishes the result to the group (only when [recordID] is 0) and saves it as a record detail.
     */
    private fun sendResultToServer(
        source: String?,
        target: String?,
        isFinal: Boolean,
        recordID: Long = 0L
    ): Unit {
        // Any delivered result clears the error streak, so the fatal branch in the listeners needs
        // more than three errors with no result in between.
        failCount = 0
        // A nonzero recordID means the result came from the ITourStsResult path, which is saved
        // through saveRecordDetail and never published here; only the other two listeners
        // (recordID left at 0) publish to the group.
        if (recordID == 0L) {
            val msgBean = P2PMsgBean()
            msgBean.fromId = MQTTHelper.uid
            msgBean.toId = groupId
            // The message id is the send time in milliseconds, so two results published in the
            // same millisecond share an id.
            msgBean.id = System.currentTimeMillis().toString()
            msgBean.msgType = "5"
            msgBean.contentType = "1"
            msgBean.contentFormat = ""
            msgBean.content = if (source.isNullOrEmpty()) "" else source
            // Status "2" marks a final sentence and "1" a partial one.
            msgBean.status = if (isFinal) "2" else "1"
            msgBean.translation = if (target.isNullOrEmpty()) "" else target
            MQTTHelper.getInstance()
                .pubP2PMsg(Gson().toJson(msgBean), "${topicNo}/temporaryGroup/sendMessage", 1, null)
        }

        // Billing runs only on final results, after capture has started and while quota timing is
        // on with some total time left; partial results never bill.
        if (isValQuotaTime && hasCaptured && isFinal && totalTime > 0L)
            startBillingProcess()
        Log.d("保存的语言-->", "fromLanData.code -->"+fromLanData.code+";;;"+"toLanData.code --->"+toLanData.code+";;;"+indexCode(fromLanData.code)+";;;"+indexCode(toLanData.code))
        val recordDetail = RecordDetail().apply {
            this.fromLan = fromLanData.code
            this.toLan = toLanData?.code ?: ""
            this.sessionId = this@InterpretActivity.sessionId
            this.partial = !isFinal
            this.source = source
            // When both sides resolve to the same language, either by code or by indexCode, the
            // target is dropped so the record holds no duplicate of the source.
            this.target = if (fromLanData.code == toLanData.code || indexCode(fromLanData.code) == indexCode(toLanData.code)) {
                ""
            } else {
                target
            }
            this.progressStart = previousEndTime
            this.progressReception = System.currentTimeMillis()
            this.progressEnd = getFileDuring()
        }
        Log.d("资源", "source = "+recordDetail.source+";;;;target = "+recordDetail.target)
        // Nothing is saved until startRecordTime is set, but previousEndTime still advances below,
        // so results that arrive earlier leave a gap before the first saved detail.
        if (startRecordTime > 0L) {
            val title = DateUtil.getTimeStr(startRecordTime, "yyyyMMdd_HH_mm_ss")
            exitTranslateTime = System.currentTimeMillis()
            if (binding.constraintTips.visibility == View.VISIBLE)binding.constraintTips.visibility = View.GONE
            if (recordID != 0L) {
                recordDetail.recordID = recordID
                getVm().saveRecordDetail(recordDetail,title, captureType, isAddTts(), toLanData, fileText, groupId, topicNo) { text, id ->
                    ttsTranslate(text, 0, id)
                }
            } else {
                getVm().saveMicRecordDetail(recordDetail, title,needSubsidiary, false, captureType,isAddTts(),fileText) { text, id ->
                    ttsTranslate(text, 0, id)
                }
            }
        }
        // The next result's progressStart is this result's progressEnd, so consecutive details
        // cover the recording without gaps; keep this as the last step so it holds even when
        // nothing is saved.
        previousEndTime = recordDetail.progressEnd
    }

}
