/*
 * Drives the system-call translation screen end to end under Robolectric. A simulated earbud is
 * linked to a home screen that has a balance in points, and it reports a connected call. The test
 * then taps start and waits for the app to ask the earbud for call audio. Next it streams both
 * sides of a synthetic call as G.722 frames and waits for recognised and translated lines to show.
 * The second test covers the refusals: tapping start with no call, then with a call but no
 * balance. Sessions builds each session and ends it after every test.
 */
package com.raltevo.translatordevice.session

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.mirevel.baiguotong.twslibrary.util.G722PcmHelper
import com.raltevo.translatordevice.Earbud
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.adapter.TalkAdapter
import com.raltevo.translatordevice.home.event.PhoneCallEvent
import com.raltevo.translatordevice.home.ui.activity.SystemCallActivity
import com.raltevo.translatordevice.twslibrary.enums.ReceiveCommand
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import kotlin.math.PI
import kotlin.math.sin

/** An ordinary phone call, its audio sent by the earbuds over SPP (G.722), is translated. */
@RunWith(RobolectricTestRunner::class)
class SystemCallTest {
    /**
     * The loopback gateway is started once for the class, before any screen opens.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /**
     * Ends the session after each test, so the next test starts from a fresh home screen.
     */
    @After
    fun finish() = Sessions.finish()

    @Test
    fun callAudioFromTheEarbudsIsRecognisedAndTranslated() {
        val earbud = Earbud()
        val home = Sessions.home(points = 10.0)
        earbud.linkedTo(home)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.系统通话翻译)) as SystemCallActivity
        earbud.sendAndAwait(PhoneCallEvent::class.java, ReceiveCommand.CALL_CONNECTED.value) // the user answered a call
        val start = screen.findViewById<ImageView>(R.id.ivStartImg)
        assertTrue(start.isShown && start.drawable != null && "Start/Stop" in Sessions.texts(screen)) // the start button shows
        start.performClick()
        // Blocks until the app sends the earbud the start-of-call-audio command; frames are only
        // streamed after that request.
        earbud.await(SendCommand.CALL_AUDIO_DATA_START.value)
        // the call's audio: a 440 Hz tone, 20 ms (160 G.722 bytes) a frame; the wearer's (kind 1) at a quarter of
        // full scale, the other party's (kind 2) at a twentieth
        val codecs = mapOf(1 to G722PcmHelper.init(), 2 to G722PcmHelper.init())
        var t = 0L
        // 200 rounds of 20 ms give each side 4 s of audio.
        repeat(200) {
            for ((kind, scale) in listOf(1 to 0.25, 2 to 0.05)) {
                val pcm = ByteArray(640)
                for (i in 0 until 320) {
                    // 320 samples at 16 kHz make 20 ms. Adding t keeps the phase running across
                    // frames: the second frame starts at t = 320, so the tone has no jump at the
                    // frame edge. At 0.25 of full scale the peak is about 8191.
                    val v = (scale * 32767 * sin(2 * PI * 440 * (t + i) / 16000.0)).toInt()
                    // Samples are 16-bit little-endian, low byte first: v = -8191 gives the bytes
                    // 0x01 then 0xE0.
                    pcm[2 * i] = v.toByte()
                    pcm[2 * i + 1] = (v shr 8).toByte()
                }
                // Each frame is the side's kind byte followed by that side's encoded G.722 bytes.
                earbud.send(ReceiveCommand.CALL_AUDIO_DATA.value, byteArrayOf(kind.toByte()) + G722PcmHelper.convertPCMToG722(codecs[kind]!!, pcm))
            }
            t += 320
            // Lets 20 ms of real time pass per round, the pace of live call audio.
            Thread.sleep(20)
            Earbud.idle(20)
        }
        // The -1\d level only fits the wearer's louder side. A sine's RMS is its peak divided by
        // √2, so 0.25 of full scale is about -15 dBFS and 0.05 about -29 dBFS, the two levels in
        // firstLines.
        val line = Regex("sentence \\d+: \\d+ ms of audio, level -1\\d dBFS")
        val translation = Regex("\\[zh-CN] sentence \\d+: .*")
        val firstLines = listOf("sentence 1: 1000 ms of audio, level -15 dBFS", "sentence 1: 1000 ms of audio, level -29 dBFS")
        // Reads the adapter's data on every call, so it sees rows added while waiting.
        fun rows() = (screen.findViewById<RecyclerView>(R.id.rcv).adapter as TalkAdapter).data.map { it.source }
        // Waits up to 5 s for both a translated line and each side's first sentence in the list,
        // since rows can arrive after the text.
        Sessions.runUntil(5000) { Sessions.texts(screen).any { translation.matches(it) } && rows().containsAll(firstLines) }
        val shown = Sessions.texts(screen).also { println("SystemCallActivity: $it") }
        assertTrue(shown.toString(), shown.any { line.matches(it) })
        assertTrue(shown.toString(), shown.any { translation.matches(it) })
        // each side's lines keep their own rows: the wearer's first sentence is still listed beside the other party's
        val rows = rows()
        assertTrue(rows.toString(), rows.containsAll(firstLines))
    }

    /**
     * The call's audio only exists during a call: without one the start button shows the code's own tip. In a call
     * with no balance the quota check (getQuota2) is refused: for a user with an Mchat earbud paired and connected
     * besides the 22 Pro (Condition.isHaveMchat; it connects once this screen is open) the translation stops with
     * the balance tip.
     */
    @Test
    fun startingOutsideACallOrWithoutBalanceShowsTheTip() {
        val earbud = Earbud()
        val home = Sessions.home(points = 0.0)
        earbud.linkedTo(home)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.系统通话翻译))
        com.raltevo.translatordevice.callpay.Flow.mchatConnects() // the paired Mchat earbud connects too
        screen.findViewById<View>(R.id.ivStartImg).performClick()
        val tip = screen.getString(R.string.接打电话使用)
        Earbud.until("the tip '$tip'") { ShadowToast.showedToast(tip) } // no translation starts
        earbud.sendAndAwait(PhoneCallEvent::class.java, ReceiveCommand.CALL_CONNECTED.value)
        Sessions.runFor(2600) // the start button takes no second tap within 2.5 s
        screen.findViewById<View>(R.id.ivStartImg).performClick()
        earbud.await(SendCommand.CALL_AUDIO_DATA_START.value)
        // The balance tip is looked for among the shown dialogs' texts, not toasts, and is given
        // up to 15 s.
        Earbud.until("the balance tip", 15000) { Sessions.dialogTexts(screen).contains(screen.getString(R.string.余额不足请先充值)) }
        // After the refusal the app also tells the earbud to stop sending call audio.
        earbud.await(SendCommand.CALL_AUDIO_DATA_STOP.value)
    }
}
