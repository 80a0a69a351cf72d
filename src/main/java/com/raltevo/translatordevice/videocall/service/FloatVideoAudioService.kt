/*
 * Bound Android service that owns the floating call window. onCreate builds the
 * VideoAudioWindowView, registers with EventBus and tries to enter the foreground with a
 * low-importance notification. Clients bind, get the instance through MyBinder, and then call
 * showFloatLay, setTime and hideFloatLay to drive the overlay. Tapping the overlay removes it and
 * starts an activity in a new task, targeting MeetingTranslateActivity unless
 * setModifyCallPage(true) was called. Both unbinding and destruction set RTCConfig.is_calling to
 * false.
 */
package com.raltevo.translatordevice.videocall.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.ActivityCompat

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.mqtt.RTCConfig
import com.raltevo.translatordevice.videocall.event.CloneVideoEventBus
import com.raltevo.translatordevice.videocall.ui.activity.MeetingTranslateActivity

import kotlin.random.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FloatVideoAudioService : Service() {
    /**
     * Set by setModifyCallPage; it decides whether the tap callback sets MeetingTranslateActivity
     * as the Intent target.
     */
    private var isModifyCallPage: Boolean = false
    /**
     * Created in onCreate, so it is null before that, and every use goes through a safe call.
     */
    private var windowLayoutView: VideoAudioWindowView? = null
    private val binder = MyBinder()

    /**
     * Every bind returns the same MyBinder, and getService on it gives the client this service
     * instance directly.
     */
    override fun onBind(intent: Intent): IBinder = binder

    inner class MyBinder : Binder() {
        fun getService(): FloatVideoAudioService = this@FloatVideoAudioService
    }

    fun setModifyCallPage(isModifyCallPage: Boolean) {
        this.isModifyCallPage = isModifyCallPage
    }

    /**
     * Passes the text to the overlay, where the string "0" is shown as an empty label.
     */
    fun setTime(time: String) {
        windowLayoutView?.upDataTextContent(time)
    }

    /**
     * Adds the overlay only if it is not already attached; the listener given here is the one a
     * single tap on the window calls.
     */
    fun showFloatLay() {
        windowLayoutView?.showFloatView(object :
            VideoAudioWindowView.CloseLayoutViewListener {
            override fun close() {
                hideFloatLay()
                val intent = Intent()
                if(!isModifyCallPage){
                    intent.setClass(this@FloatVideoAudioService, MeetingTranslateActivity::class.java)
                }
                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a Service context,
                // which has no task of its own.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

        })
    }

    fun hideFloatLay() {
        windowLayoutView?.destroyWindow()
    }

    override fun onCreate() {
        super.onCreate()
        windowLayoutView = VideoAudioWindowView(this)
        // The isRegistered check keeps a second register call from throwing if this instance is
        // already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Runs after the window view exists. On Android 13+ without notification permission it
        // returns before startForeground.
        startRecordNotification()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Cleared as soon as a client unbinds, before the service itself may be destroyed.
        RTCConfig.is_calling = false
        return super.onUnbind(intent)
    }


    override fun onDestroy() {
        super.onDestroy()
        RTCConfig.is_calling = false
        // Removes the overlay if it is still attached; destroyWindow does nothing when
        // hideFloatLay already removed it.
        windowLayoutView?.destroyWindow()
        if (EventBus.getDefault().isRegistered(this)) {
            Log.d("悬浮窗", "创建了---EventBus")
            EventBus.getDefault().unregister(this)
        }
    }

    private fun startRecordNotification() {
        Log.d("长时间不翻译", "添加后台服务000")
        // On Android 13 and later, without POST_NOTIFICATIONS the method returns before
        // startForeground, so the service is not put in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        // Random id in 1..9999, because the upper bound of nextInt is exclusive; 0 is excluded
        // because startForeground does not accept id 0.
        val notificationId = Random.nextInt(1, 10000)
        // Android 8.0+ needs a channel before posting. Creating the same channel id again updates
        // it rather than adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "RecordService"
            val channelName = getString(R.string.后台录音服务)
            // Inserts the app name into the format string resource; the result is used both as the
            // channel description and as the notification text.
            val text =
                String.format(
                    resources.getString(R.string.建议保留该通知),
                    resources.getString(R.string.appName)
                )
            // Low importance shows the notification without sound.
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notificationChannel.description = text
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            val notification = Notification.Builder(this, channelId)
                .setContentTitle(
                    resources.getString(R.string.欢迎使用) + resources.getString(R.string.appName)
                )
                .setContentText(text)
                .setSmallIcon(R.drawable.icon)
                .build()
            startForeground(notificationId, notification)
        } else {
            // The pre-8.0 path passes a bare Notification with no channel, title or icon.
            startForeground(notificationId, Notification())
        }
    }



    @Subscribe
    fun upData(eventBus: CloneVideoEventBus) {

    }
}
