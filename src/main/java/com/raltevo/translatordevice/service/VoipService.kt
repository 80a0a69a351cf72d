/*
 * Shows a floating call window while a dial translation runs, and brings the user back to
 * DialTranslateActivity on request. onCreate builds the window and subscribes to EventBus, and
 * each start command shows the window with a close callback. Quota and call-message events arrive
 * over EventBus; onDestroy removes the window and unsubscribes.
 */
package com.raltevo.translatordevice.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

import com.raltevo.translatordevice.customview.WindowLayoutDialView
import com.raltevo.translatordevice.home.event.FloatServiceEvent
import com.raltevo.translatordevice.home.event.FloatServiceTimeEvent
import com.raltevo.translatordevice.home.event.RefreshCallMsgEvent
import com.raltevo.translatordevice.home.ui.activity.DialTranslateActivity
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VoipService : Service() {

    private var windowLayoutView: WindowLayoutDialView? = null


    override fun onCreate() {
        super.onCreate()
        windowLayoutView = WindowLayoutDialView(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.d("悬浮窗","创建了---EventBus")
            EventBus.getDefault().register(this)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        windowLayoutView?.showFloatView(object :WindowLayoutDialView.CloseLayoutViewListener{
            override fun close(close: Int) {
                // Only close code constant_1 leads back to the activity; any other code is ignored
                // here.
                if (close==MMKVConstant.constant_1){
                    stopSelfServer("回到界面")
                }
            }
        })
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Launches the activity as a new task because the caller is a service, then posts msg in a
     * FloatServiceEvent; the service itself is not stopped here.
     */
    private fun stopSelfServer(msg:String) {
        Log.d("悬浮窗","创建了---msg="+msg)
        val intent = Intent()
        intent.setClass(this, DialTranslateActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        EventBus.getDefault().post(FloatServiceEvent(msg))
    }

    @Subscribe
    fun startDownTime(event: FloatServiceTimeEvent) {
        // A quota of 0 returns to the activity, 1 only shows a warning toast, and any other value
        // is ignored.
        if (event.msg==0L){
            stopSelfServer("余额不足")
        }else if (event.msg==1L){
            ToastUtil.showShort(this,"余额不足自动切换提示")
        }
    }

    @Subscribe
    fun startRefreshData(event: RefreshCallMsgEvent) {
        // Passes the event's list straight to the floating window on each refresh; nothing happens
        // if the window was never created.
        windowLayoutView?.refreshData(event.list)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Removes the window before unsubscribing; an exception from either is logged and does
            // not escape onDestroy.
            windowLayoutView?.destroyWindow()
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            Log.d("悬浮窗","关闭了悬浮窗")
        }catch (e:Exception){
            Log.d("悬浮窗","关闭了悬浮窗 e=="+e.message)
            e.printStackTrace()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
