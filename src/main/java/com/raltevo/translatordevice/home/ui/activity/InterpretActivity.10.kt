package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.dialogs.CaptureNoResponseDialog
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.event.TwsEvent
import com.raltevo.translatordevice.home.translate.data.TranslateCode
import com.raltevo.translatordevice.home.translate.data.TtsResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.TtsResultListener
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.service.DoubleEarphoneService
import com.raltevo.translatordevice.service.SuspensionService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.twslibrary.attr.PhoneAttrBean
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.MyTimer
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.PlayAudioUtil
import com.raltevo.translatordevice.utils.SocketUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class InterpretActivity : BaseTranslateActivity<ActivityCaptureTranslateBinding>(), SafeCountDownTimer.Callback,
    BottomSheetFragment.BottomSheetListener {

    private var isCrossApp: Boolean = false
    private var dialog: CustomBottonDialog? = null
    private var isPause = false // 是否在执行到onPause状态
    private var microSoftTranslation: ITranslate? = null

    internal var flowTts: ITranslate? = null
    internal var hasCaptured = false
    private var needTTS = false //是否播报声音
    var isFirstPromptTips = false
    private var textTipsDialog: TextTipsDialog? = null
    private var isStopFloat = false

    private var fileOutputStream: FileOutputStream? = null
    private fun isCanDraw(): Boolean {
        return PermissionUtil.getInstance().isCanDrawOverlays(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            if (isEditing) return true
            // Back is swallowed while editing. After a capture in type "31", the user must confirm
            // exit through a tips dialog; every other case finishes directly. Returning true keeps
            // the default back handling from also running.
            if (hasCaptured && captureType == "31")
                showTextTips(TipsType.DO_YOU_WANT_TO_EXIT)
            else
                finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Data is flushed through dataBottoming whenever the system saves persistent state.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        dataBottoming()
    }
    private var timer: SafeCountDownTimer? = null
    internal var sessionId: String? = null
    private var captureType: String? = null
    private var normalModel = false //是否为普通模式
    private var type: String? = null
    /**
     * The floating window service is only started when overlay permission is granted. Network
     * availability defaults to Config.availableNetwork at the moment of the call.
     */
    private fun startFloatWindowService(isConnectNet: Boolean = Config.availableNetwork) {
        if (isCanDraw()) {
            val edrService = Intent(this, SuspensionService::class.java)
            edrService.putExtra("sessionId", sessionId)
            edrService.putExtra("mLxService", mLxService.name)
            edrService.putExtra("isConnectNet", isConnectNet)
            startService(edrService)
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    /**
     * This teardown also stops the tape, double-earphone and floating window services, so none of
     * them outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(NotifyRecordEvent())
        // serviceId is reset to 0 here so nothing else treats a service as still active after the
        // screen is gone.
        Config.serviceId = 0
        releaseTranslation()
        stopService(Intent(this, TapeService::class.java))
        stopService(Intent(this, DoubleEarphoneService::class.java))
        stopService(Intent(this, SuspensionService::class.java))
        binding.speakViewCir.stopSpeak()
        MyTimer.stopTimer()
        releaseInvalidDownTimer()
        PlayAudioUtil.destroy()
        releaseCountDownTimer()

        // The TTS engine and media player are only released when playback was enabled. Errors are
        // printed rather than thrown so the rest of teardown still runs.
        if (needTTS) {
            try {
                flowTts?.release()
                flowTts = null
                MediaPlayerAudio.releaseMediaPlayer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        timer?.cancel()

        // For the "audio" type the earphone is told to stop recording music and to stop reporting
        // music state. Both commands are posted as SendCommandBean events carrying the hex value
        // of the command in their label.
        if (type == "audio") {
            EventBus.getDefault().post(
                SendCommandBean(
                    SendCommand.TOGGLE_RECORD_MUSIC.value, "停止录音乐\n(${
                        Integer
                            .toHexString(SendCommand.TOGGLE_RECORD_MUSIC.value)
                    })"
                )
            )
            EventBus.getDefault().post(
                SendCommandBean(
                    SendCommand.REGISTER_MUSIC_START.value, "不再关注音乐状态\n(${
                        Integer
                            .toHexString(SendCommand.REGISTER_MUSIC_START.value)
                    })"
                )
            )
        }
        // The isRegistered check avoids the exception EventBus throws when unregistering a
        // subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun destroyServer() {
        stopService(Intent(this, SuspensionService::class.java))
    }

    /**
     * The translator is stopped before being closed, and the billing constant is passed on close.
     */
    private fun releaseTranslation() {
        microSoftTranslation?.let {
            it.stop()
            it.close(MMKVConstant.MANAGEMENT_BILLING)
        }
    }

    /**
     * These choices come from the no-response dialog. Constant_0 ends translation and the floating
     * window. Constant_3 does the same and then shows the long-inactivity tip. Constant_1 and
     * Constant_2 keep a floating window when cross-app mode is on, and stop translation without
     * the default behaviour of stopTranslate.
     */
    private fun showNoResponseDialog() {
        //用户超过10秒未响应
        val dialog = CaptureNoResponseDialog()
        // false is passed to setDialogParams here, whereas the prompt dialogs below pass true.
        dialog.setDialogParams(false)
        dialog.setVibratorClickListener(object :CaptureNoResponseDialog.VibratorClickListener{
            override fun clickType(type: Int) {
                when (type) {
                    MMKVConstant.Constant_0 -> {
                        stopTranslate()
                        destroyServer()
                    }

                    MMKVConstant.Constant_1 -> {
                        if (isCrossApp) {
                            startFloatWindowService()
                        }
                        stopTranslate(false)
                        lifecycleScope.launch {
                            noResponseClickTypeOne()
                        }
                    }

                    MMKVConstant.Constant_2-> {
                        // Choosing option 2 also persists the switch out of normal mode, so the
                        // change survives a restart.
                        normalModel = false
                        MMKVUtils.putBoolean(MMKVConstant.LIVE_SETT_MODEL, normalModel)
                        if (isCrossApp) {
                            startFloatWindowService()
                        }
                        stopTranslate(false)
                        lifecycleScope.launch {
                            noResponseClickTypeTwo()
                        }
                    }

                    MMKVConstant.Constant_3 -> {
                        stopTranslate()
                        destroyServer()
                        showTextTips(TipsType.LONG_TIME_NO_TRANSLATION)
                    }
                }
            }
        })
        dialog.show(supportFragmentManager, "10s倒计时+震动提示")
    }

    /**
     * Delivered on the main thread because it updates the speaking animation view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAudio(event: TwsEvent) {
        Log.d("getAudio", event.audioData.joinToString())
        // At an 8000 Hz device rate the audio is passed through SocketUtil.resampleMultiply2
        // before translation, while the file stream still receives the raw, unresampled bytes.
        // Other rates go to the translator unchanged.
        if (PhoneAttrBean.sampleRate == 8000L) {
            microSoftTranslation?.sound2SoundTranslate(SocketUtil.resampleMultiply2(event.audioData), false)
            fileOutputStream?.write(event.audioData)
            binding.speakViewCir.startSpeak()
            // Once a capture has run and overlay permission is gone, translation and the floating
            // window service are stopped. isStopFloat latches so this teardown happens only on the
            // first such audio event, not on every later packet.
            if (!isCanDraw() && hasCaptured && !isStopFloat) {
                isStopFloat = true
                stopTranslate()
                destroyServer()
            }
        } else {
            microSoftTranslation?.sound2SoundTranslate(event.audioData, false)
            binding.speakViewCir.startSpeak()
            fileOutputStream?.write(event.audioData)
        }
    }

    /**
     * 显示文本提示弹窗
     */
    private fun showTextTips(tipsType: TipsType, invalidIndex: Int = -1) {
        // A second tips dialog is not stacked while one is already resumed and visible.
        if (textTipsDialog?.isResumed == true
            && textTipsDialog?.isVisible == true) return

        // An invalidIndex of -1 means no index, so the plain factory is used. Any other value is
        // passed to newInstanceTips.
        textTipsDialog = if (invalidIndex == -1) {
            TextTipsDialog.newInstance(tipsType)
        } else {
            TextTipsDialog.newInstanceTips(tipsType, invalidIndex)
        }
        textTipsDialog?.setClickTipsSureListener(tipsSureListener(tipsType, this))
        textTipsDialog?.show(supportFragmentManager, "弹窗显示")
    }


    internal fun initTTs() {
        // No playback is set up when source and target are the same language, either by code or by
        // the index that indexCode maps them to.
        if (fromLanData.code == toLanData.code) return
        if (indexCode(fromLanData.code) == indexCode(toLanData.code)) return
        Log.d("开启播报--->", "needTTS === $needTTS")
        if (needTTS) {
            // The cache directory under filesDir is created on demand before the engine starts.
            val audioPath = File(filesDir.absolutePath, "tts_audio_path")
            if (!audioPath.exists()) {
                audioPath.mkdir()
            }

            // The voice code falls back from speechCode to code to textCode. The first non-empty
            // one wins, and if all are empty no TTS engine is created.
            val speechCode = when {
                !TextUtils.isEmpty(toLanData.speechCode) -> toLanData.speechCode
                !TextUtils.isEmpty(toLanData.code) -> toLanData.code
                else -> toLanData.textCode
            }
            if (speechCode.isNullOrEmpty()) return
            // An existing engine is reused and only its listener is replaced, so repeated calls do
            // not stack engines.
            if (flowTts == null)
                flowTts = BGTTranslate.getTranslate()
            flowTts?.setResultListener(object : TtsResultListener() {
                override fun onError(text: String) {
                    super.onError(text)
                    Log.d("playAudio", "tts合成失败了---存在语音--- $text")
                    if (isFirstPromptTips) {
                        isFirstPromptTips = true
                        lifecycleScope.launch(Dispatchers.Main) {
                            initTtsFirstPrompt()
                        }
                    }
                    Log.d("tts合成内容", "合成成功--->${text}\n开启下一个")
                }

                override fun onResult(ttsResult: TtsResult?) {
                    super.onResult(ttsResult)
                    Log.d("tts合成内容", "合成成功--->${ttsResult?.text}\n开启下一个")
                    when (ttsResult?.ttsCode) {
                        // Audio results are handled on the IO dispatcher, because resendTtsAudio
                        // may touch files or the network.
                        TranslateCode.TTS_AUDIO -> lifecycleScope.launch(Dispatchers.IO) {
                            resendTtsAudio(ttsResult)
                        }

                        // On a TTS error the engine is released and cleared so the next initTTs
                        // builds a new one. The reset itself runs on Main because it may touch the
                        // UI.
                        TranslateCode.TTS_ERR -> {
                            flowTts?.release()
                            flowTts = null
                            lifecycleScope.launch(Dispatchers.Main) {
                                onTtsErrorReset()
                            }
                        }

                        else -> {}
                    }
                }
            })
            // The TTS engine is initialised with no source text and only the target voice code.
            val params = buildParams("", speechCode, LxService.TTS)
            flowTts?.init(params)
        }

    }

    /**
     * Each service shows its first-use prompt only while the prompt manager allows it. Tapping
     * with value 1 records "do not show again" for that tip type.
     */
    private fun showPromptText(lxService: LxService) {
        when (lxService) {
            LxService.LIVE_SIMULTANEOUS_INTERPRETING -> {//现场同传
                if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.ONLINE_SIMULTANEOUS_INTERPRETING)) {
                    val dialog = PromptDialog.newInstance(TipsType.ONLINE_SIMULTANEOUS_INTERPRETING)
                    dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                        override fun clickSure(isClick: Int) {
                            if (isClick == 1) {
                                PromptDialog.PromptDialogManager.setDialogState(
                                    this@InterpretActivity,
                                    TipsType.ONLINE_SIMULTANEOUS_INTERPRETING,
                                    false
                                )
                            }
                        }
                    })
                    dialog.setDialogParams(true)
                    dialog.show(supportFragmentManager, "现场同传不再提示")
                }
            }

            LxService.AUDIO_AND_VIDEO_SIMULTANEOUS_INTERPRETING -> {//影音同传
                if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.CROSS_APPLICATION)) {//跨应用
                    val dialog = PromptDialog.newInstance(TipsType.CROSS_APPLICATION)
                    dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                        override fun clickSure(isClick: Int) {
                            if (isClick == 1) {
                                PromptDialog.PromptDialogManager.setDialogState(
                                    this@InterpretActivity,
                                    TipsType.CROSS_APPLICATION,
                                    false
                                )
                            }
                        }
                    })
                    dialog.setDialogParams(true)
                    dialog.show(supportFragmentManager, "影音同传不再提示")
                }
            }

            LxService.ASR_TRANSLATION -> {//会议转写
                if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.CONFERENCE_TRANSCRIPTION)) {
                    val dialog = PromptDialog.newInstance(TipsType.CONFERENCE_TRANSCRIPTION)
                    dialog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                        override fun clickSure(isClick: Int) {
                            if (isClick == 1) {
                                PromptDialog.PromptDialogManager.setDialogState(
                                    this@InterpretActivity,
                                    TipsType.CONFERENCE_TRANSCRIPTION,
                                    false
                                )
                            }
                        }
                    })
                    dialog.setDialogParams(true)
                    dialog.show(supportFragmentManager, "会议转写不再提示")
                }
            }

            else -> {}
        }
    }
}
