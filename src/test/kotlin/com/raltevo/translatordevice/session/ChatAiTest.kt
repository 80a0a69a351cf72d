/*
 * Exercises the AI chat screen opened from the home menu. A question is typed or recognised from
 * the microphone and sent, then the test waits for the streamed reply on screen and checks the
 * point balance and the consumption list. open prepares the home screen and, without the mchat
 * pairing, marks a second device paired and connected before opening the menu item; ask then types
 * the question and sends it. Sessions.finish runs after every test so services and pending
 * main-looper work do not leak into the next one.
 */
package com.raltevo.translatordevice.session

import android.widget.EditText
import android.widget.ImageView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.payment.ui.RechargeDetailsActivity
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.ui.activity.ChatGptActivity
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** AI chat from the home menu (an iTour Z50S or a BrandSound01 lists it): a typed question gets a streamed reply, charged in points. */
@RunWith(RobolectricTestRunner::class)
class ChatAiTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    @After
    fun finish() = Sessions.finish()

    private fun open(points: Double, mchat: Boolean = false): ChatGptActivity {
        val home = Sessions.home(points, mchat)
        if (!mchat) {
            // Sets PAIR_Z50S and CONNECT_Z50S and posts the event before the menu is searched, so
            // the home screen has seen the connection when openFromMenu looks for the item.
            MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S, true)
            MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, true)
            EventBus.getDefault().post(Z50sEvent(true))
        }
        return Sessions.openFromMenu(home, home.getString(R.string.AI智能问答)) as ChatGptActivity
    }

    private fun ask(points: Double, question: String, mchat: Boolean = false): ChatGptActivity {
        val screen = open(points, mchat)
        screen.findViewById<EditText>(R.id.message).setText(question)
        val send = screen.findViewById<ImageView>(R.id.send_message)
        // the send button shows: a shape with its word on it
        assertTrue(Sessions.texts(screen).toString(), send.isShown && send.drawable != null && "Send" in Sessions.texts(screen))
        send.performClick()
        // Three seconds of real time let the send go out. The reply may still be streaming
        // afterwards, which is why callers wait for its text.
        Sessions.runFor(3000)
        return screen
    }

    /** Waits (bounded) until the screen shows [text]. */
    private fun waitFor(screen: ChatGptActivity, text: String) {
        // Polls every 200 ms for up to 40 s and returns quietly on timeout. The assertions that
        // follow then report the failure along with the texts shown.
        val end = System.currentTimeMillis() + 40000
        while (text !in Sessions.texts(screen) && System.currentTimeMillis() < end) Sessions.runFor(200)
    }

    /** With a BrandSound01 the send first checks the AI service's quota (the balance buys it); the charge is then listed. */
    @Test
    fun questionGetsStreamedReply() {
        val screen = ask(5.0, "How far away is the moon", mchat = true)
        // The reply echoes the question with its word count: "How far away is the moon" splits
        // into 6 words.
        val reply = "You asked: \"How far away is the moon\" (6 words)."
        // the reply streams in chunk by chunk
        waitFor(screen, reply)
        val shown = Sessions.texts(screen)
        println("chat: $shown")
        assertTrue(shown.toString(), shown.contains("How far away is the moon"))
        assertTrue(shown.toString(), shown.contains(reply))
        // The question costs one point, taking the balance from 5.0 to 4.0.
        assertEquals(4.0, Loopback.gateway.balanceOf(Sessions.uid), 0.0)
        // point balance → details → consumption: the answer's charge
        RechargeDetailsActivity.startPage(screen, 0)
        val details = Sessions.next()
        details.findViewById<android.view.View>(R.id.tv_contact).performClick()
        // The consumption row must show the display name of service "100" together with the charge
        // -0.01.
        val service = LxService.getDisplayName(screen, "100")
        val end = System.currentTimeMillis() + 5000
        // The list fills in asynchronously, so it is polled for up to 5 s before the assertion.
        while ("-0.01" !in Sessions.texts(details) && System.currentTimeMillis() < end) Sessions.runFor(200)
        assertTrue(Sessions.texts(details).toString(), Sessions.texts(details).containsAll(listOf(service, "-0.01")))
    }

    @Test
    fun spokenQuestionIsRecognisedAndAnswered() {
        Sessions.microphoneTone()
        val screen = open(5.0)
        // the record button records the microphone (TapeService) into a file; "send" uploads it for recognition
        screen.findViewById<android.view.View>(R.id.start_record).performClick()
        // services = true lets runFor start the recording service the click asked for, so the tone
        // is captured for 2 s.
        Sessions.runFor(2000, services = true)
        screen.findViewById<android.view.View>(R.id.send_record).performClick()
        val box = screen.findViewById<EditText>(R.id.message)
        val end = System.currentTimeMillis() + 10000
        // Waits up to 10 s for recognition to fill the message box.
        while (box.text.isEmpty() && System.currentTimeMillis() < end) Sessions.runFor(100)
        val question = box.text.toString()
        println("recognised: $question")
        // The recognised text reports the captured length and the tone's level. A sine at a
        // quarter of full scale has an RMS of 0.25/√2, about -15 dBFS.
        assertTrue(question, Regex("\\d+ ms of audio, level -15 dBFS").matches(question))
        // the recognised text is sent as the question
        screen.findViewById<android.view.View>(R.id.send_message).performClick()
        // A question of the form "<n> ms of audio, level -15 dBFS" splits on spaces into 7 words,
        // hence the expected count.
        val reply = "You asked: \"$question\" (7 words)."
        waitFor(screen, reply)
        val shown = Sessions.texts(screen)
        assertTrue(shown.toString(), shown.contains(question) && shown.contains(reply))
    }

    @Test
    fun noBalanceShowsTheCodesTip() {
        // No points are granted, so the send must be refused.
        val screen = ask(0.0, "Hello there")
        val tip = screen.getString(R.string.余额不足请先充值)
        // The tip is polled because the refusal only arrives after the gateway answers.
        Sessions.runUntil(10000) { ShadowToast.getTextOfLatestToast() == tip }
        assertEquals(tip, ShadowToast.getTextOfLatestToast())
        // Once the balance is refused, no echoed reply may appear.
        assertTrue(Sessions.texts(screen).none { it.startsWith("You asked") })
    }
}
