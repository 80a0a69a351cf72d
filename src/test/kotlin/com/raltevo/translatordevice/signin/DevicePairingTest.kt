/*
 * Runs the sign-in and device-pairing screens under Robolectric. Each test starts from a phone
 * past first launch with no login type, location and Bluetooth permissions granted, and both
 * switched on. Earbuds are set up through Robolectric's Bluetooth shadows as one bonded device
 * with an A2DP proxy in a chosen state. SignIn.passwordLogin then logs in, and next and click step
 * from each started screen to the one after it. Assertions check shown names, the next started
 * intent's action, the page a WebView loaded, drawn indicator colours, Condition flags and the
 * bind result.
 */
package com.raltevo.translatordevice.signin

import android.Manifest
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.location.LocationManager
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.viewmodel.StarryViewModel
import com.raltevo.translatordevice.hub.Hub
import com.raltevo.translatordevice.signin.SignIn.click
import com.raltevo.translatordevice.signin.SignIn.next
import com.raltevo.translatordevice.ui.activity.ConnectItourActivity
import com.raltevo.translatordevice.ui.activity.DiscoveringProductsActivity
import com.raltevo.translatordevice.ui.activity.FindDeviceActivity
import com.raltevo.translatordevice.ui.activity.GoSettingActivity
import com.raltevo.translatordevice.ui.activity.GuideActivity
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.ui.activity.SearchActivity
import com.raltevo.translatordevice.ui.activity.StartConnectActivity
import com.raltevo.translatordevice.ui.activity.ThanksActivity
import com.raltevo.translatordevice.ui.activity.WebViewFileActivity
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class DevicePairingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    @Before
    fun freshPhone() {
        // Reset before every test, so flags set by one test do not carry into the next.
        MMKVUtils.putBoolean(MMKVConstant.FIRST_TIME, false)
        KVManage.saveLoginType("")
        val app = RuntimeEnvironment.getApplication()
        // The location and Bluetooth permissions are granted up front, so no permission prompt
        // stops the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // Both location and the Bluetooth adapter are on for every test.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        shadowOf(app.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
    }

    /** Earbuds paired with the phone and connected over A2DP, as Robolectric's Bluetooth shadows hold them. */
    private fun earbudsConnected(name: String, state: Int = BluetoothProfile.STATE_CONNECTED) {
        // The fixed address means each call reshapes the same remote device, and the bonded set is
        // replaced with just that device.
        val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter
        val buds = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(buds).setName(name)
        shadowOf(adapter).setBondedDevices(setOf(buds))
        // A bare BluetoothA2dp made through the shadow API holds the buds in the given state and
        // becomes the adapter's A2DP proxy, so the app's profile lookups reach it.
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        shadowOf(a2dp).addDevice(buds, state)
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp)
    }

    @Test
    fun firstLoginOnboardsTheConnectedEarbudsThenHome() {
        // The default state is STATE_CONNECTED.
        earbudsConnected("iTour 22 Pro")
        SignIn.passwordLogin(SignInTest.phone())
        val start = next(StartConnectActivity::class.java)
        click(start, R.id.tv_connect)
        next(SearchActivity::class.java)
        // Up to 20000 ms is allowed for the discovery screen to come up.
        val found = next(DiscoveringProductsActivity::class.java, ms = 20000)
        // The shown name must equal the app's iTour22Pro string, whatever text the Bluetooth name
        // holds.
        assertEquals(found.getString(R.string.iTour22Pro), found.findViewById<android.widget.TextView>(R.id.tv_name).text.toString())
        click(found, R.id.layer)
        click(next(ThanksActivity::class.java), R.id.tv_next)
        click(next(GuideActivity::class.java), R.id.tv_go)
        next(NewMainHomeActivity::class.java)
        assertTrue(Condition.isFirstTime())
        assertTrue(Condition.isFirst22Pro())
    }

    /** Earbuds still connecting when the search screen looks are onboarded as connected ones are. */
    @Test
    fun earbudsStillConnectingAreOnboardedToo() {
        earbudsConnected("iTour 22 Pro", BluetoothProfile.STATE_CONNECTING)
        SignIn.passwordLogin(SignInTest.phone())
        click(next(StartConnectActivity::class.java), R.id.tv_connect)
        next(SearchActivity::class.java)
        val found = next(DiscoveringProductsActivity::class.java, ms = 20000)
        assertEquals(found.getString(R.string.iTour22Pro), found.findViewById<android.widget.TextView>(R.id.tv_name).text.toString())
        // the search screen did not also send the user to connect them
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun guideDotsOfTheOtherPagesAreDark() {
        val app = RuntimeEnvironment.getApplication()
        // type names the product the guide is for; setup takes the activity through create, start,
        // resume and visible.
        val guide = Robolectric.buildActivity(GuideActivity::class.java, Intent(app, GuideActivity::class.java).putExtra("type", "iTour 22 Pro")).setup().get()
        val colours = mutableListOf<Int>()
        // This Canvas subclass draws nothing; it only records each drawCircle's paint colour in
        // call order.
        guide.findViewById<View>(R.id.indicatorView).draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                colours += paint.color
            }
        })
        // the first page is shown; the other two dots take the guide's unselected colour
        assertEquals(List(2) { guide.getColor(R.color.bg_70) }, colours.drop(1))
    }

    @Test
    fun noConnectedEarbudsSendsTheUserToConnectThem() {
        val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter
        // An A2DP proxy with no devices means the search finds nothing connected or connecting.
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp::class.java))
        SignIn.passwordLogin(SignInTest.phone())
        click(next(StartConnectActivity::class.java), R.id.tv_connect)
        next(SearchActivity::class.java)
        click(next(ConnectItourActivity::class.java), R.id.go_settings)
        // nextStartedActivity takes the next intent off the application's started-activity queue.
        assertEquals(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    @Test
    fun productChoiceOpensBluetoothSettingsAndItsHelpPage() {
        // Tab 0 is the home screen's first fragment, whose layer_list opens the device finder.
        val home = Hub.home()
        val tab = Hub.tab(home, 0)!!
        tab.requireView().findViewById<android.view.View>(R.id.layer_list).performClick()
        val find = next(FindDeviceActivity::class.java)
        val list = find.findViewById<RecyclerView>(R.id.rcv)
        // A RecyclerView that has not been laid out binds no holders, so it is measured and laid
        // out by hand at 1000 by 2000 before position 1 is looked up.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // Position 1 must lead to the page for iTour22Pro, as the tips text below checks.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val go = next(GoSettingActivity::class.java)
        assertEquals(go.getString(R.string.发现页说明, go.getString(R.string.iTour22Pro)), go.findViewById<android.widget.TextView>(R.id.tv_tips).text.toString())
        click(go, R.id.tv_help)
        val help = next(WebViewFileActivity::class.java)
        // The help page must be the local asset t2_en.html the WebView was told to load.
        assertEquals("file:///android_asset/t2_en.html", shadowOf(help.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl)
        // This click goes to the same GoSettingActivity as before; the help screen opened earlier
        // is left as it is.
        click(go, R.id.tv_goSetting)
        assertEquals(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    /** A Z50S bound to another account: the gateway refuses the bind, and the result says so. */
    @Test
    fun refusedZ50sBindIsNotReportedAsBound() {
        // The gateway already holds this device id for another account, so the app's bind request
        // is refused.
        Loopback.signIn.bindDevice("Z50S-0001", "another-account")
        val vm = ViewModelProvider(Hub.home())[StarryViewModel::class.java]
        vm.bindZ50s("Z50S-0001")
        // z50sBind stays null until the bind call has answered.
        SignIn.waitUntil("the bind result") { vm.z50sBind.value != null }
        // Any non-zero value passes, since 0 is the value that would report the device as bound.
        assertNotEquals(0, vm.z50sBind.value)
    }
}
