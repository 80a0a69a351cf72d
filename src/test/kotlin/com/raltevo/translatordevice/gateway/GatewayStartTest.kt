/*
 * Checks the app's start-up against the Loopback gateway and MQTT broker. It covers re-login of a
 * stored user, delivery of MQTT messages, rejection of a bad login token, and access-token refresh
 * over HTTP. Each test first stores a user the way the app does after a login, then starts the
 * splash screen and follows it to the next screen. `waitFor` advances the main looper while the
 * gateway and broker answer on other threads. `published` finds the last broker message on a topic
 * whose JSON `userId` matches, and `LoginEvents` records EventBus login events.
 */
package com.raltevo.translatordevice.gateway

import android.content.Intent
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.data.User
import com.raltevo.translatordevice.event.LoginEvent
import com.raltevo.translatordevice.login.LastLoginActivity
import com.raltevo.translatordevice.login.LoginActivity
import com.raltevo.translatordevice.login.SplashActivity
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.TopicConfig
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.utils.UserUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GatewayStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    private val gateway = Loopback.gateway
    private val broker = Loopback.broker

    /** A user stored the way the app stores a logged-in one (SplashActivity.loginSuccess). */
    private fun storeUser(phone: String, loginToken: String? = null, accessToken: String = ""): User {
        val user = User()
        user.uid = gateway.createUser(phone, "secret1")
        user.userName = phone
        user.mobile = phone
        user.loginType = "Phone"
        user.loginToken = loginToken ?: gateway.loginTokenOf(user.uid)
        user.accessToken = accessToken
        UserUtils.saveUser(user)
        val app = RuntimeEnvironment.getApplication()
        // an installed build carries its version name (the manifest here has none yet); HeaderInterceptor sends it
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.4.10"
        return user
    }

    /** Idles the main looper in real time (the gateway and broker answer on other threads) until [done]. */
    private fun <T> waitFor(seconds: Int = 15, done: () -> T?): T? {
        // `seconds` × 10 rounds: with the default of 15 that is 150 rounds. Each round advances
        // the looper by 100 ms, checks `done`, then sleeps 100 ms of real time. The first non-null
        // result returns at once; otherwise the result is null.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            done()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /** Starts the launcher activity and returns the screen the splash opens next. */
    private fun startAndFollowSplash(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, StartApp.launcher()).setup().get()
        // `nextStartedActivity` removes the intent it returns, so each call to this helper sees
        // only the splash's own start.
        return waitFor { shadowOf(splash).nextStartedActivity }
    }

    private fun published(topic: String, uid: String) =
        broker.received.lastOrNull { it.topic == topic && JSON.parseObject(it.payload).getString("userId") == uid }

    @Test
    fun storedUserReLogsInToHomeAndMqtt() {
        val user = storeUser("8613800000001")
        // Only requests logged after this point are looked at below, so requests from earlier
        // tests don't count.
        val logged = gateway.requestLog.size

        val next = startAndFollowSplash()
        assertEquals(NewMainHomeActivity::class.java.name, next?.component?.className)
        val home = Robolectric.buildActivity(NewMainHomeActivity::class.java, next).setup().get()
        assertTrue(StartApp.visibleTexts(home.window.decorView).isNotEmpty())
        // The re-login must have replaced the stored empty access token with the one the gateway
        // issued.
        assertEquals(gateway.accessTokenOf(user.uid), UserUtils.getCurrent().accessToken)

        // MQTT login: broker address from dispatcher/getMQTTServer, connect, subscribe, then the online presence.
        val online = waitFor { published("HK/presence/login", user.uid) }
        assertNotNull(online)
        assertTrue(broker.isClientConnected(MQTTHelper.clientId))
        // The presence message must come from the same client id that the broker sees as
        // connected.
        assertEquals(MQTTHelper.clientId, online!!.clientId)

        // The home screen's geo-IP lookup goes to Config.getIpServer (set to the stand-in), then to gateway/getCountryInfo.
        assertNotNull(waitFor { gateway.requestLog.drop(logged).takeIf { it.contains("gateway/getCountryInfo") } })
        assertTrue(gateway.requestLog.drop(logged).contains("json/"))
    }

    @Test
    fun mqttMessageOnUsersTopicReachesHandler() {
        val user = storeUser("8613800000002")
        val next = startAndFollowSplash()
        Robolectric.buildActivity(NewMainHomeActivity::class.java, next).setup()
        assertNotNull(waitFor { published("HK/presence/login", user.uid) })

        // The back end's answer to the online presence: MqttMessageHandler.doLoginInfo asks for offline messages.
        broker.publish(TopicConfig.TOPIC_BASE + "/presence/login", """{"content":{"topic":"${TopicConfig.TOPIC_BASE}"}}""", 1)
        val request = waitFor { published("HK/message/messageOffline", user.uid) }
        // The offline-message request must carry a `sendMessageId` of "0".
        assertEquals("0", JSON.parseObject(request!!.payload).getString("sendMessageId"))
    }

    @Test
    fun wrongLoginTokenSendsUserToLogin() {
        storeUser("8613800000003", "not-a-token-the-gateway-issued")
        val next = startAndFollowSplash()
        // Either login screen is accepted, because the choice between them is made outside this
        // test.
        assertTrue(next?.component?.className in setOf(LoginActivity::class.java.name, LastLoginActivity::class.java.name))
        // The login request must have reached the gateway, so the redirect comes from its refusal
        // and not from a skipped check.
        assertTrue(gateway.requestLog.contains("iTourHeadset/headsetLogin"))
    }

    /**
     * EventBus subscriber that appends every `LoginEvent` it receives, in order. It is registered
     * only while a test needs it.
     */
    class LoginEvents {
        val seen = mutableListOf<LoginEvent>()

        @Subscribe
        fun on(event: LoginEvent) {
            seen += event
        }
    }

    @Test
    fun expiredAccessTokenIsRefreshedElseUserIsLoggedOut() {
        val url = Config.getGateWay() + "iTourHeadset/getUnreadMessage"
        val user = storeUser("8613800000004", accessToken = "expired")

        // 401 -> gateway/refreshToken with the login token -> the request is sent again with the new token.
        val reply = OkHttpClientManager.getInstance()._postBodySyn(url, HashMap<String, String>())
        assertEquals(200, reply.code)
        assertEquals("0", JSON.parseObject(reply.body!!.string()).getString("code"))
        assertEquals(gateway.accessTokenOf(user.uid), UserUtils.getCurrent().accessToken)

        // A login token the gateway no longer knows: the refresh is refused, the user is logged out.
        UserUtils.saveUser(user.apply { loginToken = "revoked"; accessToken = "expired" })
        val events = LoginEvents()
        EventBus.getDefault().register(events)
        try {
            // The refused refresh leaves the original 401 as the result.
            assertEquals(401, OkHttpClientManager.getInstance()._postBodySyn(url, HashMap<String, String>()).code)
            assertEquals("Anonymous", UserUtils.getCurrent().loginType)
            // Exactly one event must have been posted, and it must report logged-out.
            assertEquals(listOf(false), events.seen.map { it.isLogin })
        } finally {
            // Unregistering in `finally` keeps the subscriber from outliving this test when an
            // assertion fails.
            EventBus.getDefault().unregister(events)
        }
    }
}
