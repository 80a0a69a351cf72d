package com.raltevo.translatordevice.ocr

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.ui.activity.OfflineAsrActivity
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity
import com.raltevo.translatordevice.home.ui.activity.OfflineTranslateActivity
import com.raltevo.translatordevice.ocr.OcrOffline.idle
import com.raltevo.translatordevice.ocr.OcrOffline.str
import com.raltevo.translatordevice.ocr.OcrOffline.waitFor
import com.raltevo.translatordevice.session.Sessions
import common.velmevel.translate.base.TzService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Offline interpreting and offline conversation: with no language pack, starting offers the pack download; with the packs, the microphone's lines and their translations show. */
@RunWith(RobolectricTestRunner::class)
class OfflineSessionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    @After
    fun finish() {
        OcrOffline.finishScreens()
        Sessions.finish()
    }

    /** Presses [start] and follows the "download the language pack" tip to the pack screen. */
    private fun startWithoutPack(screen: FragmentActivity, start: Int): OfflineDownloadActivity {
        screen.findViewById<android.view.View>(start).performClick()
        val tip = waitFor { screen.supportFragmentManager.findFragmentByTag("下载离线包提示") as DialogFragment? }!!
        idle()
        assertEquals(str(R.string.下载语言离线包提示内容), tip.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        tip.requireView().findViewById<TextView>(R.id.tv_sure).performClick()
        return OcrOffline.next() as OfflineDownloadActivity
    }

    private fun service(packs: OfflineDownloadActivity) = packs.intent.getSerializableExtra("tzService") as TzService

    /** A licensed user opens [title] from home, is sent to the packs by [start] and downloads English and Chinese there. */
    private fun withPacks(title: Int, start: Int): FragmentActivity {
        val home = OcrOffline.home(0.0)
        Loopback.offline.license(OcrOffline.uid)
        val screen = OcrOffline.openFromMenu(home, str(title)) as FragmentActivity
        val packs = startWithoutPack(screen, start)
        OcrOffline.downloadPack(packs, "English", "en")
        OcrOffline.downloadPack(packs, "Chinese", "zh-CN")
        Sessions.microphoneTone()
        return screen
    }

    private val line = Regex(".*sentence \\d+: 1000 ms of audio, level -15 dBFS.*")
    private val translation = Regex(".*\\[zh-CN] sentence \\d+: .*")

    /** The screen's texts once they show a whole line and a translation; runs the services the screen started (the microphone). */
    private fun shows(screen: FragmentActivity): List<String>? {
        Sessions.runStartedServices()
        return OcrOffline.texts(screen).takeIf { t -> t.any { it.matches(line) } && t.any { it.matches(translation) } }
    }

    @Test
    fun offlineInterpretingAsksForPackFirst() {
        val home = OcrOffline.home(0.0)
        val screen = OcrOffline.openFromMenu(home, str(R.string.离线同传)) as OfflineTranslateActivity
        assertTrue(OcrOffline.texts(screen).contains(str(R.string.离线同传)))
        assertEquals(TzService.LIVE_OFFLINE, service(startWithoutPack(screen, R.id.ivOpenTranslate)))
    }

    @Test
    fun offlineInterpretingWithPacksShowsLinesAndTranslations() {
        val screen = withPacks(R.string.离线同传, R.id.ivOpenTranslate)
        screen.findViewById<View>(R.id.ivOpenTranslate).performClick()
        assertTrue(OcrOffline.texts(screen).toString(), waitFor(30) { shows(screen) } != null)
    }

    @Test
    fun offlineConversationAsksForPackFirst() {
        val home = OcrOffline.home(0.0)
        val screen = OcrOffline.openFromMenu(home, str(R.string.离线对话)) as OfflineAsrActivity
        assertEquals(TzService.DIALOGUE_OFFLINE, service(startWithoutPack(screen, R.id.iv_left)))
    }

    @Test
    fun offlineConversationWithPacksShowsLinesAndTranslations() {
        val screen = withPacks(R.string.离线对话, R.id.iv_left)
        Thread.sleep(2600) // the button ignores a press within 2.5 s (real time) of its last one
        screen.findViewById<View>(R.id.iv_left).performClick()
        val heard = screen.findViewById<TextView>(R.id.tv_showResult)
        assertTrue(heard.text.toString(), waitFor(30) { Sessions.runStartedServices(); heard.text.toString().takeIf { it.matches(line) } } != null)
        // the left speaker stops: the conversation's row shows the line and its translation
        screen.findViewById<View>(R.id.iv_left).performClick()
        assertTrue(OcrOffline.texts(screen).toString(), waitFor { shows(screen) } != null)
    }
}
