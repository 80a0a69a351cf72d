package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.viewmodel.CaptureTranslateViewModel
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.service.DoubleEarphoneService
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

@Suppress("DEPRECATION")
@AndroidEntryPoint
class InterpretActivity : BaseVmActivity<ActivityCaptureTranslateBinding, CaptureTranslateViewModel>(),
    SafeCountDownTimer.Callback, BottomSheetFragment.BottomSheetListener {

    private var microSoftTranslation: ITranslate? = null

    private var hasSaveRecord = false

    private var failCount = 0

    private var startRecordTime = 0L

    private var isAnim = false

    private var timer: SafeCountDownTimer? = null
    private var totalTime = 0L

    private lateinit var manager: MediaProjectionManager
    private var hasCaptured = false
    private var isMergerRecord = false
    private var captureType: String? = null
    private var currentMergeRecord: TeleconferenceRecord? = null
    private var type: String? = null
    private var format: String? = null

    private var intentCoded: Intent? = null
    private var resultCode = 0
    private var isCrossApp = false

    private lateinit var startMediaProjection: ActivityResultLauncher<Intent>
    private var isClickFloatView = false
    private var isAudioCaptureServiceResume = false
    private var isStartService = false
    private var isStopFloat = false
    private var exitTranslateTime = 0L


    /**
     * The first call checks on the IO dispatcher whether this session can be merged and then
     * returns to Main for any UI work. After isMergerRecord is set, later calls skip the check and
     * go straight to openCaptured, which toggles translation on or off.
     */
    private fun mergeRecord() {
        if (!isMergerRecord) {
            Log.d("开始翻译", "!mergeRecord")
            isMergerRecord = true
            lifecycleScope.launch(Dispatchers.IO) {
                if (vm.isCanMerge(mLxService.name(), mLxService.name(), sessionId)) {
                    currentMergeRecord =
                        vm.getLastTeleconferenceRecord(mLxService.name(), mLxService.name())
                    withContext(Dispatchers.Main) {
                        showMergeTips()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        openCaptured()
                    }
                }
            }
        } else {
            Log.d("开始翻译", "mergeRecord")
            openCaptured()
        }
    }

    /**
     * 合并记录
     */
    fun showMergeTips() {
        val text = String.format(
            getString(R.string.当前记录),
            currentMergeRecord?.subheadTitle
        )
        XPopup.Builder(this@InterpretActivity)
            .atView(binding.tvTitle)
            .watchView(binding.tvTitle)
            .asConfirm(
                getString(R.string.温馨提示),
                text,
                getString(R.string.取消),
                getString(R.string.合并),
                {
                    lifecycleScope.launch {
                        openCaptured()
                    }
                },
                {
                    currentMergeRecord = null
                    openCaptured()
                },
                false, R.layout.xpp_dialog
            ).show()
    }

    fun openCaptured() {
        Log.d("开始翻译", "hasCaptured---$hasCaptured")
        // hasCaptured is the on/off state. When it is false, translation starts, and when it is
        // true, translation stops and the server is torn down.
        if (!hasCaptured) {
            // Cross-app capture needs the screen-capture permission before audio can be recorded.
            // The result comes back through startMediaProjection, and no translation starts on
            // this path.
            if (isCrossApp && !isAudioCaptureServiceResume) {
                //跨应用时先申请录屏权限
                val captureIntent: Intent = manager.createScreenCaptureIntent()
                startMediaProjection.launch(captureIntent)
            } else {
                Log.d("开始翻译", "！hasCaptured 00")
                startTranslate(true)
                // After cross-app capture starts, the activity moves to the background so the
                // other app stays in front.
                if (isCrossApp) {
                    moveTaskToBack(true)
                } else if (isClickFloatView) {
                    Log.d("开始翻译", "isClickFloatView")
                    // The flag is cleared so that only this one start, triggered by the float
                    // view, sends the task to the back.
                    isClickFloatView = false
                    moveTaskToBack(true)
                }
            }
        } else {
            Log.d("翻译过程", "stopTranslate 00")
            stopTranslate()
            destroyServer()
        }
    }

    fun startTranslate(isCharging: Boolean = false) {
        isAnim = false
        hasCaptured = true
        if (binding.tvTips.visibility == View.VISIBLE)
            binding.tvTips.visibility = View.GONE
        isStopFloat = false
        exitTranslateTime = System.currentTimeMillis()
        Log.d("翻译过程", "开始 startTranslate isCharging==$isCharging;;${mLxService.id()}")
        Config.serviceId = mLxService.id()
        binding.speakViewCir.startSpeak()
        binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_closes)
        startRecord()
        startCountDownTimer()
        initMicro()
        // Billing, the inspection timer and the audio source all start only for a charged start.
        // An uncharged call only restores UI, recording and translator state.
        if (isCharging) {
            failCount = 0
            // 59940000 ms is 999 minutes, which is the countdown given to a charged session.
            totalTime = 59940000L
            startBillingProcess()
            startInspectDownTimer()

            if (captureType == """1""") {
                timer?.start()
            }
            Log.d("开始翻译--->", "$type")
            // The audio source depends on the mode. In-app "audio" uses earphone music commands,
            // other in-app types use the record service, and cross-app uses the capture service.
            if (!isCrossApp) {
                if (type == "audio") {
                    start()
                } else {
                    startRecordService(isRecord = true)
                }
            } else startAudioCaptureService(true)
        }
    }

    /**
     * 发送指令：关注音乐状态并开始录音乐
     */
    private fun start() {
        // The music-state registration is sent before the toggle that starts music recording.
        // stopTranslate sends these in reverse order, toggle first and then unregister.
        EventBus.getDefault().post(
            SendCommandBean(
                SendCommand.REGISTER_MUSIC_START.value,
                "关注音乐状态\n(${
                    String.format(
                        "%x",
                        SendCommand.REGISTER_MUSIC_START.value
                    )
                })",
                byteArrayOf()
            )
        )
        EventBus.getDefault().post(
            SendCommandBean(
                SendCommand.TOGGLE_RECORD_MUSIC.value,
                "开始录音乐\n(${
                    String.format(
                        "%x",
                        SendCommand.TOGGLE_RECORD_MUSIC.value
                    )
                })",
                byteArrayOf()
            )
        )
    }


    private fun startAudioCaptureService(isRecord: Boolean) {
        Log.d("跨应用音频", "startAudioCaptureService isRecord==$isRecord")
        // The service is only started when the requested state differs from the last one sent.
        // Repeated start or stop requests are dropped, so the service never receives two starts in
        // a row.
        if (isStartService == isRecord) return
        isStartService = isRecord
        val intent = Intent(this, DoubleEarphoneService::class.java)
            .putExtra("isRecord", isRecord)
            .putExtra("resultCode", resultCode)
            .putExtra("data", intentCoded)
        // From Android O onward a service started from this path must go through
        // startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * With isStopWave false the UI, timers and services keep running. Only the translator is
     * stopped and closed, and the instance is kept rather than set to null.
     */
    private fun stopTranslate(isStopWave: Boolean = true) {
        try {
            hasCaptured = false
            if (isStopWave) {
                binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
                binding.speakViewCir.stopSpeak()
                if (captureType == """1""") {
                    timer?.cancel()
                }
                // TOGGLE_RECORD_MUSIC is the same command used to start, so sending it again stops
                // the music recording.
                if (type == "audio") {
                    EventBus.getDefault().post(
                        SendCommandBean(
                            SendCommand.TOGGLE_RECORD_MUSIC.value,
                            "停止录音乐\n(${
                                String.format(
                                    "%x",
                                    SendCommand.TOGGLE_RECORD_MUSIC.value
                                )
                            })"
                        )
                    )
                    EventBus.getDefault().post(
                        SendCommandBean(
                            SendCommand.REGISTER_MUSIC_START.value,
                            "不再关注音乐状态\n(${
                                String.format(
                                    "%x",
                                    SendCommand.REGISTER_MUSIC_START.value
                                )
                            })"
                        )
                    )
                }
            }
            Log.d("长时间不翻译", "stopTranslate CCC")
            microSoftTranslation?.run {
                this.stop()
                close(MMKVConstant.MANAGEMENT_BILLING)
                if (isStopWave) {
                    microSoftTranslation = null
                }
            }
            if (isStopWave){
                releaseQuotaDownTimer()
                releaseInvalidDownTimer()
                if (!isCrossApp) {
                    startRecordService(isRecord = false)
                } else {
                    startAudioCaptureService(false)
                }
            }
            Log.d("长时间不翻译", "stopTranslate BBB")
            // The last record is updated and sent to TTS only when the two language codes differ
            // and also map to different indexCode values.
            if (fromLanData.code != toLanData?.code && indexCode(fromLanData.code) != indexCode(
                    toLanData!!.code
                )
            ) {
                vm.upDataLastRecord(sessionId) { text, id ->
                    ttsTranslate(
                        text,
                        0,
                        id
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The count-down timer is released on every path, including when an exception is
            // thrown above.
            releaseCountDownTimer()
        }
    }

    private var fileOutputStream: FileOutputStream? = null
    private var filePath: String? = null
    private var audioFile: File? = null

    var sessionId = ""
    /**
     * Runs at most once per activity because hasSaveRecord is never reset here. Later start/stop
     * cycles keep writing to the same stream instead of creating new records.
     */
    private fun startRecord() {
        if (fileOutputStream == null && !hasSaveRecord) {
            hasSaveRecord = true
            val file = File(filesDir.absolutePath, "capture_translate")
            if (!file.exists()) {
                file.mkdir()
            }
            // A merged session reuses the earlier record's sessionId, so it opens the same .pcm
            // file. It also keeps that record's startRecordTime.
            if (currentMergeRecord != null)
                sessionId = currentMergeRecord!!.sessionId!!
            val file2 = File(file.absolutePath, "$sessionId.pcm")
            // The stream opens in append mode, so merged audio is added after the existing bytes
            // instead of replacing them.
            fileOutputStream =
                FileOutputStream(file2, true)
            filePath = file2.absolutePath
            Log.d("文件路径", "file==${file.absolutePath};;file2==${file2.absolutePath};;filePath==${filePath}")
            if (currentMergeRecord != null) {
                startRecordTime = currentMergeRecord!!.startRecordTime
                vm.mergerTeleconferenceRecord(currentMergeRecord!!)
            } else {
                startRecordTime = System.currentTimeMillis()
                vm.saveRecord(
                    fromLanData.code,
                    toLanData?.code ?: "",
                    sessionId,
                    mLxService.name(),
                    mLxService.name(),
                    filePath!!,
                    startRecordTime,
                    when {
                        captureType == "1" -> {
                            getString(R.string.同声传译基础)
                        }

                        captureType == "31" -> {
                            getString(R.string.同声传译高精)
                        }

                        Condition.isHaveMchat() && captureType == "62" -> {
                            getString(R.string.会议转写基础)
                        }


                        Condition.isHaveMchat() && captureType == "42" -> {
                            getString(R.string.会议转写高精)
                        }

                        else -> {
                            titleName()
                        }
                    }
                )
            }
        }
    }

    /**
     * Returns 0 when there is no path, no file or an empty file, and also on any exception.
     * Otherwise it subtracts a 44-byte header and divides by 16 and then by 2, so 32 bytes make
     * one unit. For example, a 32044-byte file gives (32044 - 44) / 16 / 2 = 1000.
     */
    private fun getFileDuring() = try {
        if (filePath.isNullOrEmpty()) {
            0L
        } else {
            if (audioFile == null) {
                audioFile = File(filePath!!)
            }
            if (audioFile != null && audioFile!!.exists() && audioFile!!.isFile && audioFile!!.length() > 0L) {
                (audioFile!!.length() - 44) / 16 / 2
            } else 0L
        }
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }

}
