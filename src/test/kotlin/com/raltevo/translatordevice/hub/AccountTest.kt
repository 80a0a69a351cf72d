/*
 * Exercises the account settings reached from the settings tab: changing the phone number, what
 * happens when the IP lookup gives no country, setting a password, and deleting the account.
 * `account()` opens the Account screen from a fresh logged-in home. Each test then drives the
 * screen's views, reads the codes and captcha answers back from the Loopback gateway, and checks
 * the gateway's stored user and the local `UserUtils` user.
 */
package com.raltevo.translatordevice.hub

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.login.LoginActivity
import com.raltevo.translatordevice.setting.activity.AccountActivity
import com.raltevo.translatordevice.setting.activity.LogoutActivity
import com.raltevo.translatordevice.setting.activity.SettingPassActivity
import com.raltevo.translatordevice.setting.activity.UpdatePhoneActivity
import com.raltevo.translatordevice.signin.SignIn
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.Locale

/** Settings → Account → phone, password, account deletion. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /**
     * Uses a getter, so `Loopback.gateway` is read again on every use.
     */
    private val gw get() = Loopback.gateway

    private fun account(): AccountActivity {
        val home = Hub.home()
        Hub.settings(home)
        // Tab index 3 is the settings tab, where the phone row opens the Account screen.
        Hub.tab(home, 3)!!.requireView().findViewById<View>(R.id.tv_phone).performClick()
        return Hub.next(AccountActivity::class.java)
    }

    @Test
    fun phoneIsChangedWithTheCodeSentToTheNewNumber() {
        val account = account()
        val uid = UserUtils.getCurrent().uid
        account.findViewById<View>(R.id.update_phone).performClick()
        val update = Hub.next(UpdatePhoneActivity::class.java)
        // The code field must hold digits before a number is requested.
        SignIn.waitUntil("the calling code") { update.findViewById<TextView>(R.id.tv_country_code).text.matches(Regex("\\d+")) }
        // The number is "415" followed by seven digits taken from `nanoTime`, so each run uses a
        // fresh number. For example, a remainder of 1234 pads to "4150001234".
        val userName = SignIn.requestCode(update, "415" + (System.nanoTime() % 10000000).toString().padStart(7, '0'))
        SignIn.type(update, R.id.et_code, gw.lastCodeFor(userName))
        SignIn.click(update, R.id.login)
        SignIn.next(NewMainHomeActivity::class.java)
        assertEquals(userName, gw.userJson(uid)["mobile"])
        assertEquals(userName, UserUtils.getCurrent().mobile)
    }

    @Test
    fun phoneChangeOpensWhereTheIpServiceCannotPlaceThePhone() {
        val account = account()
        val crashes = mutableListOf<Throwable>()
        // Throwables reaching this thread's uncaught handler are collected instead of ending the
        // run, so the test can assert that none occurred.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val locale = Locale.getDefault()
        // a locale without a country: the IP service answers "fail", with no country code
        Locale.setDefault(Locale.ENGLISH)
        try {
            val asked = gw.requestLog.size
            account.findViewById<View>(R.id.update_phone).performClick()
            val update = Hub.next(UpdatePhoneActivity::class.java)
            // The lookup counts as sent once a request named "json", or starting with "json/", is
            // logged after the click.
            SignIn.waitUntil("the IP lookup") { gw.requestLog.drop(asked).any { it == "json" || it.startsWith("json/") } }
            // A further 1.5 s gives the app time to handle the failed answer before the crash list
            // is checked.
            Hub.runFor(1500)
            assertEquals(emptyList<Throwable>(), crashes)
            assertTrue(update.findViewById<View>(R.id.et_phone).isShown)
        } finally {
            Locale.setDefault(locale)
            // The default locale and the handler are both restored, so later tests run with normal
            // settings.
            Thread.currentThread().uncaughtExceptionHandler = null
        }
    }

    @Test
    fun passwordIsSetWithTheCodeSentToTheAccountPhone() {
        val account = account()
        val uid = UserUtils.getCurrent().uid
        val mobile = UserUtils.getCurrent().mobile
        account.findViewById<View>(R.id.tv_settings_pass).performClick()
        val pass = Hub.next(SettingPassActivity::class.java)
        SignIn.click(pass, R.id.text_obtain)
        var bar: SeekBar? = null
        var slid: SeekBar.OnSeekBarChangeListener? = null
        // Reads the seek bar's private listener by reflection, because `SeekBar` has no getter for
        // it; polling stops once both the bar and the listener exist.
        SignIn.waitUntil("the slide captcha") { bar = SignIn.find(pass, R.id.seekBar); slid = bar?.let { ReflectionHelpers.getField(it, "mOnSeekBarChangeListener") }; slid != null }
        // Setting `progress` directly does not call the listener's stop-tracking callback, so the
        // next line calls it to submit the answer.
        bar!!.progress = gw.captchaAnswerFor(gw.lastSlideSessionId())!!.toInt()
        slid!!.onStopTrackingTouch(bar)
        SignIn.waitUntil("the SMS code to $mobile") { gw.lastCodeFor(mobile) != null }
        SignIn.type(pass, R.id.et_code, gw.lastCodeFor(mobile))
        SignIn.type(pass, R.id.et_password, "newpass1")
        SignIn.type(pass, R.id.et_password_sure, "newpass1")
        SignIn.click(pass, R.id.login)
        // A closing screen is the sign that the password was accepted; the gateway check follows.
        SignIn.waitUntil("the screen to close") { pass.isFinishing }
        assertTrue(gw.passwordIs(uid, "newpass1"))
    }

    @Test
    fun deletedAccountIsGoneFromTheGatewayAndLoginOpens() {
        val account = account()
        val uid = UserUtils.getCurrent().uid
        account.findViewById<View>(R.id.iv_more).performClick()
        val logout = Hub.next(LogoutActivity::class.java)
        logout.findViewById<View>(R.id.tv_quit).performClick()
        Hub.idle()
        // The confirmation appears as a popup window, and its confirm button triggers the
        // deletion.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(LoginActivity::class.java.name, Hub.started().component!!.className)
        // `userJson` returns null once the gateway no longer knows the uid.
        assertNull(gw.userJson(uid))
        assertEquals("Anonymous", UserUtils.getCurrent().loginType)
    }
}
