package com.raltevo.translatordevice.home.ui.activity

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.home.data.AsrTimeBean
import com.raltevo.translatordevice.home.event.BluetoothPexEvent
import com.raltevo.translatordevice.home.event.ChargingEvent
import com.raltevo.translatordevice.home.event.FinishCaptureEvent
import com.raltevo.translatordevice.home.event.FloatServiceTimeEvent
import com.raltevo.translatordevice.home.event.HideTopMessageEvent
import com.raltevo.translatordevice.home.event.ReconnectionEvent
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.socket.net.NetworkUtil
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MyTimer
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class InterpretActivity : BaseActivity<ActivityCaptureTranslateBinding>(), SafeCountDownTimer.Callback,
    BottomSheetFragment.BottomSheetListener {
    private var totalTime = 0L
    private var quotaTime = 0L // 消耗时长
    private var isStartClickFloat = false
    private var hasCaptured = false
    private var invalidDownTimer: CountDownTimer? = null
    private var invalidTimer = false
    private var countDownTimer: CountDownTimer? = null // 倒计时
    private var microSoftTranslation: ITranslate? = null
    private var currentTime: Long? = null
    private var isAnim = false
    private var isAnimCount = 0
    private var textTipsDialog: TextTipsDialog? = null
    private var isPause = false
    private var isClickShare = false
    private var isCrossApp = false // 是否跨应用

    @Subscribe
    fun failMicrosConnect(event: ReconnectionEvent) {
        // Restarts only while capturing and not already stopped for inactivity; the 1200 ms delay
        // lets the stop settle, and the restart is skipped if capture resumed meanwhile.
        if (hasCaptured && !invalidTimer) {
            Log.d("翻译过程", "stopTranslate  因为翻译过程 listener 为null的情况，重启一下")
            // Passing false keeps the surrounding state for the restart; the no-arg stop is used
            // elsewhere when translation ends for good.
            stopTranslate(false)
            lifecycleScope.launch {
                delay(1200)
                if (!hasCaptured) {
                    startTranslate()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChargingEvent(event: ChargingEvent) {
        try {
            if (isStartClickFloat && hasCaptured) {
                isStartClickFloat = false
                // The event carries minutes; a null value throws here and is swallowed by the
                // catch, leaving billing unstarted.
                totalTime = (event.totalTime!!) * 60 * 1000
                Log.d("时间长", "onChargingEvent totalTime==" + totalTime)
                // Billing starts only if more than 59 s of balance remain; an event with totalTime
                // 1 minute gives 60000, enough only while quotaTime is below 1000.
                if ((totalTime) - quotaTime > 59000) {
                    startBillingProcess()
                } else {
                    ToastUtil.showShort(this, "余额不足")
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTopMessageEvent(event: HideTopMessageEvent) {
        Log.d("悬浮窗--->", "HideTopMessageEvent运行")
        if (hasCaptured) {
            if (isPause) {
                // In background with overlay permission the float window takes over, except for
                // capture type "1"; otherwise translation stops unless the user left to share.
                if (isCanDraw() && captureType != "1") {
                    startFloatWindowService()
                } else if (!isClickShare) {
                    stopTranslate()
                }
            }
        } else if (isPause) {
            // Not capturing and backgrounded: billing is released so no quota runs off-screen.
            releaseQuotaDownTimer()
        }
    }

    private var captureType: String? = null

    override fun finish() {
        // Lets listeners tear down capture-related state whenever this screen closes, whatever
        // path calls finish().
        EventBus.getDefault().post(FinishCaptureEvent())
        super.finish()
    }

    private var exitTranslateTime: Long = 0
    private var normalModel = false

    /**
     * 每秒刷新已用时长，并检测网络速率，网速过慢时提示切换节点
     */
    private fun startCountDownTimer() {
        releaseCountDownTimer()
        countDownTimer = object : CountDownTimer(
            System.currentTimeMillis(), 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Counts elapsed time up by one tick; the timer's total is the current epoch
                // millis, so in practice it never finishes and only stops through
                // releaseCountDownTimer().
                currentTime = currentTime!! + 1000
                // Switches to an hour field once the elapsed value passes the DateUtil base plus
                // 59 minutes, so 59:59 becomes 01:00:00 on the next tick.
                format = if (currentTime!! > DateUtil.getLongTime() + (59 * 60 * 1000)) "HH:mm:ss" else "mm:ss"
                Log.d("打点计费--->", "startCountDownTimer===$currentTime")
                binding!!.elapsedTime.text = DateUtil.getTimeStr(currentTime, format)
                val networkSpeed = NetworkUtil.updateNetwork()
                Log.d("检测网络速率", (System.currentTimeMillis() - exitTranslateTime).toString() + ";;" + "networkNumber==" + networkSpeed + ";;" + hasCaptured + ";;" + "isAnim==" + isAnim + ";;" + "isAnimCount==" + isAnimCount)
                // Slow-network checks are skipped for three seconds after exitTranslateTime and
                // for the listed capture types, which never get the node-switch tip.
                if (networkSpeed < 8.0 && (System.currentTimeMillis() - exitTranslateTime) > 3000 && hasCaptured && captureType != "91" && captureType != "94" && captureType != "62" && captureType != "42" && captureType != "31") {
                    // The tip is shown only after more than five consecutive slow ticks; any fast
                    // tick resets the count, so short dips never trigger it.
                    if (isAnimCount > 5 && !isAnim) {
                        if (!isPause) {
                            networkTipsAnim(binding!!.constraintTips)
                        } else {
                            // While paused the banner can't be seen, so a notification is posted
                            // instead and isAnim stays true so onResume can show the banner.
                            isAnim = true
                            addNotification(getString(R.string.切换节点), getString(R.string.切换节点回到页面))
                        }
                    } else {
                        isAnimCount++
                    }
                } else {
                    isAnim = false
                    isAnimCount = 0
                }

            }

            override fun onFinish() {}
        }.start()
    }

    private fun failNetWork() {
        Log.d("翻译过程", "stopTranslate 77")
        stopTranslate()
        if (isPause || isCrossApp) {
            Log.d("悬浮窗-->", "FloatWindow--failNetWork()")
            if (Config.availableNetwork) { // 检查是否具备可用网络
                startFloatWindowService()
            }

            EventBus.getDefault().post(FloatServiceTimeEvent(-1))
        }
    }

    private fun networkTipsAnim(constraintTips: Layer) {
        if (isAnimCount > 5) {
            // Does nothing if the banner is already up or the tips dialog is showing, so isAnim is
            // only set when the banner actually appears.
            if (constraintTips.visibility == View.VISIBLE) return
            if (textTipsDialog != null && textTipsDialog!!.isResumed) {
                return
            }
            isAnim = true
            constraintTips.visibility = View.VISIBLE
            binding!!.ivClose.setOnClickListener {
                // Closing is ignored while editing; closing resets the counter so the tip needs
                // six more slow ticks to return.
                if (isEditing) return@setOnClickListener
                constraintTips.visibility = View.GONE
                isAnim = false
                isAnimCount = 0
            }
        }
    }

    private var isValQuotaTime = false // 倒计时 扣费 5秒一次

    /**
     * 每5秒计时一次，整分钟时扣费，剩余时长不足5秒时停止翻译
     */
    private fun startBillingProcess() {
        releaseQuotaDownTimer()
        MyTimer.startTimer(this, 5000) {
            isValQuotaTime = false
            // Charges once per whole minute of quotaTime: the first tick at 0 ms, then at 60000,
            // 120000 and so on, i.e. every 12th five-second tick.
            if (quotaTime % 60000 == 0L || quotaTime == 0L) {
                microSoftTranslation?.perMinute()

                lifecycleScope.launch {
                    perMinuteRecord(this@InterpretActivity)
                }

            }
            quotaTime += 5000
            Log.d("TranslateAPI", "开始计时 剩下时间==${(totalTime - quotaTime)}::${totalTime};;${quotaTime};;isPause==$isPause")

            // Stops when less than one tick is left: with totalTime 600000, the tick that makes
            // quotaTime 596000 leaves 4000 and ends translation.
            if ((totalTime - quotaTime) < 5000) {
                stopTranslate()
            }
        }
    }

    private fun startInspectDownTimer() {
        releaseInvalidDownTimer()
        Log.d("长时间不翻译", "开始校验10分钟")
        invalidDownTimer = object : CountDownTimer(System.currentTimeMillis(), 10000) {
            override fun onTick(millisUntilFinished: Long) {
                val asrTime =
                    MMKVUtils.getParcelable(MMKVConstant.SAVE_ASR, AsrTimeBean::class.java)
                // Fires when no ASR result has been saved for three minutes; the network tip being
                // visible suppresses it so the two prompts don't overlap.
                if (hasCaptured && asrTime != null && binding!!.constraintTips.visibility != View.VISIBLE && System.currentTimeMillis() - asrTime.time >= 1000 * 60 * 3) {
                    // invalidTimer latches so the 10 s ticks act once per inactivity period;
                    // releaseInvalidDownTimer() clears it.
                    if (invalidTimer) return
                    invalidTimer = true
                    if (!isPause) {
                        showNoResponseDialog()
                    } else {
                        Log.d("长时间不翻译", "BBB")
                        if (normalModel) {
                            stopTranslate()
                            EventBus.getDefault().post(FloatServiceTimeEvent(-4))
                            addNotification(
                                getString(R.string.暂停翻译), getString(R.string.识别无响应)
                            )
                        } else {
                            stopTranslate(false)
                            lifecycleScope.launch {
                                noResponseStop(this@InterpretActivity)
                            }
                        }
                    }
                }
            }

            override fun onFinish() {}
        }.start()
    }

    private fun addNotification(title: String, contentText: String) {
        createNotificationChannelA(title)
        val builder = NotificationCompat.Builder(this, title)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle(title)
            .setContentText(contentText)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(this)
        // Without POST_NOTIFICATIONS the notice is silently dropped.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Fixed ids per message kind, so a repeated notice replaces the previous one instead of
        // stacking.
        notificationManager.notify(
            if (TextUtils.equals(title, getString(R.string.切换节点))) 16666 else 16667,
            builder.build()
        )
    }

    private fun createNotificationChannelA(title: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = resources.getString(R.string.appName)
            val descriptionText = title
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The title doubles as channel id, matching the builder above; creating an existing
            // channel again is harmless.
            val channel = NotificationChannel(title, name, importance).apply {
                description = descriptionText
            }

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun releaseCountDownTimer() {
        isAnimCount = 0
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun releaseQuotaDownTimer() {
        isValQuotaTime = false
        // Releasing billing also zeroes quotaTime, so a later start charges a new first minute at
        // once.
        quotaTime = 0L
        MyTimer.stopTimer()
    }

    private fun releaseInvalidDownTimer() {
        invalidTimer = false
        invalidDownTimer?.cancel()
        invalidDownTimer = null
        // Resets the last-ASR timestamp to now so a fresh inspection timer doesn't immediately see
        // the old idle time.
        MMKVUtils.putParcelable(
            MMKVConstant.SAVE_ASR, AsrTimeBean(System.currentTimeMillis(), true)
        )
    }

    private var isRefreshPex = false

    override fun onResume() {
        super.onResume()
        isPause = false
        isClickShare = false
        dataBottoming()
        destroyServer()
        // Re-shows a tip deferred while paused; the count is forced past the threshold since
        // networkTipsAnim rechecks it.
        if (isAnim) lifecycleScope.launch {
            delay(800)
            isAnimCount = 6
            networkTipsAnim(binding!!.constraintTips)
        }
        // Only after a permission request was sent out from here and Bluetooth permission is now
        // granted is the change broadcast, once.
        if (isRefreshPex && PermissionUtils.checkBluetoothPex(this@InterpretActivity)) {
            isRefreshPex = false
            EventBus.getDefault().post(BluetoothPexEvent())
        }
    }

}
