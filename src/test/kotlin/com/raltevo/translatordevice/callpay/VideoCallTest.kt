package com.raltevo.translatordevice.callpay

import android.Manifest
import android.view.View
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.adapter.CallMessageAdapter
import com.raltevo.translatordevice.videocall.ui.activity.MeetingTranslateActivity
import com.raltevo.translatordevice.videocall.ui.activity.TemporaryChatActivity
import com.raltevo.translatordevice.session.Sessions
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoCallTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /**
     * Invite by link: home VIDEO_CALL → channel → share screen → group created over MQTT → the call
     * screen joins the call, the friend joins it, and this side's speech comes back as a caption.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    fun videoInviteCreatesAGroupAndOpensTheCallScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val (home, uid) = Flow.home()
        Loopback.gateway.grantBalance(uid, 30.0)
        val chat = Loopback.chat
        assertTrue("mqtt login", Flow.mqttOnline(uid))
        Flow.z50Connects()
        val (share, next) = Flow.inviteByLink(home)
        val group = chat.groups().single { it.host == uid }
        assertEquals(MeetingTranslateActivity::class.java.name, next.component!!.className)
        assertEquals(group.groupId, next.getStringExtra("groupId"))
        assertEquals("video", next.getStringExtra("callType"))
        assertEquals(group.shareLink, next.getStringExtra("shareLink"))
        // The invite text (title and link) is on the clipboard for pasting into the messenger.
        val clip = (app.getSystemService(android.content.ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.endsWith(group.shareLink))
        // The group's reply came in time, so the share screen's 66 s wait ends without a network-error toast.
        Flow.idle(66000)
        assertTrue(ShadowToast.getTextOfLatestToast() != share.getString(R.string.网络异常))

        // The call screen joins the RTC channel (named by the inviter) and waits for the friend.
        Sessions.microphoneTone()
        try {
            val call = Robolectric.buildActivity(MeetingTranslateActivity::class.java, next).setup().get()
            assertTrue(Flow.until { call.hasJoined })
            assertTrue(Flow.texts(call).containsAll(listOf("Hang up", "Mute", "Minimize")))
            val waiting = call.getBinding().tvWaitTips
            assertTrue(waiting.isShown && waiting.text == call.getString(R.string.等待好友加入))
            // Hang-up, mute, minimize and the captions lie within the 1080×2160 window, over the video renders.
            val inWindow = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }.let { v.isShown && v.height > 0 && it[1] >= 0 && it[1] + v.height <= call.window.decorView.height } }
            val controls = call.getBinding().run { listOf(ivCallHangup, ivCallMute, ivCallZoom, rcvContent) }
            assertTrue(controls.all(inWindow))
            // The friend opens the link: the group tells the host over MQTT, then the friend joins the channel.
            chat.friendJoins(group.groupId, "friend-1", 2)
            assertTrue(Flow.until { call.friendId == "friend-1" })
            assertTrue(!waiting.isShown && ShadowToast.getTextOfLatestToast() == call.getString(R.string.好友已加入聊天))
            val friend = RtcEngine.create(app, "friend", object : IRtcEngineEventHandler() {})
            friend.setExternalAudioSource(true, 16000, 1) // the friend's phone: its audio is pushed below
            friend.joinChannel(null, uid, null, 2)
            assertTrue(Flow.until { call.remoteUserId == 2 && call.getBinding().fltLargeRender.childCount == 1 })
            // The microphone's speech is translated and published to the group; it comes back as a caption.
            assertTrue(Flow.debug(), Flow.until(20000) { Flow.texts(call).any { it.startsWith("[") && it.contains("sentence 1: 1000 ms") } })
            assertTrue(controls.all(inWindow))
            assertTrue(Loopback.broker.received.any { it.topic == group.topicNo + "/call/translateMessage" })
            // The friend speaks (louder than our microphone): their audio reaches our playback frames,
            // fromTranslate recognises it, and their line shows as a remote caption with its translation.
            val speech = ByteArray(3200) // 100 ms of a 300 Hz tone at half scale (-9 dBFS)
            for (i in 0 until 1600) (0.5 * 32767 * kotlin.math.sin(2 * Math.PI * 300 * i / 16000.0)).toInt().let { speech[2 * i] = it.toByte(); speech[2 * i + 1] = (it shr 8).toByte() }
            val heard = "sentence 1: 1000 ms of audio, level -9 dBFS"
            assertTrue(Flow.debug(), Flow.until(20000) { friend.pushExternalAudioFrame(speech, System.currentTimeMillis()); Flow.texts(call).contains("[" + next.getStringExtra("lanFrom") + "] " + heard) })
            assertTrue(Flow.texts(call).contains(heard))
            assertTrue((call.getBinding().rcvContent.adapter as CallMessageAdapter).data.any { it.type == 0 && it.source == heard && !it.partial })
            // The friend's own phone publishes its translated sentence to the group: it shows as their caption.
            chat.friendSays(group.groupId, "friend-1", "Wie geht es dir?", "How are you?")
            assertTrue(Flow.debug(), Flow.until { Flow.texts(call).containsAll(listOf("Wie geht es dir?", "How are you?")) })
            assertTrue((call.getBinding().rcvContent.adapter as CallMessageAdapter).data.any { it.type == 0 && it.source == "Wie geht es dir?" && it.target == "How are you?" })
            println("call screen: " + Flow.texts(call))
            call.getBinding().ivCallHangup.performClick()
            assertTrue(Flow.until { Loopback.broker.received.any { it.topic.endsWith("/group/delGroup") && it.payload.contains(group.groupId) } })
        } finally {
            Sessions.finish()
        }
    }

    /**
     * Text chat by invite: two lines sent before the first translation comes back are each published to the
     * group with their own translation.
     */
    @Test
    fun twoQuickChatLinesGoOutEachWithItsOwnTranslation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val (home, uid) = Flow.home()
        Loopback.gateway.grantBalance(uid, 30.0)
        assertTrue("mqtt login", Flow.mqttOnline(uid))
        Flow.z50Connects()
        val (_, next) = Flow.inviteByLink(home, R.id.rb_text)
        assertEquals(TemporaryChatActivity::class.java.name, next.component!!.className)
        val group = Loopback.chat.groups().single { it.host == uid }
        try {
            val chat = Robolectric.buildActivity(TemporaryChatActivity::class.java, next).setup().get()
            Loopback.chat.friendJoins(group.groupId, "friend-1", 2)
            assertTrue(Flow.until { !chat.findViewById<View>(R.id.tv_wait_tips).isShown })
            val edit = chat.findViewById<android.widget.EditText>(R.id.edit_send)
            for (line in listOf("Good morning", "See you at noon")) {
                edit.setText(line)
                chat.findViewById<View>(R.id.img_send).performClick()
            }
            val sent = { Loopback.broker.received.filter { it.topic == group.topicNo + "/call/translateMessage" }
                .map { com.google.gson.JsonParser.parseString(it.payload).asJsonObject }
                .map { it.get("content").asString to it.get("translation").asString } }
            val lanFrom = next.getStringExtra("lanFrom")
            assertTrue(Flow.debug(), Flow.until { sent().size >= 2 })
            assertEquals(setOf("Good morning" to "[$lanFrom] Good morning", "See you at noon" to "[$lanFrom] See you at noon"), sent().toSet())
        } finally {
            Sessions.finish()
        }
    }
}
