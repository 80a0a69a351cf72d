package com.raltevo.translatordevice.hub

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.UserUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A logged-in start: an account on the gateway, stored as the app stores a logged-in user, then the launcher. */
object Hub {
    private var phones = 0

    fun loggedIn(): String {
        val gw = Loopback.gateway
        val uid = gw.createUser("86139" + String.format("%08d", ++phones + (System.nanoTime() % 1000000) * 100), "secret1")
        val user = Gson().fromJson(Gson().toJson(gw.userJson(uid)), User::class.java)
        user.loginType = "Phone"
        UserUtils.saveUser(user)
        val app = RuntimeEnvironment.getApplication()
        // an installed build carries its version name (the manifest here has none yet); HeaderInterceptor sends it
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.4.10"
        return uid
    }

    /** Launcher → splash → silent re-login → home. */
    fun home(): NewMainHomeActivity {
        StartApp.freshMqtt()
        loggedIn()
        StartApp.follow(StartApp.launcher(), screens = 1)
        return next(NewMainHomeActivity::class.java)
    }

    /** Waits (bounded) until the app's MQTT session is up: connected, subscribed and its presence/login sent for [uid]. */
    fun mqttOnline(uid: String) {
        val end = System.currentTimeMillis() + 10000
        while (!(com.raltevo.translatordevice.mqtt.MQTTHelper.getInstance().isConnect() && Loopback.broker.received.any {
                it.topic.endsWith("/presence/login") && it.payload.contains("\"userId\":\"$uid\"") })) {
            check(System.currentTimeMillis() < end) { "MQTT session of $uid not up" }
            runFor(100)
        }
    }

    /** Lets [ms] of real time pass (HTTP answers arrive on OkHttp's threads), idling the main looper. */
    fun runFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50)
            idle(50)
        }
    }

    /** Idles until the app starts an activity (at most [ms] of real time) and returns its intent. */
    fun started(ms: Long = 5000): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            app.nextStartedActivity?.let { return it }
            Thread.sleep(50)
            idle(50)
        }
        throw AssertionError("no activity started")
    }

    fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /** The fragment the home pager shows at [position] ("f" + item id is ViewPager2's tag). */
    fun tab(home: FragmentActivity, position: Int): Fragment? =
        home.supportFragmentManager.findFragmentByTag("f$position")

    fun texts(view: View) = StartApp.visibleTexts(view)

    /** Clicks the row of [list] that shows [title], scrolling it into view first. */
    fun clickRow(list: androidx.recyclerview.widget.RecyclerView, title: String) {
        row(list, title).performClick()
        idle()
    }

    /** The row of [list] that shows [title], scrolled into view and laid out. */
    fun row(list: androidx.recyclerview.widget.RecyclerView, title: String): View {
        val count = list.adapter!!.itemCount
        for (pos in 0 until count) {
            list.scrollToPosition(pos)
            idle(50)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val holder = list.findViewHolderForAdapterPosition(pos) ?: continue
            if (texts(holder.itemView).contains(title)) return holder.itemView
        }
        throw AssertionError("no row '$title' in " + texts(list))
    }

    /** Clicks the view showing [text] (or its nearest clickable parent) under [root]. */
    fun clickText(root: View, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is android.widget.TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View = find(root) ?: throw AssertionError("no '$text' in " + texts(root))
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Opens the settings tab of the home hub and returns its menu list. */
    fun settings(home: NewMainHomeActivity): androidx.recyclerview.widget.RecyclerView {
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(
            com.raltevo.translatordevice.R.id.bottomNav).selectedItemId = com.raltevo.translatordevice.R.id.main_setting
        idle()
        return tab(home, 3)!!.requireView().findViewById(com.raltevo.translatordevice.R.id.rc)
    }

    fun texts(a: Activity) = StartApp.visibleTexts(a.window.decorView)

    /** The next activity the app started, built and shown. */
    fun <T : Activity> next(cls: Class<T>): T {
        val intent = started()
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return a
    }
}
