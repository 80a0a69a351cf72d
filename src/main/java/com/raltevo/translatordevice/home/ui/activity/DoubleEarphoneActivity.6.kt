package com.raltevo.translatordevice.home.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.home.event.ArrearsEvent
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.home.event.ChargingEvent
import com.raltevo.translatordevice.home.event.ErrorType
import com.raltevo.translatordevice.home.event.FloatClickStartListenerEvent
import com.raltevo.translatordevice.home.event.HideTopMessageEvent
import com.raltevo.translatordevice.home.event.MediaButtonEvent
import com.raltevo.translatordevice.home.event.StopCaptureTranslateEvent
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.receiver.MediaButtonReceiver2
import com.raltevo.translatordevice.service.SuspensionService
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class DoubleEarphoneActivity : Hilt_DoubleEarphoneActivity<ActivityAutoDialogueBinding>(),
    BottomSheetFragment.BottomSheetListener, SensorEventListener {

    private var failCount = 0
    private var isPause = false
    private var isRefreshPex = false
    var isStartAudio = false
    private var isStartClickFloat = false
    private var mAudioManager: AudioManager? = null
    private var mediaSession: MediaSessionCompat? = null
    private var microSoftTranslation: ITranslate? = null
    private var quotaTime: Long = 0
    private var totalTime: Long = 0
    private var sessionId: String? = null
    private lateinit var currentLxService: LxService

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopTranslateFromFloat(event: StopCaptureTranslateEvent) {
        Log.d("双耳机模式-->", "" + event.errorType)
        when {
            // Audio read errors and repeated reconnect failures are treated as fatal: capture is
            // stopped with no retry and the user is told data could not be fetched.
            event.errorType == ErrorType.ERR_AUDIO || event.errorType == ErrorType.ERR_RECONNECT_MULTIPLE -> {
                lifecycleScope.launch(Dispatchers.Main){
                    failNetWork()
                    ToastUtil.showShort(this@DoubleEarphoneActivity, R.string.数据获取失败)
                }
            }
            event.errorType == ErrorType.ERR_RESOURCES -> {
                lifecycleScope.launch(Dispatchers.Main){
                    // Resource errors are retried by rebuilding the translator, until failCount
                    // passes 3; the fourth failure stops capture for good. failCount is never
                    // reset here, so the limit spans the whole activity.
                    failCount++
                    if (failCount > 3) {
                        stopAudio(true)
                    } else {
                        // Clearing the translator before restarting makes startAudio build a fresh
                        // instance instead of reusing the failed one.
                        microSoftTranslation = null
                        stopAudio(false)
                        lifecycleScope.launch {
                            startAudio(false)
                        }
                    }
                }
            }
            // A general failure always restarts, with no retry limit, unlike the resource-error
            // branch.
            event.errorType == ErrorType.ERR_FAIL -> {
                lifecycleScope.launch(Dispatchers.Main){
                    stopAudio(false)
                    microSoftTranslation = null
                    lifecycleScope.launch {
                        startAudio(false)
                    }
                }
            }
        }
    }

    /**
     * No thread mode is given, so this runs on the posting thread, not necessarily the main
     * thread.
     */
    @Subscribe
    fun startFloatServer(event: FloatClickStartListenerEvent) {
        Log.d("悬浮窗", "event==" + event.isStopState)
        if (event.isStopState) {
            Log.d("翻译过程", "stopTranslate 66")
            stopAudio()
        }else{
            if (!isStartAudio) {
                isStartClickFloat = true
                Log.d("悬浮窗", "AAA")
                startAudio(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChargingEvent(event: ChargingEvent) {
        try {
            // Only a start triggered from the floating window waits for this charge event; the
            // flag is cleared first so a later charge event cannot start a second timer.
            if(isStartAudio && isStartClickFloat){
                isStartClickFloat = false
                // totalTime arrives in minutes and is turned into milliseconds, e.g. 5 minutes
                // gives 300000 ms. A null value throws here and is caught below, leaving the timer
                // unstarted.
                totalTime = event.totalTime!! * 60 * 1000
                Log.d("时间长", "onChargingEvent totalTime==$totalTime")
                // At least 59 s must remain after the quota already used; e.g. 300000 − 250000 =
                // 50000 ms is too little, so the screen closes.
                if ((totalTime - quotaTime) > 59 * 1000) {
                    startQuotaDownTimer()
                } else {
                    ToastUtil.showShort(this, "余额不足")
                    finish()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun failNetWork(){
        stopAudio()
    }


    @Subscribe
    fun onArrearsEvent(event: ArrearsEvent) {
        lifecycleScope.launch {
            // While paused the stop is skipped, and onHideTopMessageEvent handles the paused case
            // instead.
            if (isPause) return@launch
            // Waiting 850 ms gives whatever was in progress time to finish before capture is
            // stopped.
            delay(850)
            withContext(Dispatchers.Main) {
                stopAudio(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaButtonEvent(event: MediaButtonEvent?) {
        // A null event never matches, so nothing happens. Play and pause both act as a toggle, and
        // this is ignored while the screen is paused.
        if ((event?.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                    event?.keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) && !isPause) {
            val back = object : MediaPlayerAudio.PlayCallBack {
                override fun isPlayEnd(isPlaying: Boolean) {
                    if (!isPlaying) {
                        Log.d("蓝牙设备", "---- 控制当前的播报---")
                        if (isStartAudio) {
                            stopAudio(true)
                        } else {
                            startAudio(true)
                        }
                    }

                }
            }
            // Capture is toggled only after the local cue has finished playing, so the cue is not
            // picked up or cut off.
            MediaPlayerAudio.playLocalFile(back, assets)
        }
    }

    private fun isCanDraw(): Boolean {
        return PermissionUtil.getInstance().isCanDrawOverlays(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(event: HideTopMessageEvent) {
        // When the screen is in the background, a running capture is stopped, otherwise only the
        // quota timer is released.
        if(isStartAudio && isPause){
            stopAudio()
        }else if(isPause){
            releaseQuotaDownTimer()
        }
    }

    /**
     * 启动前台服务
     */
    private fun startFloatWindowService(isConnectNet: Boolean = Config.availableNetwork) {
        if (isCanDraw()) {
            val intent = Intent(this, SuspensionService::class.java)
            intent.putExtra("sessionId", sessionId)
            intent.putExtra("mLxService", currentLxService.name)
            intent.putExtra("isConnectNet", isConnectNet)
            intent.putExtra("isType","Auto")
            startForegroundService(intent)
        }
    }

    /**
     * 监听蓝牙耳机事件
     */
    private fun addBluetoothReceiver() {
        // The receiver component is enabled before the session uses it, so headset buttons can
        // reach it.
        val mediaButtonReceiver = ComponentName(packageName, MediaButtonReceiver2::class.java.name)
        //设定的 新注册组件是否可用
        packageManager.setComponentEnabledSetting(
            mediaButtonReceiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        val mediaSessionCompat = MediaSessionCompat(this, "mbr", mediaButtonReceiver, null)
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mediaSessionCompat.setCallback(object : MediaSessionCompat.Callback() {
            // Button intents go through the same receiver code as broadcast ones; returning true
            // marks them handled so the default action does not run.
            override fun onMediaButtonEvent(mediaButtonIntent: Intent?): Boolean {
                val mediaButtonR = MediaButtonReceiver2()
                mediaButtonR.onReceive(this@DoubleEarphoneActivity, mediaButtonIntent)
                return true
            }
        }, Handler(Looper.myLooper()!!)
        )
        if (!mediaSessionCompat.isActive) {
            mediaSessionCompat.isActive = true
        }
        mediaSession = mediaSessionCompat
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        // Audio focus is requested again on every resume so media buttons keep coming to this
        // session; focus changes are ignored.
        mAudioManager?.requestAudioFocus({ i: Int ->

        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        moveBottom()
        // Once the user comes back with Bluetooth permission granted, the pending refresh is
        // posted only once, because the flag is cleared first.
        if (isRefreshPex && PermissionUtils.checkBluetoothPex(this)) {
            isRefreshPex = false
            EventBus.getDefault().post(BluetoothPexEvent())
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

}
