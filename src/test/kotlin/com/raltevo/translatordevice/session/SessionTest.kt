package com.raltevo.translatordevice.session

import android.app.Activity
import android.view.View
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.ui.activity.DoubleEarphoneActivity
import com.raltevo.translatordevice.home.ui.activity.InterpretActivity
import com.raltevo.translatordevice.home.ui.activity.SystemCallActivity
import com.raltevo.translatordevice.home.ui.activity.TalkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each online session from the home menu: the microphone hears a tone, the engine the gateway hands out answers. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    @org.junit.After
    fun finish() = Sessions.finish()

    private fun start(screen: Activity, button: Int): List<String> {
        Sessions.microphoneTone()
        screen.findViewById<View>(button).performClick()
        Sessions.runFor(4000, services = true)
        return Sessions.texts(screen).also { println("${screen.javaClass.simpleName}: $it") }
    }

    private fun assertLineAndTranslation(shown: List<String>) {
        assertTrue(shown.toString(), shown.any { it.matches(Regex("sentence \\d+: \\d+ ms of audio, level -15 dBFS")) })
        assertTrue(shown.toString(), shown.any { it.matches(Regex("\\[zh-CN] sentence \\d+: .*")) })
    }

    @Test
    fun simultaneousInterpretation() {
        val home = Sessions.home(points = 10.0)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.现场同传)) as InterpretActivity
        assertLineAndTranslation(start(screen, R.id.ivOpenTranslate))
    }

    @Test
    fun meetingTranscription() {
        val home = Sessions.home(points = 10.0)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.会议转写)) as InterpretActivity
        val shown = start(screen, R.id.ivOpenTranslate)
        assertTrue(shown.toString(), shown.any { it.startsWith("sentence 1:") })
    }

    @Test
    fun listeningMode() {
        val home = Sessions.home(points = 10.0)
        Sessions.microphoneTone()
        // the screen starts listening (left side) by itself once it has the microphone
        val screen = Sessions.openFromMenu(home, home.getString(R.string.倾听模式)) as TalkActivity
        Sessions.runFor(4000, services = true)
        assertLineAndTranslation(Sessions.texts(screen).also { println("TalkActivity: $it") })
    }

    @Test
    fun twoEarbudConversation() {
        val home = Sessions.home(points = 10.0)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.双耳机对话)) as DoubleEarphoneActivity
        assertLineAndTranslation(start(screen, R.id.ivOpenTranslate))
    }

    @Test
    fun systemCall() {
        val home = Sessions.home(points = 10.0)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.系统通话翻译)) as SystemCallActivity
        // its audio is the call's, sent by the earbuds over their SPP link (G.722): without that link no session starts
        val shown = start(screen, R.id.tv_start)
        assertTrue(shown.toString(), shown.containsAll(listOf("English", "Chinese")))
    }

    @Test
    fun noBalanceShowsTheCodesTip() {
        val home = Sessions.home(points = 0.0, mchat = true)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.同声传译), R.id.rc_high) as InterpretActivity
        start(screen, R.id.ivOpenTranslate)
        val dialog = Sessions.dialogTexts(screen)
        println("dialog: $dialog")
        assertTrue(dialog.toString(), dialog.contains(screen.getString(R.string.余额不足请先充值)))
        assertEquals(0.0, Loopback.gateway.balanceOf(Sessions.uid), 0.0)
    }
}
