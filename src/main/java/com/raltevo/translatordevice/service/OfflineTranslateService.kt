/*
 * onCreate builds the floating view once and registers on EventBus; each onStartCommand re-reads
 * the extras and shows the view with them. Closing the view brings the app's task to the front and
 * posts a FloatServiceEvent. Its message says translation continues when close equals
 * MMKVConstant.constant_0, and pauses otherwise. While registered, each
 * RefreshFloatServiceDataEvent reloads the view for the current sessionId; onDestroy tears down
 * the window and unregisters.
 */
package com.raltevo.translatordevice.service

import android.app.ActivityManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.raltevo.translatordevice.customview.WindowLayoutOffLineView
import com.raltevo.translatordevice.home.event.FloatServiceEvent
import com.raltevo.translatordevice.home.event.RefreshFloatServiceDataEvent
import com.raltevo.translatordevice.utils.MMKVConstant
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Floating window of the offline interpreting screens: shows the session's records over other
 * apps while the screen is in the background. Offline translation has no quota, so no countdown.
 * Extras: "sessionId", "mLxService", "isConnectNet".
 */
class OfflineTranslateService : Service() {

    private var windowLayoutView: WindowLayoutOffLineView? = null
    private var sessionId: String? = ""
    private var mLxService = "LIVE_OFFLINE"
    private var isConnectNet = true

    override fun onCreate() {
        super.onCreate()
        windowLayoutView = WindowLayoutOffLineView(this)
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any failure while reading extras or showing the view is only printed; the service stays
        // started.
        try {
            // A missing "sessionId" sets the field to null; showFloatView then gets "", and later
            // refreshes are skipped.
            sessionId = intent?.getStringExtra("sessionId")
            // A missing "mLxService" keeps the previous value, "LIVE_OFFLINE" at first.
            mLxService = intent?.getStringExtra("mLxService") ?: mLxService
            isConnectNet = intent?.getBooleanExtra("isConnectNet", true) ?: true
            windowLayoutView?.showFloatView(mLxService, sessionId ?: "",
                object : WindowLayoutOffLineView.CloseLayoutViewListener {
                    override fun close(close: Int) {
                        if (close == MMKVConstant.constant_0) {
                            backToApp("切换到同传界面,继续翻译")
                        } else {
                            backToApp("切换到同传界面,暂停翻译")
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /** Brings the app's task (the offline screen that started this service) back to the front. */
    private fun backToApp(msg: String) {
        try {
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // With no app task nothing moves, but the event below is still posted.
            am.appTasks.firstOrNull()?.moveToFront()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventBus.getDefault().post(FloatServiceEvent(msg))
    }

    /**
     * Delivered on the main thread because it updates the window's views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: RefreshFloatServiceDataEvent) {
        if (!sessionId.isNullOrEmpty()) {
            windowLayoutView?.refreshData(sessionId ?: "")
        }
    }

    override fun onDestroy() {
        try {
            windowLayoutView?.destroyWindow()
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            Log.d("离线悬浮窗", "关闭了悬浮窗")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
