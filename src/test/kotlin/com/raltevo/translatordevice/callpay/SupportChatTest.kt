/*
 * Runs the support chat end to end under Robolectric against the loopback gateway and broker. The
 * first test logs in, opens customer service from home, sends a typed message and checks it on the
 * broker, then shows the supporter's reply and a video, and narrows the chat history by keyword.
 * The second test writes two outgoing messages straight into the message database and publishes a
 * read receipt on the user's MQTT topic. Replies arrive on other threads, so every wait goes
 * through Flow.until, and Loopback.chat.pump is called inside the wait so broker traffic gets
 * answered.
 */
package com.raltevo.translatordevice.callpay

import android.widget.EditText
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MsgData
import com.raltevo.translatordevice.helper.MsgDBHelper
import com.raltevo.translatordevice.home.ui.activity.ChatHistoryActivity
import com.raltevo.translatordevice.home.ui.activity.ChatMessagesActivity
import com.raltevo.translatordevice.home.ui.activity.CustomerServiceActivity
import com.raltevo.translatordevice.ui.activity.PlayVideoActivity
import com.google.android.exoplayer2.ui.PlayerView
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
            // Runs once before both tests, so they share one gateway and broker; each Flow.home
            // call still creates a new account with its own phone number.
            Loopback.ensure()
        }
    }

    @Test
    fun messageToSupportGoesOutAndTheReplyShows() {
        val (home, uid) = Flow.home()
        val chat = Loopback.chat
        // Waits for the presence/login and then 2 s with no new login, because a publish made
        // while the client reconnects is dropped.
        assertTrue("mqtt login", Flow.mqttOnline(uid))
        home.findViewById<android.view.View>(R.id.iv_custome).performClick()
        // Peeking leaves the intent in place for Flow.next to take, and Flow.next throws if no
        // activity has been started yet.
        assertTrue(Flow.until { Flow.idle(); org.robolectric.Shadows.shadowOf(home.application).peekNextStartedActivity() != null })
        val support = Flow.next(CustomerServiceActivity::class.java)
        // the supporter is assigned over MQTT (getSupporter)
        assertTrue(Flow.until { chat.pump(); Flow.texts(support).contains("Mia") })

        support.findViewById<EditText>(R.id.edit_text).setText("hello")
        support.findViewById<android.view.View>(R.id.emotion_send).performClick()
        // Flow.debug is the failure message, listing the last gateway requests and broker
        // messages.
        assertTrue(Flow.debug(), Flow.until { chat.pump(); chat.messagesToSupport().isNotEmpty() })
        // Takes last() so only the newest message to support is checked.
        val sent = chat.messagesToSupport().last()
        assertEquals(uid, sent.get("fromId").asString)
        assertEquals("hello", sent.get("content").asString)

        chat.supporterSays(uid, "How can I help?")
        assertTrue(Flow.until { chat.pump(); Flow.texts(support).contains("How can I help?") })
        println("support chat: " + Flow.texts(support))
        // the rows show what the messages hold, no words made from view ids
        assertTrue(Flow.texts(support).none { it.startsWith("Chat ") || it.startsWith("Citat") || it == "Translate text" })

        // More → chat details → find chat history: the earlier messages are listed, and a keyword narrows them.
        support.findViewById<android.view.View>(R.id.iv_more).performClick()
        val details = Flow.next(ChatMessagesActivity::class.java)
        details.findViewById<android.view.View>(R.id.chat_details).performClick()
        val history = Flow.next(ChatHistoryActivity::class.java)
        // Both earlier lines must be listed before the keyword is typed, or the narrowing check
        // below could pass on a list that was never loaded.
        assertTrue(Flow.until { Flow.texts(history).containsAll(listOf("hello", "How can I help?")) })
        assertEquals("Search", history.findViewById<EditText>(R.id.edt_keyword).hint)
        history.findViewById<EditText>(R.id.edt_keyword).setText("help")
        history.findViewById<android.widget.ImageView>(R.id.iv_delete).let { assertTrue(it.isShown && it.drawable != null) }
        assertTrue(Flow.until { Flow.texts(history).contains("How can I help?") && !Flow.texts(history).contains("hello") })
        println("chat history: " + Flow.texts(history))

        // The supporter sends a video (uploaded to the gateway's files); tapping it opens the player on its address.
        val url = Loopback.gateway.publishFile("clip-$uid.mp4", "video/mp4", ByteArray(2048))
        // The content JSON carries the published file's url, which the player check below compares
        // against.
        chat.supporterSends(uid, "8", """{"url":"$url","width":320,"height":240,"duration":5,"firstFrame":""}""")
        var video: android.view.View? = null
        // The search is repeated on every pump because the video row only appears after the
        // message is delivered and laid out.
        assertTrue(Flow.until { chat.pump(); video = shownVideo(support.window.decorView); video != null })
        video!!.performClick()
        val player = Flow.next(PlayVideoActivity::class.java)
        val item = player.findViewById<PlayerView>(R.id.player_view).player!!.currentMediaItem!!
        // The player must be playing the gateway address itself, compared as a string.
        assertEquals(url, item.localConfiguration!!.uri.toString())
    }

    /** A friend's read receipt (/message/sendMessageReadFrom) marks the delivered messages read, and a failed one stays failed. */
    @Test
    fun readReceiptLeavesAFailedMessageFailed() {
        val (_, uid) = Flow.home()
        assertTrue("mqtt login", Flow.mqttOnline(uid))
        // Both rows have the same sender, toId "f1" and unionId, so the receipt from friend f1
        // covers both; only their message_id and msgState differ.
        for ((id, state) in listOf("100" to "2", "101" to "3")) MsgDBHelper.getInstance().insert(MsgData().apply {
            message_id = id; msgState = state; sender_id = uid; toId = "f1"; unionId = uid + "f1"; message_type = "1"
            message_time = (System.currentTimeMillis() - 1000).toString()
        })
        // Takes the latest login for this uid because one start can connect twice; its clientId
        // forms the topic prefix of the current connection.
        val login = Loopback.broker.received.last { it.topic.endsWith("/presence/login") && it.payload.contains(uid) }
        Loopback.broker.publish("${uid}_${login.clientId}/message/sendMessageReadFrom",
            """{"status":"0","content":"{\"friendId\":\"f1\",\"sequenceId\":\"200\"}"}""", 1)
        // Waits on the stored state, not the screen, since the receipt only has to reach the
        // database.
        assertTrue(Flow.until { MsgDBHelper.getInstance().queryByMsgId("100").msgState == "5" })
        assertEquals("3", MsgDBHelper.getInstance().queryByMsgId("101").msgState)
    }

    /**
     * Searches depth-first for a shown chat_item_img whose parent also holds chat_video_duration;
     * it returns the first match in child order, or null if there is none.
     */
    private fun shownVideo(v: android.view.View): android.view.View? {
        if (v.id == R.id.chat_item_img && v.isShown && (v.parent as android.view.View).findViewById<android.view.View>(R.id.chat_video_duration) != null) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) shownVideo(v.getChildAt(i))?.let { return it }
        return null
    }
}
