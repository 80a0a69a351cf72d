/*
 * Drives the app from a fresh logged-in start to its home screen under Robolectric and gives the
 * tests small steps on top of it. `home` makes a new gateway user, saves it as the logged-in user
 * and stores the pairing flags. It then builds the splash screen and follows it to the home
 * screen. `openFromMenu` and `next` build each started screen and record its controller in
 * `screens`. The splash and home controllers are recorded in `below`. `leaveApp` stops all of
 * these and moves them to `left`, and `finishScreens` destroys them, so it must run after each
 * test that opened screens. All waiting goes through `waitFor`, which advances the main looper and
 * also sleeps in real time, because the gateway answers on other threads.
 */
package com.raltevo.translatordevice.ocr

import android.Manifest
import android.app.Activity
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity
import com.raltevo.translatordevice.login.SplashActivity
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.UserUtils
import com.raltevo.translatordevice.event.MChatEvent
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.util.concurrent.TimeUnit

/** A logged-in start to the home screen, with what pairing stores for an owned device, and the home menu. */
object OcrOffline {
    /**
     * Counts `home` calls in this JVM, so each call builds a different phone number.
     */
    private var phones = 0
    /**
     * Gateway id of the user made by the latest `home` call; tests use it to grant the licence or
     * look up activated devices.
     */
    var uid = ""

    /** [pairFlags]: the MMKV connect/pair flags of the device the user owns (they decide the home menu). */
    fun home(points: Double, vararg pairFlags: String): NewMainHomeActivity {
        // a phone with no offline packs yet (the app's pack database outlives a test in this JVM)
        kotlin.concurrent.thread { com.raltevo.translatordevice.db.CommonDbManager.db.clearAllTables() }.join()
        // Example: the second call, with nanoTime % 100000 = 12345, formats 1234502 as "01234502",
        // giving "8613601234502". The value stays within eight digits while fewer than 100 calls
        // are made.
        val gw = Loopback.gateway
        uid = gw.createUser("86136" + String.format("%08d", ++phones + (System.nanoTime() % 100000) * 100), "secret1")
        if (points > 0) gw.grantBalance(uid, points)
        // The gateway's user JSON is serialised and read back through Gson to get the app's `User`
        // type.
        val user = Gson().fromJson(Gson().toJson(gw.userJson(uid)), User::class.java)
        user.loginType = "Phone"
        UserUtils.saveUser(user)
        for (flag in pairFlags) MMKVUtils.putBoolean(flag, true)
        val app = RuntimeEnvironment.getApplication()
        // an installed build carries its version name (the manifest here has none yet); HeaderInterceptor sends it
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.4.10"
        cameraXConfig()
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // Drops the controllers of an earlier `home` call, so `leaveApp` pauses only this run's
        // splash and home screens.
        below.clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, StartApp.launcher()).setup().also { below += it }.get()
        // Waits up to 15 seconds for the splash to start something. Anything other than the home
        // screen fails the test.
        val next = waitFor { shadowOf(splash).nextStartedActivity } ?: throw AssertionError("the splash opened nothing")
        if (next.component?.className != NewMainHomeActivity::class.java.name) throw AssertionError("the splash opened $next")
        val home = Robolectric.buildActivity(NewMainHomeActivity::class.java, next).setup().also { below += it }.get()
        // the home starts with no earbuds connected; then they connect (what the Bluetooth receiver stores and posts)
        for (flag in pairFlags) MMKVUtils.putBoolean(flag, true)
        // Only the MChat connect flag is announced with an event; the iTour 19 flags are only
        // stored.
        if (MMKVConstant.MCHAT_CONNECT in pairFlags) EventBus.getDefault().post(MChatEvent(true))
        idle()
        return home
    }

    /**
     * What the manifest merger adds from camera-camera2's manifest (CameraX finds its Camera2 config there);
     * the app's manifest here is not merged with the libraries' ones.
     */
    private fun cameraXConfig() {
        // The entry is disabled and carries one metadata key naming the Camera2 default provider
        // class. That key is what CameraX reads from the package manager.
        val app = RuntimeEnvironment.getApplication()
        val info = ServiceInfo()
        info.packageName = app.packageName
        info.name = "androidx.camera.core.impl.MetadataHolderService"
        info.enabled = false
        info.metaData = Bundle().apply {
            putString("androidx.camera.core.impl.MetadataHolderService.DEFAULT_CONFIG_PROVIDER",
                "androidx.camera.camera2.Camera2Config\$DefaultProvider")
        }
        shadowOf(app.packageManager).addOrUpdateService(info)
    }

    val MCHAT = arrayOf(MMKVConstant.MCHAT_CONNECT, MMKVConstant.PAIR_MCHAT)
    val ITOUR19 = arrayOf(MMKVConstant.CONNECT_19, MMKVConstant.PAIR_19)

    /**
     * Advances the main looper's clock by `ms` and runs every task that falls due in that span.
     */
    fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /** Idles the main looper in real time (the gateway answers on other threads) until [done] gives a value. */
    fun <T> waitFor(seconds: Int = 15, done: () -> T?): T? {
        // With the default of 15 there are 150 rounds, each moving the looper 100 ms and then
        // sleeping 100 ms of real time. The first non-null result is returned; after the last
        // round the result is null.
        repeat(seconds * 10) {
            idle(100)
            done()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /**
     * Lists the visible texts of the activity's whole window.
     */
    fun texts(a: Activity) = StartApp.visibleTexts(a.window.decorView)

    fun str(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    /** Clicks the home menu item titled [title] and builds the screen it starts. */
    fun openFromMenu(home: Activity, title: String): Activity {
        idle()
        // Fails with the screen's visible texts when no list row shows `title`.
        val item = findItem(home.window.decorView, title) ?: throw AssertionError("no menu item '$title' in " + texts(home))
        item.performClick()
        return next()
    }

    /** Builds the activity started last. */
    fun next(): Activity {
        idle()
        // Takes the latest start recorded by the application's shadow, so each started intent is
        // built only once. If nothing was started, the test fails.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: throw AssertionError("nothing started")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // `setup()` takes the activity through create, start and resume. The controller is kept so
        // that `finishScreens` can destroy it.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens += controller
        idle()
        return controller.get()
    }

    /**
     * Screens built by `next`; they are destroyed by `finishScreens` or moved to `left` by
     * `leaveApp`.
     */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()
    /**
     * The splash and home controllers of the current `home` run.
     */
    private val below = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()
    /**
     * Screens already paused and stopped by `leaveApp`, which `finishScreens` later only destroys.
     */
    private val left = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

    /** The user goes to the phone's home screen: every screen of the app is paused and stopped, [top] last. */
    fun leaveApp(top: Activity) {
        (below + screens).sortedBy { it.get() === top }.forEach { runCatching { it.pause().stop() }; left += it }
        // The controllers now live only in `left`, so a second `leaveApp` does not stop them
        // again.
        below.clear()
        screens.clear()
        idle()
    }

    /** Destroys the screens [next] built (their coroutines, e.g. an engine's polling loop, end with them). */
    fun finishScreens() {
        // `runCatching` lets an error from one screen's lifecycle skip that screen without
        // stopping the others.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        left.forEach { runCatching { it.destroy() } }
        screens.clear()
        left.clear()
        // A full second of looper time lets the work cancelled by the destroyed screens run to its
        // end.
        idle(1000)
    }

    /** Waits until the pack screen has the answer of its licence check (the pack list comes by another request). */
    fun licenceChecked(screen: OfflineDownloadActivity) {
        // a tap on a pack row before the answer only asks again
        waitFor { screen.viewModel.isDownPex.value } ?: throw AssertionError("the licence check did not answer")
    }

    /** Taps the download of the pack row showing [name] and waits until pack [code] is downloaded and its loading tip is gone. */
    fun downloadPack(screen: OfflineDownloadActivity, name: String, code: String) {
        // the phone has room for the packs
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
        // Waits up to 15 seconds for a laid-out row showing `name`. A missing row then fails at
        // the `!!` below.
        val list = screen.findViewById<RecyclerView>(R.id.rcv)
        val row = waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { StartApp.visibleTexts(it).contains(name) } }
        licenceChecked(screen)
        // The licence answer is awaited only after the row exists and before the tap.
        row!!.findViewById<View>(R.id.progress_bar).performClick()
        // `first` throws if no pack has `code`. State 2 is the downloaded state; the wait lasts up
        // to 30 seconds.
        waitFor(30) { screen.adapter!!.data.first { it.textCode == code }.state.takeIf { it == 2 } } ?: throw AssertionError("$name not downloaded")
        // Six seconds of looper time let the loading tip go away before the caller goes on.
        idle(6000)
    }

    /** The innermost list row showing [title]. */
    private fun findItem(v: View, title: String): View? {
        // Children are searched before their parent, so the deepest matching view is returned. A
        // view counts only when its direct parent is a RecyclerView.
        if (v is ViewGroup) for (i in 0 until v.childCount) findItem(v.getChildAt(i), title)?.let { return it }
        if (v.parent is RecyclerView && StartApp.visibleTexts(v).contains(title)) return v
        return null
    }
}
