/*
 * Tests the offline pack screen, reached from the home menu as an iTour 19 owner. For a licensed
 * user, the English pack is downloaded and checked on disk and against the gateway. It is then
 * deleted through the confirmation dialog, and its row is checked again once it is drawn anew. For
 * an unlicensed user, a tap on the row must leave the pack untouched and must send neither a
 * download-URL request nor an activation.
 */
package com.raltevo.translatordevice.ocr

import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity
import com.raltevo.translatordevice.ocr.OcrOffline.idle
import com.raltevo.translatordevice.ocr.OcrOffline.str
import com.raltevo.translatordevice.ocr.OcrOffline.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OfflinePackTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            // Runs once before this class's tests; every test then uses `Loopback.gateway` and
            // `Loopback.offline`.
            Loopback.ensure()
        }
    }

    /** Home (an iTour 19 owner) → "Offline packs" menu item; [licensed]: the user bought the packs. */
    private fun packsFromHome(licensed: Boolean): OfflineDownloadActivity {
        // the phone has room for the packs
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
        // With 0 points, no balance is granted.
        val home = OcrOffline.home(0.0, *OcrOffline.ITOUR19)
        // The licence is granted after the user exists and before the pack screen asks for it.
        if (licensed) Loopback.offline.license(OcrOffline.uid)
        return (OcrOffline.openFromMenu(home, str(R.string.离线翻译包)) as OfflineDownloadActivity).also { OcrOffline.licenceChecked(it) }
    }

    /**
     * Searches only the rows the list has laid out; it gives null for a row that is not on screen.
     */
    private fun row(screen: OfflineDownloadActivity, name: String): View? {
        val list = screen.findViewById<RecyclerView>(R.id.rcv)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { StartApp.visibleTexts(it).contains(name) }
    }

    /** The English row's pack as the list holds it. */
    private fun english(screen: OfflineDownloadActivity) = screen.adapter!!.data.first { it.textCode == "en" }

    @Test
    fun licensedUserDownloadsAndActivatesAPack() {
        val screen = packsFromHome(licensed = true)
        val englishRow = waitFor { row(screen, "English") }!!
        assertTrue(row(screen, "Japanese") != null && row(screen, "French") != null)

        englishRow.findViewById<View>(R.id.progress_bar).performClick()
        // `takeIf` turns every state other than 2 into null, so a pack that never finishes makes
        // this compare 2 with null.
        assertEquals(2, waitFor(30) { english(screen).state.takeIf { it == 2 } })
        // The downloaded byte count has reached the pack's full size.
        assertEquals(english(screen).size, english(screen).downSize)
        // the pack's part is unpacked where the offline engines look for it
        val unpacked = File(screen.filesDir, "yd_offline/nmt/nmt/README.txt")
        assertTrue(waitFor { unpacked.takeIf { it.exists() } }!!.readText().contains("lang=en"))
        // activated on this device
        assertEquals(1, waitFor { Loopback.offline.activatedDevices(OcrOffline.uid).size.takeIf { it > 0 } })
        // The success toast is checked only after six seconds of looper time have passed.
        idle(6000)
        assertTrue(ShadowToast.showedToast(str(R.string.下载成功)))

        // deleted again: a tap on the downloaded row asks first, then its unpacked parts go too
        val speech = waitFor { File(screen.filesDir, "yd_offline/tts/tts/README.txt").takeIf { it.exists() } }!!
        row(screen, "English")!!.findViewById<View>(R.id.progress_bar).performClick()
        idle()
        // The cast throws if no dialog fragment with this tag is showing.
        val ask = screen.supportFragmentManager.findFragmentByTag("删除离线包提示") as androidx.fragment.app.DialogFragment
        ask.dialog!!.findViewById<View>(R.id.tv_sure).performClick()
        // `takeIf { it }` turns false into null so that polling goes on. The result is a nullable
        // Boolean, hence `== true`.
        assertTrue(waitFor { ShadowToast.showedToast(str(R.string.删除成功)).takeIf { it } } == true)
        assertFalse(unpacked.exists() || speech.exists())
        // the deleted pack's row reads as not downloaded (state 3), not as complete
        assertEquals(3, english(screen).state)
        // the row drawn again (a scroll, a refresh) in that state
        screen.adapter!!.notifyItemChanged(screen.adapter!!.data.indexOf(english(screen)))
        idle()
        val texts = StartApp.visibleTexts(row(screen, "English")!!)
        assertTrue(texts.toString(), str(R.string.未下载) in texts && str(R.string.下载成功) !in texts)
    }

    @Test
    fun unlicensedPackIsRefused() {
        val screen = packsFromHome(licensed = false)
        val englishRow = waitFor { row(screen, "English") }!!
        assertTrue(ShadowToast.showedToast(str(R.string.当前没有下载离线包的权限)))

        englishRow.findViewById<View>(R.id.progress_bar).performClick()
        idle(2000)
        // State 0: the tap left the pack as it was.
        assertEquals(0, english(screen).state)
        // The gateway's request log shows that no download URL was asked for.
        assertFalse(Loopback.gateway.requestLog.contains("LxTranslator/offline/getDownloadUrl"))
        assertTrue(Loopback.offline.activatedDevices(OcrOffline.uid).isEmpty())
    }
}
