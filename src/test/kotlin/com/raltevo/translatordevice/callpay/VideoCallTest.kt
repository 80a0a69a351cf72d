package com.raltevo.translatordevice.callpay

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.home.adapter.HomeAdapter
import com.raltevo.translatordevice.videocall.ui.activity.ChatChannelActivity
import com.raltevo.translatordevice.videocall.ui.activity.MeetingTranslateActivity
import com.raltevo.translatordevice.videocall.ui.activity.ShareIMActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /** Invite by link: home VIDEO_CALL → channel → share screen → group created over MQTT → the call screen is opened. */
    @Test
    fun videoInviteCreatesAGroupAndOpensTheCallScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val (home, uid) = Flow.home()
        val chat = Loopback.chat
        assertTrue("mqtt login", Flow.mqttOnline(uid))
        Flow.z50Connects()
        val menu = home.findViewById<RecyclerView>(R.id.rc)
        val items = (menu.adapter as HomeAdapter).data
        Flow.tapRow(menu, items.indexOfFirst { it.type == MyItemEnum.VIDEO_CALL })

        val channels = Flow.next(ChatChannelActivity::class.java)
        assertTrue(Flow.texts(channels).contains(channels.getString(R.string.其他社交平台好友)))
        Flow.tapRow(channels.findViewById(R.id.mRecyclerView), 0)
        val share = Flow.next(ShareIMActivity::class.java)
        share.findViewById<android.view.View>(R.id.btn_share).performClick()

        var next: android.content.Intent? = null
        assertTrue(Flow.debug(), Flow.until { chat.pump(); next = shadowOf(app).nextStartedActivity; next != null })
        val group = chat.groups().single { it.host == uid }
        assertEquals(MeetingTranslateActivity::class.java.name, next!!.component!!.className)
        assertEquals(group.groupId, next!!.getStringExtra("groupId"))
        assertEquals("video", next!!.getStringExtra("callType"))
        assertEquals(group.shareLink, next!!.getStringExtra("shareLink"))
        // The invite text (title and link) is on the clipboard for pasting into the messenger.
        val clip = (app.getSystemService(android.content.ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.endsWith(group.shareLink))
    }
}
