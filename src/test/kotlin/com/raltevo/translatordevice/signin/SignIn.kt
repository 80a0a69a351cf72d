/*
 * Helpers that walk the sign-in screens as a user would, against the loopback gateway. Time moves
 * in two ways. waitUntil sleeps real time for the gateway's replies and idles the main looper by
 * the same step. next takes the intent the last step started, builds that activity and idles it.
 * The screens chain as loginScreen → smsScreen → passScreen. passwordLogin and requestCode create
 * accounts and codes on the gateway along the way.
 */
package com.raltevo.translatordevice.signin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.login.LoginActivity
import com.raltevo.translatordevice.login.RelationMobileActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/** Steps of the sign-in screens as a user takes them, from the launcher. */
object SignIn {
    /**
     * Read on every access, so it follows whatever gateway Loopback holds at the time.
     */
    val gw get() = Loopback.gateway

    /** Lets real time pass (the gateway answers on OkHttp's threads) until [done] holds. */
    fun waitUntil(what: String, ms: Long = 15000, done: () -> Boolean) {
        // done is checked first, so a condition that already holds returns at once. After ms the
        // wait fails with an AssertionError naming what.
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(50)
            // Idling 50 ms of looper time for each 50 ms slept keeps main-thread callbacks in step
            // with the network replies.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
    }

    /** The next activity the app starts, built and shown. */
    fun <T : Activity> next(cls: Class<T>, ms: Long = 15000): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call to next consumes exactly
        // one start.
        waitUntil("${cls.simpleName} to start", ms) { intent = app.nextStartedActivity; intent != null }
        // A different screen fails at once, with a message such as "started …ThanksActivity, not
        // …GuideActivity".
        check(intent!!.component?.className == cls.name) { "started ${intent!!.component?.className}, not ${cls.name}" }
        // setup() takes the activity through create, start, resume and visible. The 500 ms idle
        // then lets the work it posts at startup run.
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
        return a
    }

    /** A view of the activity or of a popup dialog it shows. */
    fun <T : View> find(a: Activity, id: Int): T? {
        // Only shown views count. Dialogs are searched newest first, so a popup on top wins over
        // the same id lower down.
        a.findViewById<T>(id)?.takeIf { it.isShown }?.let { return it }
        for (d in ShadowDialog.getShownDialogs().reversed()) d.findViewById<T>(id)?.takeIf { it.isShown }?.let { return it }
        return null
    }

    /**
     * If no shown view has the id, the step fails with a NullPointerException.
     */
    fun click(a: Activity, id: Int) = find<View>(a, id)!!.performClick()

    fun type(a: Activity, id: Int, text: String) = a.findViewById<TextView>(id).setText(text)

    /** Launcher → splash → login screen, privacy terms agreed and the agreement box ticked. */
    fun loginScreen(): LoginActivity {
        // follow returns the screens in order, and the second after the launcher is the login
        // screen.
        val login = StartApp.follow(StartApp.launcher(), screens = 2)[1] as LoginActivity
        click(login, R.id.tv_confirm)
        login.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        return login
    }

    /** Login screen → "mobile" → the SMS-code screen, its calling code filled in from the caller's location. */
    fun smsScreen(): RelationMobileActivity {
        click(loginScreen(), R.id.img_mobile)
        val sms = next(RelationMobileActivity::class.java)
        waitUntil("the calling code") { sms.findViewById<TextView>(R.id.tv_country_code).text.isNotEmpty() }
        return sms
    }

    /** Login → SMS screen → password login of a new account on the gateway; the app then opens the next screen. */
    fun passwordLogin(phone: String): String {
        val sms = smsScreen()
        // The gateway account's user name is the calling code as shown, followed by the phone,
        // built the same way as in requestCode.
        val uid = gw.createUser(sms.findViewById<TextView>(R.id.tv_country_code).text.toString() + phone, "secret1")
        val pass = passScreen(sms)
        type(pass, R.id.et_phone, phone)
        type(pass, R.id.et_password, "secret1")
        click(pass, R.id.login)
        return uid
    }

    /** SMS screen → "password login", its calling code filled in from the caller's location. */
    fun passScreen(sms: Activity): com.raltevo.translatordevice.login.PassLoginActivity {
        click(sms, R.id.pass_login)
        val pass = next(com.raltevo.translatordevice.login.PassLoginActivity::class.java)
        waitUntil("the calling code") { pass.findViewById<TextView>(R.id.tv_country_code).text.isNotEmpty() }
        return pass
    }

    /** Types [phone], asks for a code and slides the captcha to where its gap is; returns the user name the code went to. */
    fun requestCode(sms: Activity, phone: String): String {
        val userName = sms.findViewById<TextView>(R.id.tv_country_code).text.toString() + phone
        type(sms, R.id.et_phone, phone)
        click(sms, R.id.text_obtain)
        var bar: SeekBar? = null
        var slid: SeekBar.OnSeekBarChangeListener? = null
        // SeekBar exposes no getter for its listener, so it is read from the private field. The
        // wait ends only once the captcha popup exists and has set that listener.
        waitUntil("the slide captcha") { bar = find(sms, R.id.seekBar); slid = bar?.let { ReflectionHelpers.getField(it, "mOnSeekBarChangeListener") }; slid != null }
        // The progress is set to the gateway's answer for its most recent slide session.
        bar!!.progress = gw.captchaAnswerFor(gw.lastSlideSessionId())!!.toInt()
        // Calling onStopTrackingTouch directly stands for the user lifting the finger, which
        // submits the slide.
        slid!!.onStopTrackingTouch(bar)
        waitUntil("the SMS code to $userName") { gw.lastCodeFor(userName) != null }
        return userName
    }
}
