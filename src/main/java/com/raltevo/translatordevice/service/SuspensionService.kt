/*
 * Keeps a floating window on screen during a translation session and counts down a time quota for
 * it. onCreate builds the window, subscribes to EventBus and prepares a timer that ticks every 5
 * seconds, but does not start it. onStartCommand reads the session extras and shows the window.
 * Quota events from EventBus reset and start the timer or cancel it. The window's close callback
 * and the timer's low-quota check both lead into stopSelfServer, which brings an activity forward
 * and posts a FloatServiceEvent; onDestroy releases the timer, removes the window and
 * unsubscribes.
 */
package com.raltevo.translatordevice.service

import android.app.Service
import android.content.Intent
import android.os.CountDownTimer
import android.os.IBinder
import android.util.Log

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.customview.WindowLayoutView
import com.raltevo.translatordevice.home.event.FloatServiceEvent
import com.raltevo.translatordevice.home.event.FloatServiceTimeEvent
import com.raltevo.translatordevice.home.event.RefreshFloatServiceDataEvent
import com.raltevo.translatordevice.home.ui.activity.InterpretActivity
import com.raltevo.translatordevice.home.ui.activity.SystemCallActivity
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SuspensionService : Service() {

    var customDownTimer: CountDownTimer?=null
    private var windowLayoutView: WindowLayoutView?=null

    /**
     * Starts as an empty string but becomes null when a start command has no sessionId extra;
     * refresh events are ignored while it is null or empty.
     */
    private var sessionId:String?=""

    private var totalTime = 0L       //用于存总的时间
    private var quotaTime = 0L       //用于记录倒计时已经走的时间

    /** 是否链接网络 */
    private var isConnectNet = true
    private var mLxService =  "YD_TRANSLATE"
    private var isType = ""


    override fun onCreate() {
        this.windowLayoutView = WindowLayoutView(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.d("悬浮窗","创建了---EventBus")
            EventBus.getDefault().register(this)
        }
        startDownTimer()
    }

    /**
     * Opens SystemCallActivity when the last start command had isType "system", otherwise
     * InterpretActivity, as a new task because a service has no task of its own. It then posts msg
     * so subscribers learn why; the service itself keeps running.
     */
    fun stopSelfServer(msg:String) {
        val intent = Intent()
        if (isType == "system"){
            intent.setClass(this, SystemCallActivity::class.java)
        }else{
            intent.setClass(this, InterpretActivity::class.java)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        EventBus.getDefault().post(FloatServiceEvent(msg))
    }

    override fun onStartCommand(intent: Intent?,flags: Int, startId: Int): Int {
        try {
            this.sessionId = intent?.getStringExtra("sessionId")
            // A null intent gives false, while an intent without the extra gives the default true;
            // this flag gates the quota restart in startDownTime.
            isConnectNet = intent?.getBooleanExtra("isConnectNet",true)?:false
            // A missing extra becomes the text "null", because the nullable result is turned into
            // a string with toString(); the same holds for isType below, which then selects
            // InterpretActivity.
            mLxService = intent?.getStringExtra("mLxService").toString()
            isType = intent?.getStringExtra("isType").toString()
            Log.d("悬浮窗中的类型--->",isType)
            // The !! throws when sessionId is null; the catch below absorbs it, and the window is
            // then not shown. Close code constant_0 picks the continue-translating message, and
            // any other code picks the paused message.
            windowLayoutView?.showFloatView(mLxService,sessionId!!,object :WindowLayoutView.CloseLayoutViewListener{
                override fun close(close: Int) {
                    if (close== MMKVConstant.constant_0){
                        stopSelfServer("切换到同传界面,继续翻译")
                    }else{
                        stopSelfServer("切换到同传界面,暂停翻译")
                    }
                }
            })
        }catch (e:Exception) {
            e.printStackTrace()
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Reads event.msg as either a status code or a remaining quota in milliseconds. -4 and -1 only
     * cancel the timer (-4 also shows a toast), while -2 and 0 also return to the activity. A
     * value above 59000 restarts the countdown only while isConnectNet is true; 1 to 59000 and
     * other negatives change nothing.
     */
    @Subscribe
    fun startDownTime(event: FloatServiceTimeEvent) {
        Log.d("关闭了-->","悬浮窗总事件时间 =="+event.msg)
        when {
            event.msg == -4L -> {
                ToastUtil.showShort(this,R.string.识别无响应)
                customDownTimer?.cancel()
            }
            event.msg == -2L -> {
                customDownTimer?.cancel()
                stopSelfServer("未知错误")
            }
            event.msg == -1L -> {
                customDownTimer?.cancel()
            }
            event.msg == 0L -> {
                customDownTimer?.cancel()
                ToastUtil.showShort(this,"余额不足")
                stopSelfServer("余额不足")
            }
            event.msg > 59000L && isConnectNet-> {
                //重新给倒计时赋额度
                totalTime = event.msg
                quotaTime = 0L
                // Restarting reuses the existing timer object; once releaseQuotaDownTimer has set
                // it to null, both calls do nothing.
                customDownTimer?.cancel()                         //防止其他地方调用时还存在其他的定时器,这样就停止了
                customDownTimer?.start()
            }
        }
    }

    /**
     * 刷新悬浮窗数据
     */
    @Subscribe
    fun startDownTimeRefresh(event: RefreshFloatServiceDataEvent) {
        if (!sessionId.isNullOrEmpty()){
            Log.d("悬浮窗","刷新数据了---")
            windowLayoutView?.refreshData(sessionId?:"")
        }
    }

    /**
     * 处理额度倒计时
     */
    private fun startDownTimer(){
        // The span given is the current epoch time in milliseconds, so the timer does not run out
        // on its own in practice; it ends through cancel, and onFinish stays empty.
        val currentTimeMillis = System.currentTimeMillis()
        //最后一个参数用于设置定时器走的时间间隔
        customDownTimer = object : CountDownTimer(currentTimeMillis, 5000) {
            //这个方法将按照传入的间隔时间来不断的调用,并且,将距离结束时间传入回调
            override fun onTick(millisUntilFinished: Long) {
                // Each tick counts 5000 ms of use. Example: totalTime 60000 leaves 55000, 50000
                // and so on, until the 11th tick leaves 5000; that is under 10000 and ends the
                // session.
                quotaTime += 5000
                Log.d("关闭了-->","=="+(totalTime - quotaTime))
                if (totalTime - quotaTime < 10000){
                    ToastUtil.showShort(this@SuspensionService,"余额不足")
                    customDownTimer?.cancel()
                    stopSelfServer("余额不足")
                    releaseQuotaDownTimer()
                }
            }

            //定时器走完回调方法
            override fun onFinish() {}
        }
    }

    override fun onDestroy() {
        try {
            // Cancels the timer first, so no further tick can call stopSelfServer after the window
            // is gone.
            releaseQuotaDownTimer()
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

    /**
     * Used on both the low-quota path and in onDestroy; afterwards customDownTimer stays null
     * until a new instance runs onCreate.
     */
    private fun releaseQuotaDownTimer(){
        quotaTime = 0L
        customDownTimer?.cancel()
        customDownTimer = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
