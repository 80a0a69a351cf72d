package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.hardware.SensorEventListener
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.home.event.FloatServiceEvent
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.ReconnectionEvent
import com.raltevo.translatordevice.home.event.RecordServiceEvent
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.service.SuspensionService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MyTimer
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class DoubleEarphoneActivity : BaseActivity<ActivityAutoDialogueBinding>(),
    BottomSheetFragment.BottomSheetListener, SensorEventListener {


    var isComposingBroadcast = false
    private var isValQuotaTime: Boolean = false
    private var quotaTime: Long = 0  //已花费时间（毫秒）
    private var totalTime: Long = 0//总时长时间（毫秒）
    private var microSoftTranslation: ITranslate? = null
    private var hasSaveRecord = false
    private var fileOutputStream: FileOutputStream? = null
    private var startRecordTime: Long = 0L
    private var isStartService = false
    private var audioFile: File? = null
    private var filePath: String? = null
    var isPlayback = false
    private var isPause = false
    private var autoType: String? = null
    private var sessionId: String? = null
    var isStartAudio = false
    var currentOutPlay = false

    fun stopAudio(isStopWave: Boolean = true) {
        isStartAudio = false
        isComposingBroadcast = false
        microSoftTranslation?.let {
            it.stop()
            it.close(MMKVConstant.MANAGEMENT_BILLING)
            // With isStopWave false the translator is stopped and closed but the reference is
            // kept, and the timer, icon, wave view and record service are left running; this is
            // used for a quick reconnect.
            if (isStopWave) microSoftTranslation = null
        }
        if (isStopWave) {
            releaseQuotaDownTimer()
            binding.ivOpenTranslate.setImageResource(R.drawable.icon_capture_open)
            binding.speakViewCir.stopSpeak()
            startRecordService(false)
        }
    }

    /**
     * 构建录音数据文件
     */
    private fun startRecord() {
        // Builds the record file at most once per activity; hasSaveRecord stays true after a stop,
        // so later starts reuse nothing and write no new record.
        if (fileOutputStream != null || hasSaveRecord) return
        hasSaveRecord = true
        val dirFile = File(this@DoubleEarphoneActivity.filesDir.absolutePath, "listener_path")
        if (!dirFile.exists()) {
            dirFile.mkdir()
        }
        val file = File(dirFile.absolutePath, "$sessionId.pcm")
        // Opens in append mode, so audio written under the same sessionId accumulates in one .pcm
        // file.
        fileOutputStream = FileOutputStream(file, true)
        startRecordTime = System.currentTimeMillis()
        filePath = file.absolutePath
        viewModel.saveRecord(
            fromLanData.code,
            toLanData?.code ?: "",
            sessionId,
            System.currentTimeMillis(),
            if (Condition.isHaveMchat()) getString(R.string.外放模式高精) else binding.tvTitle.text.toString(),
            autoType,
            file.absolutePath,
            type
        )
    }


    private fun getFileDuring(): Long {
        if (!filePath.isNullOrEmpty()) {
            if (audioFile == null) {
                audioFile = File(filePath!!)
            }
            audioFile?.let {
                if (FileConvertUntil.isExistsFile(it) && it.length() > 0) {
                    // Treats the file as a 44-byte header followed by 16-bit samples at 16 samples
                    // per millisecond, so the result is in milliseconds. Example: 32,044 bytes
                    // gives (32044 - 44) / 16 / 2 = 1000 ms. A file shorter than 44 bytes yields a
                    // negative value.
                    return (it.length() - 44) / 16 / 2
                }
            }
        }
        return 0L
    }

    private fun startRecordService(isRecord: Boolean) {
        // Sends the intent only when the requested state differs from the current one, so repeated
        // calls with the same flag start TapeService at most once per change.
        if (isStartService == isRecord) return
        isStartService = isRecord
        startService(Intent(this, TapeService::class.java).putExtra("isRecord", isRecord))
    }

    //开始计时
    private fun startQuotaDownTimer() {
        // Clears any running timer and resets quotaTime to 0 first, so a restart always counts
        // from zero and never runs two timers.
        releaseQuotaDownTimer()
        MyTimer.startTimer(this, 5000L) {
            isValQuotaTime = false
            // Runs on each 5-second tick before quotaTime is advanced, so quotaExpired fires on
            // the first tick (quotaTime 0) and again whenever the elapsed time is a whole minute,
            // e.g. at 60000 and 120000 ms.
            if (quotaTime % 60000 == 0L || quotaTime == 0L) {
                lifecycleScope.launch {
                    quotaExpired(this@DoubleEarphoneActivity)
                }
            }
            // Advanced after the check, so the value tested on a tick is the time elapsed before
            // that tick.
            quotaTime += 5000
            Log.d(
                "TranslateAPI", "开始计时 " +
                        "剩下时间==${totalTime - quotaTime};;isPause==$isPause"
            )
        }
    }

    //停止计时
    private fun releaseQuotaDownTimer() {
        isValQuotaTime = true
        quotaTime = 0
        MyTimer.stopTimer()
    }

    /**
     * 语言切换事件
     */
    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        event.data?.let {
            // Asks TapeService to record before changing languages; startRecordService does
            // nothing if recording is already on.
            if (isStartAudio) startRecordService(true)
            if (event.type == "FROM") {
                fromLanData = it
            } else if (event.type == "TO") {
                toLanData = it
            }
            Log.d(
                "双耳机对话--->",
                "event.type:${event.type};;fromLanData:${GsonTools().toJson(fromLanData)};;toLanData:${GsonTools().toJson(toLanData)}"
            )
            setLanguageTextContent()
            Log.d("双耳机对话 --->", "isStartAudio   == $isStartAudio")
            if (isStartAudio) {
                // The pair is rejected when the codes are equal or their indexCode results match.
                // A rejected pair fully stops audio.
                if (fromLanData.code != toLanData.code && indexCode(fromLanData.code) != indexCode(
                        toLanData.code
                    ) //判断开头语言种类是否相同
                ) {
                    // Restarts translation with the new pair while audio is on.
                    startAudio(false)
                } else {
                    ToastUtil.showLong(this, getString(R.string.不支持该语言对))
                    stopAudio()
                }
            }
        }
    }

    var type: String? = null

    var title: String? = null
    var isOutVoice = false
    var isClick = false

    /**
     * 录音后数据接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordServiceEvent(event: RecordServiceEvent) {
        try {
            if (event.byteArray.isNotEmpty()) {
                binding.speakViewCir.startSpeak()
                // The raw bytes go to the record file whether or not they are translated.
                fileOutputStream?.write(event.byteArray)
                if (!isClick) {
                    if (type=="iTour  TX06") {
                        if (title == getString(R.string.外放模式) && isStartService && !isOutVoice) {
                            if (!isPlayback){
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            }
                        } else if (title == getString(R.string.双耳机模式) && isStartService && !isOutVoice && !isComposingBroadcast) {
                            // With the speaker selected, input is sent for translation only while
                            // currentOutPlay is false, so the device's own playback is not picked
                            // up and translated again.
                            if (!binding.ivSpeaker.isSelected) {
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            } else if (!currentOutPlay) {
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            }
                        }
                    }else{
                        if (isStartService && !isOutVoice && !isComposingBroadcast) {
                            if (!binding.ivSpeaker.isSelected) {
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            } else if (!currentOutPlay) {
                                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                            }
                        }
                    }
                }
            } else {
                // An empty buffer from the recording service is treated as the end of input and
                // fully stops audio.
                stopAudio(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * 处理翻译连接失败
     */
    @Subscribe
    fun failMicrosConnect(event: ReconnectionEvent) {
        if (isStartAudio) {
            Log.d("翻译过程", "stopTranslate  因为翻译过程 listener 为null的情况，重启一下")
            // Stops without tearing down the timer or record service, then retries after 1200 ms
            // only if nothing has restarted audio in the meantime.
            stopAudio(false)
            lifecycleScope.launch {
                delay(1200)
                if (!isStartAudio) { //开始翻译自动链接
                    startAudio(false)
                }
            }
        }
    }

    /**
     * 功能说明: 挂断电话
     */
    @Subscribe
    fun onFinishCallEvent(event: FloatServiceEvent) {
        when (event.msg) {
            "关闭", "切换到同传界面,暂停翻译" -> {
                stopAudio()
                // The floating window service is stopped here as well as in destroyServer, so both
                // branches leave it closed.
                stopService(Intent(this, SuspensionService::class.java))
                moveBottom()
            }

            "录音初始化失败" -> {
                Log.d("翻译过程", "stopTranslate 录音初始化失败")
                stopAudio()
                destroyServer()
                // Also stops TapeService, because recording failed to initialise and the service
                // would otherwise keep running.
                stopService(Intent(this, TapeService::class.java))
                moveBottom()
            }

            "切换到同传界面,继续翻译" -> {
                destroyServer()
                moveBottom()
            }

            "余额不足" -> {
                lifecycleScope.launch {
                    ToastUtil.showShort(this@DoubleEarphoneActivity, "余额不足")
                    // The delay gives the toast time to show before the activity finishes.
                    delay(850)
                    finish()
                }
            }

            "未知错误" -> {
                lifecycleScope.launch {
                    ToastUtil.showLong(this@DoubleEarphoneActivity, R.string.未知错误)
                    delay(850)
                    finish()
                }
            }
        }
    }

    private fun destroyServer() {
        stopService(Intent(this, SuspensionService::class.java))
    }
}
