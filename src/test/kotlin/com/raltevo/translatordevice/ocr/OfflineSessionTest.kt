package com.raltevo.translatordevice.ocr

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.home.ui.activity.OfflineAsrActivity
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity
import com.raltevo.translatordevice.home.ui.activity.OfflineTranslateActivity
import com.raltevo.translatordevice.ocr.OcrOffline.idle
import com.raltevo.translatordevice.ocr.OcrOffline.str
import com.raltevo.translatordevice.ocr.OcrOffline.waitFor
import com.raltevo.translatordevice.service.OfflineTranslateService
import com.raltevo.translatordevice.service.TapeService
import com.raltevo.translatordevice.session.Sessions
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import common.velmevel.translate.base.TzService
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.util.DataSource

/** Offline interpreting and offline conversation: with no language pack, starting offers the pack download; with the packs, the microphone's lines and their translations show (interpreting goes on in a floating window when the user leaves; a conversation row's translation is spoken). */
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
    fun offlineInterpretingStoppedBeforeItsEngineStartsStartsNoEngine() {
        val screen = withPacks(R.string.离线同传, R.id.ivOpenTranslate)
        screen.findViewById<View>(R.id.ivOpenTranslate).performClick()
        assertTrue(waitFor { Sessions.runStartedServices().firstOrNull { it is TapeService } } != null)
        // stopped within the 5 s the screen waits before it sets up its engine, then past that wait
        screen.findViewById<View>(R.id.ivOpenTranslate).performClick()
        idle(6000)
        val engines = listOf("offlineSts", "googleStsOffline").mapNotNull { name ->
            OfflineTranslateActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(screen)
        }
        assertEquals(emptyList<Any>(), engines)
    }

    private val sentence = Regex("sentence (\\d+): ")
    private fun lastSentence(texts: List<String>) = texts.mapNotNull { sentence.find(it)?.groupValues?.get(1)?.toInt() }.maxOrNull() ?: 0

    /** The texts of the windows the app put over other apps. */
    private fun floating(): List<String> =
        Shadow.extract<ShadowWindowManagerImpl>(RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)).views
            .filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }
            .flatMap { StartApp.visibleTexts(it) }

    @Test
    fun offlineInterpretingGoesOnInTheFloatingWindowWhenTheUserLeaves() {
        val screen = withPacks(R.string.离线同传, R.id.ivOpenTranslate)
        screen.findViewById<View>(R.id.ivOpenTranslate).performClick()
        val before = lastSentence(waitFor(30) { shows(screen) }!!)
        ShadowSettings.setCanDrawOverlays(true)
        OcrOffline.leaveApp(screen)
        assertTrue(Sessions.runStartedServices().any { it is OfflineTranslateService })
        // the session goes on: its later lines and their translations show in the floating window
        val later = waitFor(30) { Sessions.runStartedServices(); floating().takeIf { t -> lastSentence(t) > before && t.any { it.matches(translation) } } }
        assertTrue(floating().toString(), later != null)
    }

    @Test
    fun offlineConversationAsksForPackFirst() {
        val home = OcrOffline.home(0.0)
        val screen = OcrOffline.openFromMenu(home, str(R.string.离线对话)) as OfflineAsrActivity
        assertEquals(TzService.DIALOGUE_OFFLINE, service(startWithoutPack(screen, R.id.iv_left)))
    }

    @Test
    @Config(shadows = [PlaybackSpeed::class])
    fun offlineConversationWithPacksShowsLinesAndTranslations() {
        val screen = withPacks(R.string.离线对话, R.id.iv_left)
        Thread.sleep(2600) // the button ignores a press within 2.5 s (real time) of its last one
        screen.findViewById<View>(R.id.iv_left).performClick()
        val heard = screen.findViewById<TextView>(R.id.tv_showResult)
        assertTrue(heard.text.toString(), waitFor(30) { Sessions.runStartedServices(); heard.text.toString().takeIf { it.matches(line) } } != null)
        // the left speaker stops: the conversation's row shows the line and its translation
        screen.findViewById<View>(R.id.iv_left).performClick()
        assertTrue(OcrOffline.texts(screen).toString(), waitFor { shows(screen) } != null)
        // the row's speaker: its translation is spoken offline and played
        val played = mutableListOf<File>()
        ShadowMediaPlayer.setMediaInfoProvider { ds ->
            val wav = File(screen.filesDir, "tts_auto_dialogue_path").listFiles()!!.first { ds == DataSource.toDataSource(it.absolutePath) }
            played += wav
            ShadowMediaPlayer.MediaInfo(((wav.length() - 44) / 32).toInt(), 0)
        }
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }.first { r -> StartApp.visibleTexts(r).any { it.matches(translation) } }
            .findViewById<View>(R.id.img_player).performClick()
        assertTrue(waitFor(40) { played.takeIf { it.isNotEmpty() && !MediaPlayerAudio.getIsPlay() } }!!.single().length() > 44)
        assertFalse(ShadowToast.showedToast(str(R.string.播报失败)))
    }
}

/** The media service's side of playback speed (Robolectric's player has none): the player keeps the parameters it is given. */
@Implements(MediaPlayer::class)
class PlaybackSpeed : ShadowMediaPlayer() {
    private var params = PlaybackParams().setSpeed(1f)

    @Implementation
    fun getPlaybackParams(): PlaybackParams = params

    @Implementation
    fun setPlaybackParams(p: PlaybackParams) {
        params = p
    }
}
