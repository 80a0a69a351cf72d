package com.raltevo.translatordevice.session

import android.widget.EditText
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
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

/** AI chat from the home menu (an iTour Z50S lists it): a typed question gets a streamed reply, charged in points. */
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

    private fun ask(points: Double, question: String): ChatGptActivity {
        val home = Sessions.home(points)
        MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S, true)
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, true)
        EventBus.getDefault().post(Z50sEvent(true))
        val screen = Sessions.openFromMenu(home, home.getString(R.string.AI智能问答)) as ChatGptActivity
        screen.findViewById<EditText>(R.id.message).setText(question)
        screen.findViewById<android.view.View>(R.id.send_message).performClick()
        Sessions.runFor(3000)
        return screen
    }

    @Test
    fun questionGetsStreamedReply() {
        val screen = ask(5.0, "How far away is the moon")
        val reply = "You asked: \"How far away is the moon\" (6 words)."
        // the reply streams in chunk by chunk
        val end = System.currentTimeMillis() + 40000
        while (reply !in Sessions.texts(screen) && System.currentTimeMillis() < end) Sessions.runFor(200)
        val shown = Sessions.texts(screen)
        println("chat: $shown")
        assertTrue(shown.toString(), shown.contains("How far away is the moon"))
        assertTrue(shown.toString(), shown.contains(reply))
        assertEquals(4.0, Loopback.gateway.balanceOf(Sessions.uid), 0.0)
    }

    @Test
    fun noBalanceShowsTheCodesTip() {
        val screen = ask(0.0, "Hello there")
        assertEquals(screen.getString(R.string.余额不足请先充值), ShadowToast.getTextOfLatestToast())
        assertTrue(Sessions.texts(screen).none { it.startsWith("You asked") })
    }
}
