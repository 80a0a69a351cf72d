package com.raltevo.translatordevice.ocr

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
import common.velmevel.translate.base.TzService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Offline interpreting and offline conversation: with no language pack on the phone, starting offers the pack download. */
@RunWith(RobolectricTestRunner::class)
class OfflineSessionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /** Presses [start] and follows the "download the language pack" tip to the pack screen; returns its service. */
    private fun startWithoutPack(screen: FragmentActivity, start: Int): TzService {
        screen.findViewById<android.view.View>(start).performClick()
        val tip = waitFor { screen.supportFragmentManager.findFragmentByTag("下载离线包提示") as DialogFragment? }!!
        idle()
        assertEquals(str(R.string.下载语言离线包提示内容), tip.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        tip.requireView().findViewById<TextView>(R.id.tv_sure).performClick()
        val packs = OcrOffline.next() as OfflineDownloadActivity
        return packs.intent.getSerializableExtra("tzService") as TzService
    }

    @Test
    fun offlineInterpretingAsksForPackFirst() {
        val home = OcrOffline.home(0.0)
        val screen = OcrOffline.openFromMenu(home, str(R.string.离线同传)) as OfflineTranslateActivity
        assertTrue(OcrOffline.texts(screen).contains(str(R.string.离线同传)))
        assertEquals(TzService.LIVE_OFFLINE, startWithoutPack(screen, R.id.ivOpenTranslate))
    }

    @Test
    fun offlineConversationAsksForPackFirst() {
        val home = OcrOffline.home(0.0)
        val screen = OcrOffline.openFromMenu(home, str(R.string.离线对话)) as OfflineAsrActivity
        assertEquals(TzService.DIALOGUE_OFFLINE, startWithoutPack(screen, R.id.iv_left))
    }
}
