package com.raltevo.translatordevice.callpay

import android.widget.EditText
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.ui.activity.CustomerServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupportChatTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    @Test
    fun messageToSupportGoesOutAndTheReplyShows() {
        val (home, uid) = Flow.home()
        val chat = Loopback.chat
        assertTrue("mqtt login", Flow.mqttOnline(uid))
        home.findViewById<android.view.View>(R.id.iv_custome).performClick()
        assertTrue(Flow.until { Flow.idle(); org.robolectric.Shadows.shadowOf(home.application).peekNextStartedActivity() != null })
        val support = Flow.next(CustomerServiceActivity::class.java)
        // the supporter is assigned over MQTT (getSupporter)
        assertTrue(Flow.until { chat.pump(); Flow.texts(support).contains("Mia") })

        support.findViewById<EditText>(R.id.edit_text).setText("hello")
        support.findViewById<android.view.View>(R.id.emotion_send).performClick()
        assertTrue(Flow.debug(), Flow.until { chat.pump(); chat.messagesToSupport().isNotEmpty() })
        val sent = chat.messagesToSupport().last()
        assertEquals(uid, sent.get("fromId").asString)
        assertEquals("hello", sent.get("content").asString)

        chat.supporterSays(uid, "How can I help?")
        assertTrue(Flow.until { chat.pump(); Flow.texts(support).contains("How can I help?") })
        println("support chat: " + Flow.texts(support))
    }
}
