/*
 * Drives earbud features under Robolectric. linkedEarbud builds a home screen, marks the earbuds
 * paired and connected in MMKV, posts TwsConnectEvent and links an Earbud to that screen. Tests
 * then post SendCommandBean events on EventBus and read, through Earbud.await, the bytes the
 * earbud receives for a command id. The firmware test publishes a release on the loopback gateway,
 * answers the version query and checks the texts of the upgrade dialog. The two hardware-settings
 * tests open the call screen from the menu and check the voice speed and the broadcast switch,
 * including after the screen is recreated.
 */
package com.raltevo.translatordevice.hub

import android.Manifest
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.Earbud
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.dialogs.ServerNodeDialog
import com.raltevo.translatordevice.home.dialog.UpgradeDialog
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.ui.activity.HardWareSettingActivity
import com.raltevo.translatordevice.session.Sessions
import com.raltevo.translatordevice.twslibrary.attr.VersionAttrBean
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Device care: the earbuds' firmware check and the hardware settings of a session screen. */
@RunWith(RobolectricTestRunner::class)
class DeviceCareTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            // Runs once for the class, so all tests share one gateway.
            Loopback.ensure()
        }
    }

    @Test
    fun newerEarbudFirmwareOnTheGatewayShowsTheUpgradeDialog() {
        val (earbud, home) = linkedEarbud()
        Loopback.gateway.publishRelease("iTour22Pro_Headset", "1.0.1.5", Loopback.gateway.baseUrl + "files/iTour22Pro-1.0.1.5.bin",
            "[{\"lan\":\"en-US\",\"content\":\"Clearer calls\"}]", "")
        val list = Hub.settings(home)
        // once the link is up the app asks the earbuds for their firmware; both ears answer 1.0.1.2 (fields: length, ear, 2 bytes, version)
        earbud.await(SendCommand.GET_VERSION.value)
        val version = byteArrayOf(0, 0, 1, 0, 1, 2)
        // Each ear's block has 8 bytes: the length 7 counts the ear byte (1 or 2) plus six bytes,
        // and the last four of those, 1,0,1,2, read as 1.0.1.2.
        earbud.sendAndAwait(VersionAttrBean::class.java, SendCommand.GET_VERSION.value, byteArrayOf(7, 1) + version + byteArrayOf(7, 2) + version, reply = true)
        Hub.clickRow(list, home.getString(R.string.耳机升级))
        // The dialog is added asynchronously, so the test waits for its fragment tag before
        // casting.
        Earbud.until("the upgrade dialog") { home.supportFragmentManager.findFragmentByTag("耳机固件升级提示") != null }
        val dialog = home.supportFragmentManager.findFragmentByTag("耳机固件升级提示") as UpgradeDialog
        val shown = Hub.texts(dialog.requireView())
        // The two version lines are the app's format strings filled in, and "Clearer calls" is the
        // en-US entry of the release notes published above.
        assertTrue(shown.toString(), shown.containsAll(listOf(home.getString(R.string.耳机当前版本).format("1.0.1.2"),
            home.getString(R.string.耳机新版本).format("1.0.1.5"), "Clearer calls")))
    }

    /** The home screen linked to the earbuds over SPP. */
    private fun linkedEarbud(): Pair<Earbud, NewMainHomeActivity> {
        val earbud = Earbud()
        val home = Hub.home()
        // The permission and both MMKV flags are set before the connect event is posted, so
        // anything that handles the event already sees the earbuds paired and connected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, true)
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, true)
        EventBus.getDefault().post(TwsConnectEvent())
        earbud.linkedTo(home)
        return earbud to home
    }

    @Test
    fun connectingAnUnpairedPhoneSendsThatCommand() {
        val earbud = linkedEarbud().first
        val mac = byteArrayOf(0x11, 0x22, 0x33, 0x44, 0x55, 0x66)
        EventBus.getDefault().post(SendCommandBean(SendCommand.CONNECT_UNPAIRED_PHONE.value, "connect", mac))
        // The expected payload is 7 bytes: 0x01 followed by the six MAC bytes in order.
        assertArrayEquals(byteArrayOf(0x01) + mac, earbud.await(SendCommand.CONNECT_UNPAIRED_PHONE.value))
    }

    @Test
    fun longPressRecordCanBeSwitchedOff() {
        val earbud = linkedEarbud().first
        val id = SendCommand.ENABLE_LONG_PRESS_RECORD.value
        // a payload asks to switch it on, none to switch it off
        EventBus.getDefault().post(SendCommandBean(id, "on", ByteArray(0)))
        val on = earbud.await(id)
        EventBus.getDefault().post(SendCommandBean(id, "off"))
        // Only checks that the two payloads differ; neither one is compared against fixed bytes.
        assertFalse(on.contentEquals(earbud.await(id)))
    }

    @Test
    fun hardwareSettingsOfTheCallScreenKeepTheVoiceSpeedAndBroadcast() {
        val home = Sessions.home(points = 0.0)
        val call = Sessions.openFromMenu(home, home.getString(R.string.系统通话翻译))
        call.findViewById<View>(R.id.iv_hard).performClick()
        val settings = Hub.next(HardWareSettingActivity::class.java)
        // Tapping the speed label opens the picker, which is found by its fragment tag.
        settings.findViewById<View>(R.id.tv_speed_number).performClick()
        Hub.idle()
        val speeds = settings.supportFragmentManager.findFragmentByTag("语音倍速选择！") as ServerNodeDialog<*>
        Hub.clickRow(speeds.requireView().findViewById<RecyclerView>(R.id.recycle_node), settings.getString(R.string.倍速) + "：1.5X")
        // The label shows the chosen speed padded with spaces, and MMKV stores 1.5f, where 1f is
        // the fallback if nothing has been stored.
        assertEquals(" x1.5 ", settings.findViewById<TextView>(R.id.tv_speed_number).text.toString())
        assertEquals(1.5f, MMKVUtils.getFloat(MMKVConstant.LIVE_VOICE_SPEED, 1f))
        // Reads the stored broadcast flag first, so the assertions hold whichever value the test
        // starts from.
        val broadcast = MMKVUtils.getBoolean(MMKVConstant.PAIR_BROADCAST)
        val tts = settings.findViewById<ImageView>(R.id.switch_tts)
        // Reads the colour of the drawable's current state as a GradientDrawable, so a change of
        // state shows as a change of colour.
        val colour = { (tts.drawable.current as GradientDrawable).color!!.defaultColor }
        val before = colour()
        tts.performClick()
        assertEquals(!broadcast, MMKVUtils.getBoolean(MMKVConstant.PAIR_BROADCAST))
        // the switch shows its word on a shape whose colour follows the switch's state
        assertTrue(tts.isShown && tts.isSelected != broadcast && colour() != before && "Speech" in Hub.texts(settings))
    }

    /** The screen is recreated (a rotation) while the speed picker is open: it comes back, its speed shown. */
    @Test
    fun hardwareSettingsComeBackWhenRecreatedWithTheSpeedPickerOpen() {
        val home = Sessions.home(points = 0.0)
        val call = Sessions.openFromMenu(home, home.getString(R.string.系统通话翻译))
        call.findViewById<View>(R.id.iv_hard).performClick()
        // The activity is built directly from Hub.started, not through Hub.next, so the test keeps
        // the controller it needs to call recreate.
        val screen = Robolectric.buildActivity(HardWareSettingActivity::class.java, Hub.started()).setup()
        val speed = screen.get().findViewById<TextView>(R.id.tv_speed_number)
        val shown = speed.text.toString()
        speed.performClick()
        Hub.idle()
        // Recreated while the speed picker is still showing; the label must come back with the
        // same text as before the tap.
        screen.recreate()
        Hub.idle()
        assertEquals(shown, screen.get().findViewById<TextView>(R.id.tv_speed_number).text.toString())
    }
}
