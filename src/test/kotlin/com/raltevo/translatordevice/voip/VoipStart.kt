/*
 * Shared Robolectric driver for the VoIP tests. It builds a logged-in start, opens screens from
 * the intents the app starts, creates the services the app asked for and advances time.
 * loggedInHome comes first in a test: it resets MQTT, creates the gateway user and saves it before
 * the launcher activity is built. phoneScreen then uses the saved uid to wait for SIP registration
 * and the MQTT connection. Moving between screens is always an action that makes the app start an
 * intent, then nextActivity to pop it from Robolectric's record, then open to build it; waitFor
 * and idle keep the main looper moving in between. The only state the object keeps is the list of
 * services it has created.
 */
package com.raltevo.translatordevice.voip

import android.Manifest
import android.app.Activity
import android.app.Service
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.UserUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice

/** A logged-in start with a paired Z50S earbud connected, up to the home screen; and waits on the app's threads. */
object VoipStart {
    /**
     * A getter, so each access reads Loopback.voip afresh.
     */
    val voip: com.raltevo.gateway.GatewayVoip get() = Loopback.voip

    fun loggedInHome(phone: String): Pair<String, NewMainHomeActivity> {
        StartApp.freshMqtt()
        val app = RuntimeEnvironment.getApplication()
        // the app's static dial throttle outlives a test in this JVM; the device clock restarts with each
        com.raltevo.translatordevice.api.Config.CLICK_TIME = 0
        // createUser returns the uid that the saved user and the later session lookups use.
        val uid = Loopback.gateway.createUser(phone, null)
        val user = User()
        user.uid = uid
        user.userName = phone
        user.mobile = phone
        user.loginType = "Sms"
        // The saved user carries the gateway's login token for this uid.
        user.loginToken = Loopback.gateway.loginTokenOf(uid)
        user.accessToken = ""
        UserUtils.saveUser(user)
        // an installed build carries its version name (HeaderInterceptor sends it)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.4.10"
        // All of these are granted up front; a test may revoke one again, as the phone-state test
        // does.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS
        )
        // the earbud paired earlier and connected over A2DP now
        MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S, true)
        // Registers one bonded earbud and an A2DP proxy reporting it as connected.
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(device).setName("iTour Z50S")
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setBondedDevices(mutableSetOf(device))
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED)
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp)
        // The launcher activity is built, and the splash is expected to start the next screen.
        open<Activity>(StartApp.launcher())
        var next: Intent? = null
        // Up to 10 s for the splash's next intent; the lambda stores it.
        waitFor(10000) { next = nextActivity(); next != null }
        val home = open<NewMainHomeActivity>(next ?: error("the splash opened nothing"))
        // 4 s of virtual time let the home screen finish its start-up work.
        idle(4000)
        return uid to home
    }

    /** Runs the main looper (virtual time) and lets background threads work, until [cond] or [ms] real ms. */
    fun waitFor(ms: Long = 5000, cond: () -> Boolean): Boolean {
        // The deadline is in real time. Each round advances the looper by 50 ms and sleeps at
        // least 20 ms, so a 5000 ms wait runs at most about 250 rounds, up to about 12.5 s of
        // virtual time.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (cond()) return true
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return cond()
    }

    fun idle(ms: Long) {
        // Advances only virtual time, with no real sleep for background threads.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
    }

    fun findText(root: View, text: String): View? {
        // A hidden view hides its whole subtree from the search.
        if (root.visibility != View.VISIBLE) return null
        // Only a whole-text match counts.
        if (root is TextView && root.text?.toString() == text) return root
        // Depth-first in child order; the first match wins.
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the list item (the RecyclerView row holding [text]). */
    fun clickItem(root: View, text: String) {
        // The error lists the visible texts to show what was on screen.
        var v: View? = findText(root, text) ?: error("no view shows \"$text\": " + StartApp.visibleTexts(root))
        // Climbs until v's parent is a RecyclerView, so v is the row itself; v becomes null when
        // no such ancestor exists.
        while (v != null && (v.parent as? View) !is RecyclerView) v = v.parent as? View
        (v ?: error("\"$text\" is not in a list")).performClick()
    }

    /**
     * Each call removes the intent it returns; it gives null once none are left.
     */
    fun nextActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        // setup creates, starts, resumes and shows the activity.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Creates the services the app started (Robolectric only records startService). */
    private val running = mutableListOf<android.app.ActivityManager.RunningServiceInfo>()

    fun startServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            // Drains Robolectric's queue of started services.
            val i = app.nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(i.component!!.className) as Class<Service>
            // Creates the service, then delivers onStartCommand with flags 0 and start id 1.
            Robolectric.buildService(cls, i).create().startCommand(0, 1)
            // the system lists it among the running services
            val info = android.app.ActivityManager.RunningServiceInfo()
            info.service = i.component
            running += info
        }
        val am = RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager::class.java)
        // The whole accumulated list is passed each time.
        shadowOf(am).setServices(running)
    }

    fun texts(a: Activity) = StartApp.visibleTexts(a.window.decorView)

    /**
     * Home → the "VoIP call translation" item → VoipPhoneActivity, with the SIP core service running and the user's
     * MQTT session up (subscribed and announced: the back end's call messages reach it).
     */
    fun phoneScreen(home: Activity): com.raltevo.translatordevice.home.ui.activity.VoipPhoneActivity {
        // The home list row that starts VoipPhoneActivity.
        clickItem(home.window.decorView, "VoIP call translation")
        val a = open<com.raltevo.translatordevice.home.ui.activity.VoipPhoneActivity>(nextActivity() ?: error("nothing opened"))
        // The screen started the SIP core service, which is only created here.
        startServices()
        val uid = com.raltevo.translatordevice.utils.UserUtils.getUid()
        // Waits up to 10 s for SIP registration and the MQTT connection; the result is not
        // checked.
        waitFor(10000) { voip.isRegistered(uid) && com.lx.mqttlib.connect.MqttManager.getInstance().isKeepConnect }
        com.raltevo.translatordevice.hub.Hub.mqttOnline(uid)
        return a
    }

    /** The VoIP screen's Settings menu → the row [row]; returns the intent it started. */
    fun settingsItem(phone: Activity, row: String): Intent {
        // The Settings button opens a popup window.
        phone.findViewById<View>(com.raltevo.translatordevice.R.id.tv_settings).performClick()
        idle(100)
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // A RecyclerView adds its rows only during layout, so measuring within 1080 by 1920 and
        // laying out lets clickItem find the row.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        menu.layout(0, 0, menu.measuredWidth, menu.measuredHeight)
        clickItem(menu, row)
        return nextActivity() ?: error("\"$row\" opened nothing")
    }

    /** Types [digits] on the screen's dial pad (RecyclerView mRcv: 1..9, *, 0, #). */
    fun dial(a: Activity, digits: String) {
        val pad = a.findViewById<RecyclerView>(com.raltevo.translatordevice.R.id.mRcv)
        for (c in digits) {
            // '1' to '9' map to positions 0 to 8; '0' sits at 10, after '*' at 9. For example,
            // "4155" presses 3, 0, 4 and 4.
            val pos = if (c == '0') 10 else c - '1'
            // The row must already be bound, which the activity's earlier layout ensures.
            pad.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        }
    }

    /** Gateway paths requested from now on. */
    fun requestsFrom(start: Int) = Loopback.gateway.requestLog.drop(start)

    /** The text of the newest Toast, or null. */
    fun toast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
}
