package com.raltevo.translatordevice.callpay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.home.adapter.HomeAdapter
import com.raltevo.translatordevice.videocall.ui.activity.ChatChannelActivity
import com.raltevo.translatordevice.videocall.ui.activity.ShareIMActivity
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import org.greenrobot.eventbus.EventBus
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.UserUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A logged-in start (an account on the gateway, stored as the app stores it) and the taps that follow. */
object Flow {
    private var n = 0

    /** Launcher → splash → silent re-login → home; returns the home screen and the user's uid. */
    fun home(): Pair<NewMainHomeActivity, String> {
        StartApp.freshMqtt()
        val gw = Loopback.gateway
        val uid = gw.createUser("86137" + String.format("%08d", ++n * 7919 + (System.nanoTime() % 100000)), "secret9")
        val user = Gson().fromJson(Gson().toJson(gw.userJson(uid)), User::class.java)
        user.loginType = "Phone"
        UserUtils.saveUser(user)
        val app = RuntimeEnvironment.getApplication()
        // an installed build carries its version name (the test manifest has none); HeaderInterceptor sends it
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.4.10"
        StartApp.follow(StartApp.launcher(), screens = 1)
        until { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return next(NewMainHomeActivity::class.java) to uid
    }

    /** A paired earbud of this kind connects: what the Bluetooth profile listener records and posts. */
    fun mchatConnects() {
        MMKVUtils.putBoolean(MMKVConstant.PAIR_MCHAT, true)
        MMKVUtils.putBoolean(MMKVConstant.MCHAT_CONNECT, true)
        EventBus.getDefault().post(MChatEvent(true))
        idle()
    }

    fun z50Connects() {
        MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S, true)
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, true)
        EventBus.getDefault().post(Z50sEvent(true))
        idle()
    }

    fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /** Idles until [done] holds (the loopback gateway and broker answer on their own threads). */
    fun until(ms: Long = 8000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            idle(100)
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** Taps row [position] of a list as the user would. */
    fun tapRow(rv: RecyclerView, position: Int) {
        rv.scrollToPosition(position)
        val spec = { px: Int -> android.view.View.MeasureSpec.makeMeasureSpec(px, android.view.View.MeasureSpec.EXACTLY) }
        rv.measure(spec(1080), spec(4000))
        rv.layout(0, 0, 1080, 4000)
        idle(100)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Home VIDEO_CALL → the first channel → share (as [kind], a radio button of the share screen, when given): the
     * share screen creates the group over MQTT and starts the call screen; returns the share screen and its intent.
     */
    fun inviteByLink(home: Activity, kind: Int? = null): Pair<ShareIMActivity, Intent> {
        val menu = home.findViewById<RecyclerView>(R.id.rc)
        tapRow(menu, (menu.adapter as HomeAdapter).data.indexOfFirst { it.type == MyItemEnum.VIDEO_CALL })
        val channels = next(ChatChannelActivity::class.java)
        tapRow(channels.findViewById(R.id.mRecyclerView), 0)
        val share = next(ShareIMActivity::class.java)
        kind?.let { share.findViewById<android.view.View>(it).performClick() }
        share.findViewById<android.view.View>(R.id.btn_share).performClick()
        var intent: Intent? = null
        until { Loopback.chat.pump(); intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return share to (intent ?: throw AssertionError(debug()))
    }

    /** The activity the app started next, built and shown. */
    fun <T : Activity> next(cls: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: throw AssertionError("no activity started")
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return a
    }

    /**
     * The user's MQTT client is connected and has announced itself (presence/login), and no new
     * connection has come up for 2 s (a second start in one process connects twice; a publish
     * made while it reconnects is dropped by MQTTHelper).
     */
    fun mqttOnline(uid: String): Boolean {
        fun logins() = Loopback.broker.received.count { it.topic.endsWith("/presence/login") && it.payload.contains("\"userId\":\"$uid\"") }
        if (!until { Loopback.chat.pump(); logins() > 0 }) return false
        var seen = logins()
        var stableSince = System.currentTimeMillis()
        return until(15000) {
            Loopback.chat.pump()
            if (logins() != seen) { seen = logins(); stableSince = System.currentTimeMillis() }
            System.currentTimeMillis() - stableSince > 2000 && MQTTHelper.getInstance().isConnect()
        }
    }

    fun debug() = "gateway: " + Loopback.gateway.requestLog.takeLast(15) + "\nbroker: " +
        Loopback.broker.received.takeLast(8).map { it.topic + " " + it.payload.take(200) }

    fun texts(a: Activity) = StartApp.visibleTexts(a.window.decorView)
}
