package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.CountDownTimer
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.dialogs.CaptureNoResponseDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.TranslateEvent
import com.raltevo.translatordevice.home.adapter.DoubleEarphoneAdapter
import com.raltevo.translatordevice.home.adapter.DoubleTopphoneAdapter
import com.raltevo.translatordevice.home.data.AsrTimeBean
import com.raltevo.translatordevice.home.event.AutoEvent
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TopAutoEvent
import com.raltevo.translatordevice.home.event.TranslatorIdEvent
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.service.SuspensionService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.MyTimer
import com.raltevo.translatordevice.utils.PlayAudioUtil
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class DoubleEarphoneActivity : BaseActivity<ActivityAutoDialogueBinding>(),
        SensorEventListener, BottomSheetFragment.BottomSheetListener {

    //耳机型号
    lateinit var type: String
    //整场翻译类型
    private var translatorType = 0
    //翻译对话内容的适配器
    var autoDialogueBottomAdapter: DoubleEarphoneAdapter? = null
    var autoDialogueTopAdapter: DoubleTopphoneAdapter? = null

    var isStartAudio = false

    private var currentBackgroundColor: Long = 0xFFFFFFFF
    private var fontSizeScale = 0f
    //音频管理器
    private var mAudioManager: AudioManager? = null
    private var mediaSession:MediaSessionCompat?  = null
    private var microSoftTranslation: ITranslate? = null
    private lateinit var sensorManager: SensorManager
    private var isPause = false
    private var isSet = false

    override fun onDestroy() {
        stopAudio()
        MyTimer.stopTimer()
        binding.speakViewCir.stopSpeak()
        // Stops the translator and closes it with the billing key before dropping the reference,
        // so no further results arrive during teardown.
        if (microSoftTranslation != null) {
            microSoftTranslation!!.stop()
            microSoftTranslation!!.close(MMKVConstant.MANAGEMENT_BILLING)
        }
        microSoftTranslation = null
        // Player release errors are caught so the remaining teardown (session, sensor, audio
        // routing, services, EventBus) still runs.
        try {
            MediaPlayerAudio.releaseMediaPlayer()
            PlayAudioUtil.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaSession?.apply {
            setCallback(null)
            release()
        }
        sensorManager.unregisterListener(this)
        // Restores audio routing by leaving Bluetooth SCO, turning the speakerphone off and
        // returning to normal mode.
        mAudioManager?.let {
            it.stopBluetoothSco()
            it.isSpeakerphoneOn = false
            it.mode = AudioManager.MODE_NORMAL
        }
        super.onDestroy()
        stopService(Intent(this, SuspensionService::class.java))
        stopService(Intent(this, TapeService::class.java))
        // Unregisters only if registered, since EventBus throws on unregistering an unknown
        // subscriber; NotifyRecordEvent is posted afterwards so this page no longer receives it.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        EventBus.getDefault().post(NotifyRecordEvent())
    }

    companion object {
        /**
         * @param context 上下文对象
         */
        fun startPage(context: Context, type: String, autoTypeHear: Boolean) {
            // Only autoTypeHear is passed in the intent; the type argument is not put into the
            // extras.
            context.startActivity(Intent(context,DoubleEarphoneActivity::class.java).putExtra("autoTypeHear", autoTypeHear))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateId(event: TranslatorIdEvent) {
        // Only the first TranslatorIdEvent is kept; later ids are ignored for the life of this
        // activity.
        if (!isSet) {
            isSet = true
            translatorId = event.translatorId
        }
    }

    var translatorId: String? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun headConnect(event: TwsConnectEvent) {
        // Finishes when the device type is "iTour 22 Pro" and a 22 Pro is present; otherwise the
        // icon reflects whether any supported headset is present, finishing when none is.
        if (type == "iTour 22 Pro" && Condition.isHave22Pro()) finish()
        if (!Condition.isHave22Pro() && !Condition.isHave80s()) {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_heat_disconnect)
            finish()
        } else {
            binding.ivHeadsetTag.setImageResource(R.drawable.icon_headset_connect)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTranslateType(event: TranslateEvent) {
        Log.d("资源分配--->", "translatorType===" + event.isTranslate)
        translatorType = event.isTranslate
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        // Only scales above 0.5 are applied, so the initial value of 0 keeps the system font
        // scale.
        if (fontSizeScale > 0.5) {
            configuration.fontScale = fontSizeScale
        }
        // This runs on every getResources call, so the chosen font scale is reapplied whenever
        // resources are read.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    private fun startBillingProcess() {
        // Cancels any previous timer and resets the latch and the saved ASR time first, so two
        // timers never tick at once and the three-minute window starts from now.
        releaseBillingProcess()
        Log.d("长时间不翻译", "开始校验10分钟")
        // The total duration is System.currentTimeMillis(), so the timer effectively never reaches
        // onFinish; it only serves as a repeating 10-second tick until releaseBillingProcess
        // cancels it.
        invalidDownTimer = object : CountDownTimer(System.currentTimeMillis(), 10 * 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                var isPastTime = false
                //3分钟
                val saveAsr = MMKVUtils.getParcelable(MMKVConstant.SAVE_ASR, AsrTimeBean::class.java)
                if (isStartAudio) {
                    // Only checked while audio is running; the stored ASR time is refreshed by
                    // releaseBillingProcess, so three minutes (180000 ms) without a new result
                    // counts as past time. This dereferences the saved bean, so SAVE_ASR must have
                    // been written before audio starts.
                    isPastTime = System.currentTimeMillis() - saveAsr!!.time >= 3 * 60 * 1000L
                }
                //条件当前开始翻译 并且有数据返回的时间大于3分钟
                if (isPastTime && !invalidTimer) {
                    invalidTimer = true
                    // When paused, no dialog is shown; audio is stopped without the default
                    // argument and the paused-timeout check runs in the activity's lifecycle scope
                    // instead.
                    if (!isPause) {
                        showNoResponseDialog()
                    } else {
                        stopAudio(false)
                        this@DoubleEarphoneActivity.lifecycleScope.launch {
                            checkPausedTimeout(this@DoubleEarphoneActivity)
                        }
                    }
                }
            }

            override fun onFinish() {

            }
        }.start()
    }

    private fun releaseBillingProcess() {
        invalidTimer = false
        invalidDownTimer?.cancel()
        invalidDownTimer = null
        // Writing the current time here restarts the three-minute no-response window for the next
        // timer.
        MMKVUtils.putParcelable(MMKVConstant.SAVE_ASR, AsrTimeBean(System.currentTimeMillis(), true))
    }

    private var invalidTimer = false

    private var invalidDownTimer: CountDownTimer? = null

    /**
     * 显示无响应弹框
     */
    private fun showNoResponseDialog() {
        val captureNoResponseDialog = CaptureNoResponseDialog()
        captureNoResponseDialog.setDialogParams(false)
        captureNoResponseDialog.setVibratorClickListener(object :
                CaptureNoResponseDialog.VibratorClickListener {
            override fun clickType(type: Int) {
                when (type) {
                    // constant_0 ends the session, constant_1 restarts after no response,
                    // constant_2 turns live mode off before restarting, and constant_3 ends the
                    // session and then shows the long-time-no-translation tip.
                    MMKVConstant.constant_0 -> {
                        //结束
                        stopAudio()
                        destroyServer()
                    }
                    MMKVConstant.constant_1 -> {
                        stopAudio(false)
                        this@DoubleEarphoneActivity.lifecycleScope.launch {
                            restartAfterNoResponse(this@DoubleEarphoneActivity)
                        }
                    }
                    MMKVConstant.constant_2 -> {
                        // Live mode is saved as off before stopping so the restart reads the new
                        // setting.
                        MMKVUtils.putBoolean(MMKVConstant.LIVE_SETT_MODEL, false)
                        stopAudio(false)
                        this@DoubleEarphoneActivity.lifecycleScope.launch {
                            disableLiveAfterNoResponse(this@DoubleEarphoneActivity)
                        }
                    }
                    MMKVConstant.constant_3 -> {
                        stopAudio()
                        destroyServer()
                        showTextTips()
                    }
                }
            }
        })
        captureNoResponseDialog.show(supportFragmentManager, "10s倒计时+震动提示")
    }

    private fun showTextTips() {
        val tipsDialog = TextTipsDialog.newInstance(TipsType.LONG_TIME_NO_TRANSLATION)
        tipsDialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(type: Int) {
                // Only type 2 from the tip dialog stops audio again.
                if (type==2){
                    stopAudio(true)
                }
            }
        })
        tipsDialog.show(supportFragmentManager, "sss")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: PhoneCallEvent) {
        // The call-finished dialog is shown only when the event reports a connected call; closing
        // it finishes the page.
        if (event.isCallConnected()) showCallFinish()
    }

    //显示接电话结束弹框
    private fun showCallFinish() {
        val dialog = TextTipsDialog.newInstance(TipsType.CALL_FINISH)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(type: Int) {
                dialog.dismiss()
                finish()
            }
        })
        dialog.show(supportFragmentManager, "检测系统通话退出当前页")
    }

    private fun indexCode(code: String): String {
        // Expects a code containing "-"; with no dash indexOf gives -1 and substring throws.
        return code.substring(0, code.indexOf("-"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isPlayEvent(event: AutoEvent) {
        Log.d("playAudioMedia--->", "AutoEvent === " + event.position)
        Log.d("playAudioMedia--->", "是否打开扬声器 === " + binding.ivSpeaker.isSelected + ";;" + type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isTopPlayEvent(event: TopAutoEvent) {
        Log.d("playAudioMedia--->", "TopAutoEvent === " + event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: ItourEightyEvent) {
        ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Tex06Event) {
        // The type string contains two spaces and must match exactly, or this disconnect never
        // finishes the page.
        if (type == "iTour  TX06" && !event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: Z50sEvent) {
        if (type == "iTour  TX06" && !event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        } else if (type == "iTour 22 Pro" && !event.connect) {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsConnectEvent) {
        // For the TX06 type a TwsConnectEvent is treated as losing the headset and closes the
        // page.
        if (type == "iTour  TX06") {
            ToastUtil.showLong(this, getString(R.string.尚未连接耳机))
            finish()
        }
    }

    private fun bottomXpopu() {
        val bottomSheetFragment = BottomSheetFragment()
        bottomSheetFragment.setBottomSheetListener(this)
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    override fun onTvColorClick() {
        ColorPickerDialogBuilder
            .with(this)
            .initialColor(currentBackgroundColor.toInt())
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12)
            .setOnColorSelectedListener { selectedColor: Int -> }
            .setPositiveButton(
                    getString(R.string.确认)
            ) { _: DialogInterface, i: Int, _: Array<Int?>? ->
                MMKVUtils.putInt(MMKVConstant.TEXT_COLOR, i)
                // Both adapters are refreshed so the saved text color applies to existing rows in
                // the top and bottom lists.
                autoDialogueTopAdapter?.notifyDataSetChanged()
                autoDialogueBottomAdapter?.notifyDataSetChanged()
            }
            .setNegativeButton(
                    getString(R.string.取消)
            ) { di: DialogInterface, i: Int -> di.dismiss() }
            .build()
            .show()
    }

    override fun onTvFontClick() {
        initFontSizeDialog()
    }

    override fun onTvStartText() {
        autoDialogueTopAdapter?.notifyDataSetChanged()
        autoDialogueBottomAdapter?.notifyDataSetChanged()
    }

    override fun onExplain() {
        showTitleDescribe(true)
    }
}
