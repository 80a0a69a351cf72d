/*
 * Covers rules that span the app and the gateway: how a point order's amount follows the currency,
 * how a support message drives the home unread badge, and how a video call depends on meeting
 * quota. The order test calls the view model directly and reads the JSON it returns. The others
 * start from Flow.home, act through the UI or the loopback gateway and broker, and wait with
 * Flow.until.
 */
package com.raltevo.translatordevice.callpay

import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.data.MyItemText
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.home.ui.activity.CustomerServiceActivity
import com.raltevo.translatordevice.payment.data.Currency
import com.raltevo.translatordevice.payment.util.PayUtil
import com.raltevo.translatordevice.payment.vm.PayViewModel
import com.raltevo.translatordevice.videocall.ui.activity.ChatChannelActivity
import com.raltevo.translatordevice.videocall.ui.activity.ShareIMActivity
import com.raltevo.translatordevice.videocall.ui.activity.MeetingTranslateActivity
import org.robolectric.Robolectric
import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /** Order amounts are in cents of the chosen currency (rate = CNY cents per unit); currencies without decimals round up to whole units. */
    @Test
    fun pointOrderAmountFollowsTheCurrencyRules() {
        // Parses the params string of the order the view model builds for 30.0 points in the given
        // currency.
        fun order(currency: Currency) = JSON.parseObject(
            PayViewModel(SavedStateHandle()).createPointOrder(30.0, null, currency, "s", "b", null, "127.0.0.1")["params"]
        )
        val cny = order(PayUtil.getDefaultCurrency())
        // In the default CNY currency, 30.0 gives 3000 cents and 3000 points.
        assertEquals(3000L, cny.getLong("amount"))
        assertEquals(3000L, cny.getLong("point"))
        assertEquals("CNY", cny.getString("currency"))
        val usd = Currency().apply { currency = "USD"; rate = "720" }
        // At rate 720, 3000 CNY cents make 4.1667 USD, which is 416.67 cents; the order carries
        // 417.
        assertEquals(417L, order(usd).getLong("amount"))
        val jpy = Currency().apply { currency = "JPY"; rate = "7" }
        // At rate 7, 3000 cents make 428.57 yen, rounded up to 429 whole units and sent as 42900.
        assertEquals(42900L, order(jpy).getLong("amount"))
        assertTrue(order(jpy).getString("sign").isNotEmpty())
    }

    /** A supporter's message counts as unread and shows the home badge; opening the chat from home reads it. */
    @Test
    fun unreadSupportMessageShowsTheBadgeUntilTheChatIsOpened() {
        val (home, uid) = Flow.home()
        // The client must be online before the supporter writes, since a publish made while
        // MQTTHelper reconnects is dropped.
        assertTrue(Flow.mqttOnline(uid))
        Loopback.chat.supporterSays(uid, "Your order is on its way")
        // The badge shows only after the message has passed through the broker.
        assertTrue(Flow.debug(), Flow.until { home.findViewById<android.view.View>(R.id.iv_home_num).visibility == android.view.View.VISIBLE })
        assertTrue(SupportMsgDBHelper.getInstance().getUnRead(uid) > 0)

        home.findViewById<android.view.View>(R.id.iv_custome).performClick()
        // Peeked rather than taken, so next below can consume and build the screen.
        assertTrue(Flow.until { shadowOf(home.application).peekNextStartedActivity() != null })
        Flow.next(CustomerServiceActivity::class.java)
        assertEquals(0, SupportMsgDBHelper.getInstance().getUnRead(uid))
        // After the chat has been read, the home screen's other badge view is gone.
        assertEquals(android.view.View.GONE, home.findViewById<android.view.View>(R.id.iv_custome_num).visibility)
    }

    /**
     * With the BrandSound earbud a call needs meeting quota: with no balance the code's own balance tip
     * shows, no share screen; once the user holds points the same tap opens the share screen.
     */
    @Test
    fun videoCallNeedsABalanceForTheShareScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Grants the camera and microphone up front, so the call flow is not held at a permission
        // request.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        val (home, uid) = Flow.home()
        Flow.mchatConnects()
        val menu = home.findViewById<RecyclerView>(R.id.rc_high)
        @Suppress("UNCHECKED_CAST")
        val items = (menu.adapter as com.chad.library.adapter.base.BaseQuickAdapter<MyItemText, *>).data
        Flow.tapRow(menu, items.indexOfFirst { it.type == MyItemEnum.VIDEO_CALL })
        val channels = Flow.next(ChatChannelActivity::class.java)
        Flow.tapRow(channels.findViewById(R.id.mRecyclerView), 0)
        assertTrue(Flow.until { channels.supportFragmentManager.findFragmentByTag("购买点数") is TextTipsDialog })
        // No activity was started, so the share screen did not open.
        assertNull(shadowOf(app).nextStartedActivity)

        (channels.supportFragmentManager.findFragmentByTag("购买点数") as TextTipsDialog).dismiss()
        // With 5000 granted, the same row tap now passes the quota check.
        Loopback.gateway.grantBalance(uid, 5000.0)
        Flow.tapRow(channels.findViewById(R.id.mRecyclerView), 0)
        assertTrue(Flow.until { shadowOf(app).peekNextStartedActivity() != null })
        Flow.next(ShareIMActivity::class.java)
    }

    /**
     * With an Mchat earbud connected from the start the channel's meeting-quota check shows the tip first (the test
     * above). The call screen's own check acts when the channel opened the share screen without that check, as for a
     * Z50 user, and the paired Mchat earbud connects before the call screen opens: its quota check (getQuota2) is
     * refused and, Condition.isHaveMchat holding, the call ends (the group is closed) and the share screen shows the
     * balance tip.
     */
    @Test
    fun videoCallWithoutBalanceEndsWithTheBalanceTip() {
        val app = RuntimeEnvironment.getApplication()
        // The call screen also needs READ_PHONE_STATE, so it is granted with the others.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE)
        val (home, uid) = Flow.home()
        assertTrue(Flow.mqttOnline(uid))
        // Z50 connects first, so the channel opens the share screen without the meeting-quota
        // check.
        Flow.z50Connects()
        val (share, intent) = Flow.inviteByLink(home)
        // single fails unless exactly one group has this user as host.
        val group = Loopback.chat.groups().single { it.host == uid }
        Flow.mchatConnects()
        // The call screen is built from the intent inviteByLink captured, after the Mchat earbud
        // has connected.
        val call = Robolectric.buildActivity(MeetingTranslateActivity::class.java, intent).setup().get()
        assertTrue(Flow.debug(), Flow.until { call.isFinishing })
        // Ending the call publishes delGroup carrying this group's id.
        assertTrue(Flow.until { Loopback.broker.received.any { it.topic.endsWith("/group/delGroup") && it.payload.contains(group.groupId) } })
        assertTrue(Flow.until { share.supportFragmentManager.findFragmentByTag("购买点数") is TextTipsDialog })
    }
}
