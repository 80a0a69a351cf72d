/*
 * Shared harness for the session tests. home logs in a freshly created gateway user, puts the
 * phone online with permissions granted, follows the launcher to the home screen and announces a
 * paired earbud device. Robolectric only records started activities and services, so next builds
 * each started activity and runStartedServices creates or restarts the services. runFor and
 * runUntil let real time pass in 50 ms steps, so gateway replies from other threads can land.
 * finish must run after each test to destroy the services kept in running and drain the looper,
 * and uid holds the user of the last home call.
 */
package com.raltevo.translatordevice.session

import android.Manifest
import android.app.Activity
import android.app.Service
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.UserUtils
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.sin

/** A logged-in start with a paired iTour 22 Pro, then the home menu; the microphone hears a tone. */
object Sessions {
    /**
     * Counts the users created in this JVM. It keeps the numbers apart even when two calls read
     * the same clock remainder.
     */
    private var phones = 0
    var uid = ""

    /** [mchat]: the paired device is a BrandSound01 (Mchat) instead of an iTour 22 Pro. */
    fun home(points: Double, mchat: Boolean = false): NewMainHomeActivity {
        // Setting the system property j6.log sends the shadowed Android log to standard output.
        if (System.getProperty("j6.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        val gw = Loopback.gateway
        // The eight digits are the counter plus the clock's remainder times 100. For example,
        // counter 1 and remainder 12345 give 1234501, formatted as "01234501". The largest
        // remainder gives 9999900 plus the counter, which still fits in eight digits while the
        // counter stays below 100.
        uid = gw.createUser("86137" + String.format("%08d", ++phones + (System.nanoTime() % 100000) * 100), "secret1")
        // Zero or negative points grant nothing, so such a user starts with no balance.
        if (points > 0) gw.grantBalance(uid, points)
        // The gateway's user JSON is round-tripped through Gson to obtain the app's User type.
        val user = Gson().fromJson(Gson().toJson(gw.userJson(uid)), User::class.java)
        user.loginType = "Phone"
        UserUtils.saveUser(user)
        val app = RuntimeEnvironment.getApplication()
        // an installed build carries its version name (the manifest here has none yet); HeaderInterceptor sends it
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.4.10"
        // the phone is online
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network is given the internet capability, so the app sees itself online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Granted up front so no permission request interrupts the screens.
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        // Follows the launcher one screen on; next then builds the home screen from the started
        // activities.
        StartApp.follow(StartApp.launcher(), screens = 1)
        val home = next() as NewMainHomeActivity
        // the earbuds connect: what the binding (twsBind) and the A2DP check store, and the event they post
        if (mchat) {
            MMKVUtils.putBoolean(MMKVConstant.PAIR_MCHAT, true)
            MMKVUtils.putBoolean(MMKVConstant.MCHAT_CONNECT, true)
            EventBus.getDefault().post(com.raltevo.translatordevice.event.MChatEvent(false))
        } else {
            MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, true)
            MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, true)
            EventBus.getDefault().post(TwsConnectEvent())
        }
        // Lets the posted event's main-thread subscribers run before the home screen is returned.
        idle()
        return home
    }

    /** Waits (real time: replies come on OkHttp's threads) for the next activity the app starts and builds it. */
    fun next(timeoutMs: Long = 10000): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + timeoutMs
        var intent = app.nextStartedActivity
        while ((intent == null || intent.component == null) && System.currentTimeMillis() < end) {
            // An intent without a component cannot be built into a screen, so it is printed and
            // the wait goes on.
            if (intent != null) println("-> started (no screen here) $intent")
            runFor(100)
            intent = app.nextStartedActivity
        }
        if (intent == null) throw AssertionError("nothing started")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup takes the activity through create, start and resume until it is visible. idle then
        // lets posted layout work finish.
        val screen = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return screen
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due, 500 ms by default.
     */
    fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    fun texts(a: Activity) = StartApp.visibleTexts(a.window.decorView)

    /** Texts of the dialog fragments the screen shows. */
    fun dialogTexts(a: Activity): List<String> =
        (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<androidx.fragment.app.DialogFragment>()
            .flatMap { f -> f.dialog?.window?.decorView?.let { StartApp.visibleTexts(it) } ?: emptyList() }

    /** Clicks the home menu item titled [title] and builds the screen it starts. */
    fun openFromMenu(home: Activity, title: String, listId: Int = 0): Activity {
        idle()
        // With listId 0 the whole window is searched; otherwise the search stays inside that view.
        val root = if (listId == 0) home.window.decorView else home.findViewById(listId)
        val item = findItem(root, title) ?: throw AssertionError("no menu item '$title' in " + texts(home))
        println("home menu: " + texts(home))
        item.performClick()
        return next()
    }

    /** The innermost list row showing [title]. */
    private fun findItem(v: View, title: String): View? {
        // Children are searched before the view itself, so the deepest matching row wins. For
        // example, a row of an inner list beats the outer list's row that contains it.
        if (v is ViewGroup) for (i in 0 until v.childCount) findItem(v.getChildAt(i), title)?.let { return it }
        if (v is RecyclerView) {
            for (i in 0 until v.childCount) {
                val child = v.getChildAt(i)
                // Only the direct children of a RecyclerView, its rows, are tested against the
                // title.
                if (StartApp.visibleTexts(child).contains(title)) return child
            }
        }
        return null
    }

    /** The microphone: a 440 Hz tone at a quarter of full scale, delivered in real time. */
    fun microphoneTone() {
        // t counts samples across reads, so the sine continues from one buffer to the next without
        // a jump.
        var t = 0L
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                var i = 0
                // Fills whole 16-bit samples, low byte first. An odd trailing byte is left as it
                // was.
                while (i + 1 < sizeInBytes) {
                    // The amplitude is 0.25 × 32767 ≈ 8191 and the rate 16000 samples per second.
                    val v = (0.25 * 32767 * sin(2 * PI * 440 * t++ / 16000.0)).toInt()
                    audioData[offsetInBytes + i] = (v and 0xFF).toByte()
                    audioData[offsetInBytes + i + 1] = (v shr 8).toByte()
                    i += 2
                }
                // At 16000 two-byte samples per second a read lasts its bytes / 32000 seconds, so
                // a 3200-byte read sleeps 100 ms, as a real microphone would take.
                Thread.sleep(sizeInBytes * 1000L / 32000)
                return sizeInBytes
            }
        })
    }

    /**
     * Controllers of the services runStartedServices built. Each stays here until its service is
     * stopped or finish runs.
     */
    private val running = mutableListOf<org.robolectric.android.controller.ServiceController<out Service>>()

    /**
     * Ends what a test left running: the services it ran (the microphone loop) are destroyed and the
     * main looper drained, so no EventBus main-thread delivery is pending when Robolectric resets the
     * looper (a pending one would block EventBus's main poster for the next test).
     */
    fun finish() {
        // Each destroy is guarded, so one failing service does not leave the others running.
        running.forEach { runCatching { it.destroy() } }
        running.clear()
        // The pause gives the services' own threads time to post their last work before the looper
        // is drained.
        Thread.sleep(200)
        idle(1000)
        // Afterwards no tone is served unless the next test sets one.
        ShadowAudioRecord.clearSource()
    }

    /**
     * Runs the services the app asked to start (Robolectric only records the intents): as on Android, a
     * start of a service that runs goes to its onStartCommand, and one the app stopped is destroyed
     * and built anew on its next start.
     */
    fun runStartedServices(): List<Service> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            // Stops are handled before starts, so a service stopped and started again in the same
            // pass gets a fresh instance.
            val stopped = app.nextStoppedService ?: break
            running.filter { it.get().javaClass.name == stopped.component?.className }.forEach { it.destroy(); running.remove(it) }
        }
        val out = mutableListOf<Service>()
        while (true) {
            val intent = app.nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Service>
            // A running service of the same class is reused with the new intent; otherwise a new
            // one is built and created. startCommand(0, 1) passes no flags and start id 1.
            val controller = running.firstOrNull { it.get().javaClass == cls }?.withIntent(intent)
                ?: Robolectric.buildService(cls, intent).create().also { running += it }
            out += controller.startCommand(0, 1).get()
        }
        return out
    }

    /** Lets [ms] of real time pass (the engine and the microphone run on their own threads), idling the main looper. */
    fun runFor(ms: Long, services: Boolean = false) = runUntil(ms, services) { false }

    /** As [runFor], but only until [done] holds: a bounded wait for what a slower machine may bring later. */
    fun runUntil(ms: Long, services: Boolean = false, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        // done is checked before every step, so a condition that already holds returns at once
        // without idling.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            // Each step sleeps 50 ms of real time and then advances the looper by 50 ms, keeping
            // the looper's clock close to wall time.
            idle(50)
            if (services) runStartedServices().forEach { println("ran service $it") }
        }
    }
}
