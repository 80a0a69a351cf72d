package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.home.event.AudioEvent
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.FloatClickStartListenerEvent
import com.raltevo.translatordevice.home.event.FloatServiceEvent
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.RecordServiceEvent
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.service.SuspensionService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Screen that runs simultaneous speech translation.
@AndroidEntryPoint
class InterpretActivity : TranslateBindActivity<ActivityCaptureTranslateBinding>(), BottomSheetFragment.BottomSheetListener,
    SafeCountDownTimer.Callback {

    /**
     * 是否把录制的声音写入文件
     */
    private var needRecord = false

    /**
     * 是否由悬浮窗点击开启翻译
     */
    private var isStartClickFloat = false

    private var captureType: String? = null

    private var fileOutputStream: FileOutputStream? = null

    /**
     * 是否需要语音播报
     */
    private var needTTS = false

    private var hasCaptured = false

    private var isStopFloat = false

    private var microSoftTranslation: ITranslate? = null

    private var sessionId: String? = null

    /**
     * TTS播放,是否需要开启
     */
    private fun isAddTts(): Boolean {
        // 是否开启自动播报,若没有,则不启动自动播报
        return needTTS && (Condition.isHave22Pro() || Condition.isHaveMchat() || Condition.isHave22Pro())
                && Condition.isPariBroadcast()
    }


    override fun exchangeLanguage(): Boolean {
        if (super.exchangeLanguage()){
            Log.d("同声传译互换语言--->", hasCaptured.toString())
            // 若正在翻译,先停掉,然后开启新的链接
            if (hasCaptured){
                isKeen()
                isSupportTts()
            }
        }
        return false
    }

    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        if (event.type == "FROM") {
            fromLanData = event.data
            // A null target keeps the previous toLanData.
            if (event.toData != null) {
                toLanData = event.toData!!
            }
        } else if (event.type == "TO") {
            toLanData = event.data
            // Only a target change can affect TTS support, so it is rechecked here.
            isSupportTts()
        }
        if (captureType == "62") {
            // The cache key is languageType + "_" + service id + tag. For example, "zh" and id 3
            // give "zh_3FROM" and "zh_3TO".
            LanCacheUtils.getInstance().saveItemByTag(fromLanData, AppUtil.languageType + "_" + mLxService.id() + "FROM")
            LanCacheUtils.getInstance().saveItemByTag(toLanData, AppUtil.languageType + "_" + mLxService.id() + "TO")
            binding.tvAsrFrom.text  = fromLanData.name
        } else if (captureType == "42") {
            binding.tvAsrFrom.text  = fromLanData.name
        } else {
            setLanguageText()
        }
        // Nothing is restarted unless a translation is running. The new languages then apply on
        // the next start.
        if (hasCaptured) {
            if (captureType == "1" || captureType == "31") {
                // 语言发生变化了,更新最后一条记录并重新播报
                if (fromLanData.code != toLanData.code && indexCode(fromLanData.code) != indexCode(toLanData.code)) {
                    // The last record is updated and spoken again only when the languages differ
                    // both by code and by indexCode. The callback passes the record's text and id
                    // to TTS.
                    vm.upDataLastRecord(sessionId) { text, id ->
                        ttsTranslate(text, 0, id)
                    }
                }
                // The instance is stopped, closed and cleared before restarting. While it is null,
                // incoming audio frames are skipped by the safe calls.
                microSoftTranslation?.stop()
                microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
                microSoftTranslation = null
                startTranslate(false)
            } else {
                isKeen()
            }
        }
    }

    /**
     * 关闭当前翻译并以新的语言重新开启
     */
    private fun isKeen() {
        // The speech code falls back to the plain code when it is null or empty.
        var speechCode = if (fromLanData.speechCode.isNullOrEmpty()) fromLanData.code else fromLanData.speechCode
        // The last record is closed off only for a real language change, not when both sides map
        // to the same index.
        if (fromLanData.code != toLanData.code&& indexCode(fromLanData.code) != indexCode(toLanData.code)) {
            // 语言发生变化了,给最后一条做结束
            vm.upDataLastRecord(sessionId)
        }
        Log.d("切换语言-->"," stsTranslate speechCode=="+speechCode+";;"+ toLanData.code+";;"+(microSoftTranslation == null))
        microSoftTranslation?.stop()
        microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
        microSoftTranslation = null
        startTranslate(false)

    }

    /**
     * 接收录制的声音
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordServiceEvent(event: RecordServiceEvent) {
        try {
            // Empty buffers are ignored. Data goes to the translator only while capturing, and to
            // the file only when needRecord is set.
            if (event.byteArray.isNotEmpty()) {
                if (hasCaptured) {
                    microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                    binding.speakViewCir.startSpeak()
                }
                if (needRecord)
                    fileOutputStream?.write(event.byteArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 接收音频数据
     */
    @Subscribe
    fun onAudioEvent(event: AudioEvent) {
        Log.d("开始翻译--->","成功收音")
        try {
            // Frames are used only while capturing. Here they are written to the file whenever a
            // stream is open, regardless of needRecord.
            if (event.byteArray.isNotEmpty()&& hasCaptured) {
                microSoftTranslation?.sound2SoundTranslate(event.byteArray, false)
                binding.speakViewCir.startSpeak()
                fileOutputStream?.write(event.byteArray)

            }
            /**
             * 无法显示悬浮窗时,停止翻译
             */
            if (!isCanDraw()&&hasCaptured&&!isStopFloat) {
                isStopFloat = true
                Log.d("翻译过程", "stopTranslate 44")
                stopTranslate()
                destroyServer()
            }
        } catch (e: Exception) {
            Log.e("音频数据", "onAudioEvent e==" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 处理悬浮窗服务发来的消息
     */
    @Subscribe
    fun onFinishCallEvent(event: FloatServiceEvent) {
        when (event.msg) {
            "关闭",  "切换到同传界面,暂停翻译"->{
                Log.d("翻译过程", "stopTranslate 56")
                stopTranslate()
                stopService(Intent(this@InterpretActivity, SuspensionService::class.java))
                dataBottoming()
            }
            "切换到同传界面,继续翻译"->{
            destroyServer()
            dataBottoming()
            }
            "录音初始化失败"->{
                Log.d("翻译过程", "stopTranslate 录音初始化失败")
                stopTranslate()
                destroyServer()
                stopService(Intent(this@InterpretActivity, TapeService::class.java))
                dataBottoming()
            }
            "余额不足"->{
                // The delay gives the toast time to appear before the screen closes.
                // lifecycleScope cancels it if the activity is already destroyed.
                lifecycleScope.launch {
                    ToastUtil.showShort(this@InterpretActivity, "余额不足")
                    delay(850)
                    finish()
                }
            }
            "未知错误"->{
                // Same pattern as the balance case, with a longer toast.
                lifecycleScope.launch {
                    ToastUtil.showLong(this@InterpretActivity, R.string.未知错误)
                    delay(850)
                    finish()
                }
            }
        }
    }

    //处理监听，接收event事件
    @Subscribe
    fun stopTranslateFromFloat(event: StopCaptureTranslateEvent) {
        when {
            // 已经检测是网络问题
            event.errorType == ErrorType.ERR_RECONNECT_MULTIPLE || (hasCaptured && !Config.availableNetwork) -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    failNetWork()
                }
            }
            event.errorType == ErrorType.ERR_AUDIO -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    failNetWork()
                    ToastUtil.showShort(this@InterpretActivity, R.string.数据获取失败)
                }
            }
            // 服务异常,该资源不可以用了
            event.errorType == ErrorType.ERR_RESOURCES -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The failed resource is cleared first, so no further audio reaches it while
                    // stopping.
                    microSoftTranslation = null
                    stopTranslate(true)
                    ToastUtil.showLong(this@InterpretActivity, R.string.服务异常)
                }
            }
            //  一般是失败后,换源
            event.errorType == ErrorType.ERR_FAIL -> {
                // On a plain failure the old instance is dropped and a new translation is started
                // in its own coroutine.
                lifecycleScope.launch(Dispatchers.Main) {
                    stopTranslate(false)
                    microSoftTranslation = null
                    lifecycleScope.launch {
                        startTranslate(false)
                    }
                }
            }
        }
    }

    @Subscribe
    fun startFloatServer(event: FloatClickStartListenerEvent) {
        Log.d("悬浮窗","event=="+event.isStopState)
        // 关闭或开启翻译
        when {
            // A stop request always wins. Start happens only when not already capturing, so a
            // repeated start click does nothing.
            event.isStopState -> {
                Log.d("翻译过程", "stopTranslate 66")
                stopTranslate()
            }
            !hasCaptured -> {
                isStartClickFloat = true
                Log.d("悬浮窗","AAA")
                //判断能否真正开始获取数据
                startTranslate(true)
            }
        }
    }

}
