/*
 * Exercises VoIP dialing and in-call translation end to end under Robolectric, against the
 * Loopback gateway, its voip side and its MQTT broker. Each test logs in and opens the VoIP screen
 * through VoipStart, then drives the dial pad and call screen. The gateway's controls grant
 * balance, answer, place incoming calls, speak for the far end, hang up and price interpreters.
 * Checks cover both the UI and what the gateway recorded. Request checks read
 * Loopback.gateway.requestLog from an index taken just before the action, so earlier traffic is
 * ignored. Connected calls share translatesBothWays, which ends the call. Each test then waits
 * until the Linphone core holds no call and UserCostUtil's endpoint is cleared.
 */
package com.raltevo.translatordevice.voip

import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.home.ui.activity.DialTranslateActivity
import com.raltevo.translatordevice.home.ui.activity.VoipPhoneActivity
import com.raltevo.translatordevice.home.ui.fragment.TranslateFragment
import com.raltevo.translatordevice.ui.activity.CountryActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.linphone.LinphoneManager
import com.raltevo.translatordevice.utils.UserCostUtil
import org.linphone.core.Call
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoipCallTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /** Home → VoIP call translation → dial; no balance: the gateway's quota check refuses, the code's balance tip shows, nothing is called. */
    @Test
    fun dialWithoutBalanceIsRefused() {
        // The uid is kept so the checks below look only at this user's session and call.
        val (uid, home) = VoipStart.loggedInHome("8613800000001")
        val a = VoipStart.phoneScreen(home)
        // The gateway sees this number as 14155550100, the form the session lookup below uses.
        VoipStart.dial(a, "4155550100")
        // Only requests logged after this index count for this test.
        val start = Loopback.gateway.requestLog.size
        a.findViewById<View>(R.id.iv_dial).performClick()
        // The click must reach the gateway's quota check within the default 5 s.
        assertTrue(VoipStart.waitFor { "keymanager/getFsQuota" in VoipStart.requestsFrom(start) })
        // The tip dialog is found by its fragment tag.
        assertTrue(VoipStart.waitFor { a.supportFragmentManager.findFragmentByTag("购买点数") is TextTipsDialog })
        // The dialog shows the app's balance string resource.
        assertTrue(com.raltevo.translatordevice.session.Sessions.dialogTexts(a).contains(a.getString(R.string.余额不足请先充值)))
        // A 1.5 s pause, so a late session request would be logged before the negative checks run.
        VoipStart.waitFor(1500) { false }
        assertFalse("iTourVoipFs/getVoipSession" in VoipStart.requestsFrom(start))
        assertNull(VoipStart.voip.sessionFor(uid, "14155550100"))
        // lastCall may be null or belong to another test's user; only a call by this uid fails the
        // test.
        assertFalse(VoipStart.voip.lastCall()?.uid == uid)
        // No call screen was started.
        assertNull(VoipStart.nextActivity())
    }

    /** With a balance the session opens, the SIP stand-in places the call, the in-call screen opens and shows the far end's translated line. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-xxhdpi")
    fun dialWithBalanceOpensTheCall() {
        val (uid, home) = VoipStart.loggedInHome("8613800000002")
        Loopback.gateway.grantBalance(uid, 100.0)
        val a = VoipStart.phoneScreen(home)
        VoipStart.dial(a, "4155550100")
        val dial = a.findViewById<android.widget.ImageView>(R.id.iv_dial)
        // The dial button shows its image and the word Dial.
        assertTrue(dial.isShown && dial.drawable != null && "Dial" in VoipStart.texts(a))
        dial.performClick()
        var next: Intent? = null
        // Up to 8 s for the call screen; the lambda stores the intent it popped.
        assertTrue(VoipStart.waitFor(8000) { next = VoipStart.nextActivity(); next != null })
        assertEquals(DialTranslateActivity::class.java.name, next!!.component!!.className)
        // The call screen is told it is an outgoing call through the type extra.
        assertEquals("OutgoingStarted", next!!.getStringExtra("type"))
        // the SIP stand-in's call reaches the gateway shortly after the screen opens
        assertTrue(VoipStart.waitFor { VoipStart.voip.lastCall()?.number == "14155550100" })
        val screen = VoipStart.open<DialTranslateActivity>(next!!)
        // The screen is built first; the test then waits for the Linphone core's call to ring
        // before the gateway answers.
        assertTrue(VoipStart.waitFor { LinphoneManager.getCore().currentCall?.state == Call.State.OutgoingRinging })
        // Set before the answer, as in the incoming test; the user's own line that
        // translatesBothWays waits for comes from this tone.
        com.raltevo.translatordevice.session.Sessions.microphoneTone()
        VoipStart.voip.answer()
        assertTrue(VoipStart.waitFor { LinphoneManager.getCore().currentCall?.state == Call.State.StreamsRunning })
        // The session must still exist while the call runs.
        translatesBothWays(screen, VoipStart.voip.sessionFor(uid, "14155550100")!!)
        // the translate tab's labels lie below the list and the menu, clear of the send box and the call timer
        val tab = screen.supportFragmentManager.fragments.filterIsInstance<TranslateFragment>().single().requireView()
        // Maps a view id to its rectangle in window coordinates: getLocationInWindow gives left
        // and top, and width and height are added. A view at (0, 600) sized 1080 by 90 gives
        // Rect(0, 600, 1080, 690).
        val box = { id: Int -> tab.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } } }
        val labels = listOf(R.id.tv_from, R.id.tv_me, R.id.tv_poor, R.id.tv_speak, R.id.tv_to, R.id.tv_translate_text).map(box)
        // The first label must start at or below both the list's and the menu's bottom edge, and
        // every label must end inside the window's height.
        assertTrue(box(R.id.tv_from).top >= maxOf(box(R.id.mRcv).bottom, box(R.id.csl_menu).bottom) && labels.all { it.bottom <= screen.window.decorView.height })
        // Only vertical bands are compared: two bands overlap when each top lies above the other's
        // bottom. A label at 700 to 760 and a box at 740 to 800 overlap, since 700 < 800 and 740 <
        // 760.
        assertTrue(labels.none { l -> listOf(R.id.edit_send, R.id.elapsedTime).map(box).any { l.top < it.bottom && it.top < l.bottom } })
        // the far end hung up: the call ends and the app gives its session back
        assertTrue(VoipStart.waitFor { LinphoneManager.getCore().callsNb == 0 && UserCostUtil.getInstance().endpoint == null })
        // The gateway has removed the session.
        assertNull(VoipStart.voip.sessionFor(uid, "14155550100"))
    }

    /**
     * In a connected call the far end speaks: the back end's translated line (MQTT .../voip/translatefs) shows;
     * the user speaks (the microphone's tone): the call's media takes it to the back end, which sends the user's
     * own line ("local"). Then the far end hangs up.
     */
    private fun translatesBothWays(screen: DialTranslateActivity, session: com.raltevo.gateway.GatewayVoip.Session) {
        val said = "Hello, this is the Grand Hotel"
        // Returns true when the gateway delivered the far end's sentence into the call.
        assertTrue(VoipStart.voip.farEndSays(said))
        // The far end's line is translated into the session's lanTo, so it carries that tag.
        val translated = "[" + session.lanTo + "] " + said
        assertTrue(VoipStart.waitFor { translated in VoipStart.texts(screen) })
        // The original sentence is shown next to its translation.
        assertTrue(said in VoipStart.texts(screen))
        // The text the back end produces for the microphone tone's one sentence.
        val own = "sentence 1: 1000 ms of audio, level -15 dBFS"
        // The user's line goes the other way, so it is tagged with lanFrom.
        val ownTranslated = "[" + session.lanFrom + "] " + own
        // Up to 8 s, since this line depends on the call's media reaching the back end.
        assertTrue(VoipStart.waitFor(8000) { ownTranslated in VoipStart.texts(screen) })
        val lines = screen.supportFragmentManager.fragments.filterIsInstance<TranslateFragment>().single().messageList
        // The fragment keeps the user's line as a type 1 entry holding both texts.
        assertTrue(lines.any { it.type == 1 && it.source == own && it.target == ownTranslated })
        // The tone source set by microphoneTone is removed before the far end hangs up.
        org.robolectric.shadows.ShadowAudioRecord.clearSource()
        VoipStart.voip.hangUp()
    }


    /**
     * While the app is registered, a call comes in: LinPhoneImpl opens DialTranslateActivity type=Incoming;
     * answering connects it, the back end asks for the call's languages (MQTT .../voip/startTranslate) and the
     * call is translated both ways.
     */
    @Test
    fun incomingCallIsAnswered() {
        val (uid, home) = VoipStart.loggedInHome("8613800000003")
        // Opened for the running services, registration and MQTT session that an incoming call
        // needs; the activity itself is not used.
        VoipStart.phoneScreen(home)
        // The gateway rings this user from the given number.
        VoipStart.voip.callIn(uid, "8613912345678")
        var next: Intent? = null
        assertTrue(VoipStart.waitFor { next = VoipStart.nextActivity(); next != null })
        assertEquals(DialTranslateActivity::class.java.name, next!!.component!!.className)
        // LinPhoneImpl marks the screen as an incoming call.
        assertEquals("Incoming", next!!.getStringExtra("type"))
        val screen = VoipStart.open<DialTranslateActivity>(next!!)
        // A one-second pause so the screen can show the caller.
        VoipStart.waitFor(1000) { false }
        // On failure the message lists the visible texts.
        assertTrue(VoipStart.texts(screen).toString(), "8613912345678" in VoipStart.texts(screen))
        // The tone is in place before answering, so the user's line can be produced once the call
        // connects.
        com.raltevo.translatordevice.session.Sessions.microphoneTone()
        // The answer button.
        screen.findViewById<View>(R.id.rv_receiveCall).performClick()
        // The gateway's side of the call reports the connection.
        assertTrue(VoipStart.waitFor { VoipStart.voip.lastCall()!!.state() == "Connected" })
        assertEquals(Call.State.StreamsRunning, LinphoneManager.getCore().currentCall!!.state)
        val session = VoipStart.voip.sessionFor(uid, "8613912345678")!!
        // The session starts translating only after the call's languages have been exchanged.
        assertTrue(VoipStart.waitFor { session.translating })
        // Both languages are set before translation is checked.
        assertTrue(session.lanFrom.isNotEmpty() && session.lanTo.isNotEmpty())
        translatesBothWays(screen, session)
        assertTrue(VoipStart.waitFor { LinphoneManager.getCore().callsNb == 0 && UserCostUtil.getInstance().endpoint == null })
    }

    /** Before the phone-state permission is given: answering asks for it, and once the user allows it the call is answered. */
    @Test
    fun incomingCallIsAnsweredOncePhoneStateIsAllowed() {
        val (uid, home) = VoipStart.loggedInHome("8613800000004")
        VoipStart.phoneScreen(home)
        VoipStart.voip.callIn(uid, "8613912345678")
        var next: Intent? = null
        assertTrue(VoipStart.waitFor { next = VoipStart.nextActivity(); next != null })
        val screen = VoipStart.open<DialTranslateActivity>(next!!)
        VoipStart.waitFor(1000) { false }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // loggedInHome granted this permission; it is denied here so answering has to ask for it.
        app.denyPermissions(Manifest.permission.READ_PHONE_STATE)
        screen.findViewById<View>(R.id.rv_receiveCall).performClick()
        // Robolectric records the request instead of showing a prompt.
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), asked.requestedPermissions.toList())
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Robolectric does not deliver a result, so the test calls the screen's handler with the
        // recorded code and permissions and a granted result.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The call connects only after the granted result arrives.
        assertTrue(VoipStart.waitFor { VoipStart.voip.lastCall()!!.state() == "Connected" })
        VoipStart.voip.hangUp()
        assertTrue(VoipStart.waitFor { LinphoneManager.getCore().callsNb == 0 && UserCostUtil.getInstance().endpoint == null })
    }

    /** Number checks of the dial button: an empty or too short (≤ 4 digits) number gets the code's own tip and no request. */
    @Test
    fun shortOrEmptyNumbersAreRejected() {
        val (_, home) = VoipStart.loggedInHome("8613800000005")
        val a = VoipStart.phoneScreen(home)
        // the back button shows its grey shape with the word "Back" over it
        val back = a.findViewById<android.widget.ImageView>(R.id.iv_back)
        // The word is the view right after iv_back in the same parent.
        val word = (back.parent as android.view.ViewGroup).let { it.getChildAt(it.indexOfChild(back) + 1) as android.widget.TextView }
        // A non-zero size shows the button was laid out.
        assertTrue(back.isShown && back.drawable != null && back.width > 0 && back.height > 0 && word.isShown)
        assertEquals("Back", word.text.toString())
        val start = Loopback.gateway.requestLog.size
        // Nothing has been typed yet, so this is the empty-number case.
        a.findViewById<View>(R.id.iv_dial).performClick()
        assertEquals(a.getString(R.string.号码不能为空), VoipStart.toast())
        // Four digits, pressing pad positions 3, 0, 4 and 4.
        VoipStart.dial(a, "4155")
        a.findViewById<View>(R.id.iv_dial).performClick()
        assertEquals(a.getString(R.string.号码错误), VoipStart.toast())
        // A one-second pause before checking that neither press reached the quota check.
        VoipStart.waitFor(1000) { false }
        assertFalse("keymanager/getFsQuota" in VoipStart.requestsFrom(start))
    }

    /**
     * Human interpreter: the VoIP screen opened with an interpreter's number dials the interpreter by
     * itself; in the call the keypad's dial button asks the gateway to bring the other party in (callTranslateAgent):
     * nothing happens while the gateway has no interpreter for the language pair; once it has, the keypad's dial goes.
     * No screen of this build opens the VoIP screen with INTERPRETER_NUMBER, so the test opens it so after the home screen.
     */
    @Test
    fun interpreterBringsTheOtherPartyIn() {
        val (uid, home) = VoipStart.loggedInHome("8613800000010")
        Loopback.gateway.grantBalance(uid, 100.0)
        // MQTT must be connected before the screen opens, because the screen dials the interpreter
        // by itself.
        assertTrue(VoipStart.waitFor(10000) { com.lx.mqttlib.connect.MqttManager.getInstance().isKeepConnect })
        VoipStart.open<VoipPhoneActivity>(Intent(home, VoipPhoneActivity::class.java).putExtra("INTERPRETER_NUMBER", "+1-800-555-0199"))
        // Creates the services the screen started, including the SIP core.
        VoipStart.startServices()
        var next: Intent? = null
        // Up to 10 s for the automatic dial to start the call screen.
        assertTrue(VoipStart.waitFor(10000) { next = VoipStart.nextActivity(); next != null })
        assertEquals(DialTranslateActivity::class.java.name, next!!.component!!.className)
        // The dashed number with a plus reaches the gateway as 18005550199, with the plus and
        // dashes dropped.
        val session = VoipStart.voip.sessionFor(uid, "18005550199")!!
        assertEquals("18005550199", session.agentNumber)
        val screen = VoipStart.open<DialTranslateActivity>(next!!)
        assertTrue(VoipStart.waitFor { LinphoneManager.getCore().currentCall?.state == Call.State.OutgoingRinging })
        VoipStart.voip.answer()
        assertTrue(VoipStart.waitFor { LinphoneManager.getCore().currentCall?.state == Call.State.StreamsRunning })
        // the call screen's dial button opens the keypad; its country code comes from the country list
        screen.findViewById<View>(R.id.fl_main).findViewById<View>(R.id.img_dial).performClick()
        val keypad = screen.findViewById<View>(R.id.edit_num).parent as android.view.ViewGroup
        // The keypad's dial button is a direct child of edit_num's parent; scanning those children
        // picks it where findViewById could return the other match.
        val keypadDial = (0 until keypad.childCount).map { keypad.getChildAt(it) }.first { it.id == R.id.img_dial }
        assertTrue(keypad.isShown && keypadDial.isShown)
        // The country code opens CountryActivity.
        keypad.findViewById<View>(R.id.tv_country_code).performClick()
        val countries = VoipStart.open<CountryActivity>(VoipStart.nextActivity()!!)
        // Filters the list so its first row is the wanted country.
        countries.findViewById<android.widget.EditText>(R.id.edit_search).setText("Germany")
        VoipStart.idle(500)
        countries.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRcv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The local digits that follow the country code.
        screen.findViewById<android.widget.EditText>(R.id.edit_num).setText("30123456")
        keypadDial.performClick()
        // A 1.5 s pause, so any reaction to the press has time to show.
        VoipStart.waitFor(1500) { false }
        assertEquals(View.VISIBLE, keypadDial.visibility)
        // With no interpreter priced for the pair, the gateway set no target and the button stayed
        // visible.
        assertEquals("", session.agentTarget)
        // Prices an interpreter for the session's own language pair.
        VoipStart.voip.setAgentPrice(session.lanFrom, session.lanTo, 20.0)
        keypadDial.performClick()
        assertTrue(VoipStart.waitFor { keypadDial.visibility == View.GONE })
        // The chosen country's code 49 is prepended to 30123456.
        assertEquals("4930123456", session.agentTarget)
        assertTrue(com.raltevo.translatordevice.voip.data.LinPhoneImpl.getInstance().isAgentMode)
        VoipStart.voip.hangUp()
        assertTrue(VoipStart.waitFor { LinphoneManager.getCore().callsNb == 0 && UserCostUtil.getInstance().endpoint == null })
    }
}
