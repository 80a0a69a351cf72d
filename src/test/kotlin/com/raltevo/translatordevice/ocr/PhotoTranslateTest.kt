/*
 * Drives photo translation end to end under Robolectric. A PNG with dark bars is drawn, the
 * gallery picker hands it back, and the result, edit and full-screen text screens are checked
 * against what the gateway returns. Each test goes through pickFromHome, which takes the file from
 * picture and returns the built result screen. The OcrOffline helpers supply the home screen, menu
 * clicks, bounded waits and the building of each next activity. Translations come back as the
 * input with a "[zh-CN] " prefix, and the assertions use it to tell a fresh translation from an
 * older one.
 */
package com.raltevo.translatordevice.ocr

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.customview.ResultView
import com.raltevo.translatordevice.home.ui.activity.OcrEditResultActivity
import com.raltevo.translatordevice.home.ui.activity.OcrResultActivity
import com.raltevo.translatordevice.home.ui.activity.OcrTranslateActivity
import com.raltevo.translatordevice.home.ui.activity.ShowTextActivity
import com.raltevo.translatordevice.ocr.OcrOffline.idle
import com.raltevo.translatordevice.ocr.OcrOffline.str
import com.raltevo.translatordevice.ocr.OcrOffline.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PhotoTranslateTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /** A picture on white: one dark bar per [bars] entry (x, y, width, height). */
    private fun picture(name: String, vararg bars: IntArray): File {
        // The canvas is 320x200 RGB and every bar must fit inside it. With no bars the picture
        // stays plain white, which the blank-picture test relies on.
        val image = BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, 320, 200)
        // All bars share this one fill, so every expected OCR line carries #203040.
        g.color = Color(0x20, 0x30, 0x40)
        for (b in bars) g.fillRect(b[0], b[1], b[2], b[3])
        g.dispose()
        // The file is written into the application's cache directory so the picker result can
        // point at it with a file Uri.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        ImageIO.write(image, "png", file)
        return file
    }

    /** Home menu → photo translation → gallery: the picker hands back [file]; returns the result screen. */
    private fun pickFromHome(file: File): OcrResultActivity {
        // Starts from a home screen with 10 points and the MCHAT pairing taken from OcrOffline.
        val home = OcrOffline.home(10.0, *OcrOffline.MCHAT)
        val ocr = OcrOffline.openFromMenu(home, str(R.string.拍照翻译)) as OcrTranslateActivity
        // the capture and gallery buttons show, each with its word
        for (id in intArrayOf(R.id.btn_capture, R.id.btn_gallery)) {
            val button = ocr.findViewById<android.widget.ImageView>(id)
            assertTrue(button.isShown && button.drawable != null && button.width > 0)
        }
        assertTrue(OcrOffline.texts(ocr).containsAll(listOf("Photo", "Gallery")))
        ocr.findViewById<android.view.View>(R.id.btn_gallery).performClick()
        // Lets the click's handler run and queue the picker intent before it is read below.
        idle()
        // The picker is started for a result. Replying to that same intent with RESULT_OK and the
        // file's Uri acts as a user choosing the picture.
        val pick = shadowOf(ocr).nextStartedActivityForResult
        shadowOf(ocr).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // peekNextStartedActivity does not consume the intent, so OcrOffline.next can still take
        // it and build the result screen once the wait sees it.
        return waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() }
            .let { OcrOffline.next() as OcrResultActivity }
    }

    @Test
    fun pictureFromGalleryIsReadAndTranslated() {
        // Two bars: a 200x24 bar at y=30 and a 120x16 bar at y=120. Two text regions are therefore
        // expected, in top-to-bottom order.
        val result = pickFromHome(picture("sign.png", intArrayOf(40, 30, 200, 24), intArrayOf(40, 120, 120, 16)))
        val view = result.findViewById<ResultView>(R.id.mResultView)
        val data = waitFor { view.getResultData() }!!
        // Only the last line of each region is compared, giving one string per region.
        val lines = data.regions!!.map { it.lines!!.last().text }
        println("OCR lines $lines " + data.regions!!.map { it.translation })
        assertEquals(listOf("line 1 #203040 200x24", "line 2 #203040 120x16"), lines)
        assertTrue(data.regions!!.all { it.translation!!.startsWith("[zh-CN] line") })
        // the back button shows its grey shape with the word "Back" over it
        val back = result.findViewById<android.widget.ImageView>(R.id.iv_back)
        assertTrue(back.isShown && back.drawable != null && back.width > 0 && back.height > 0)
        // The label is taken as the view right after the back icon in the same parent, and it must
        // be exactly as wide as the icon.
        val word = (back.parent as android.view.ViewGroup).let { it.getChildAt(it.indexOfChild(back) + 1) } as TextView
        assertTrue(word.isShown && word.width == back.width)
        assertEquals("Back", word.text.toString())

        // the edit screen shows the recognised text and its translation
        result.findViewById<android.view.View>(R.id.btn_modify).performClick()
        val edit = OcrOffline.next() as OcrEditResultActivity
        assertEquals(lines.joinToString("\n", postfix = "\n"), edit.findViewById<TextView>(R.id.edit_from).text.toString())
        assertTrue(edit.findViewById<TextView>(R.id.tv_result).text.startsWith("[zh-CN] line 1"))

        // an edited text is translated again (the TEXT engine)
        edit.findViewById<TextView>(R.id.edit_from).text = "Door on the left"
        edit.findViewById<android.view.View>(R.id.ivRefreshCode).performClick()
        // The wait ends only once the result no longer starts with the OCR translation, so the old
        // text cannot pass as the new one.
        val again = waitFor { edit.findViewById<TextView>(R.id.tv_result).text.toString().takeIf { !it.startsWith("[zh-CN] line") } }
        assertEquals("[zh-CN] Door on the left", again)
        // the magnifier shows the translation full-screen
        edit.findViewById<android.view.View>(R.id.img_enlarge).performClick()
        val full = OcrOffline.next() as ShowTextActivity
        assertEquals("[zh-CN] Door on the left", full.findViewById<TextView>(R.id.tv_Result).text.toString())
    }

    @Test
    fun pictureIsReadOnHuaweiPhone() {
        // Only the device brand changes here. The same single bar must still give exactly one
        // line.
        ShadowBuild.setBrand("HUAWEI")
        val result = pickFromHome(picture("huawei.png", intArrayOf(40, 30, 200, 24)))
        val data = waitFor { result.findViewById<ResultView>(R.id.mResultView).getResultData() }!!
        assertEquals(listOf("line 1 #203040 200x24"), data.regions!!.map { it.lines!!.last().text })
    }

    @Test
    fun blankPictureShowsNoResultAndRetry() {
        val result = pickFromHome(picture("blank.png"))
        // takeIf turns false into null, so waitFor keeps polling until the toast has been shown.
        assertEquals(true, waitFor { ShadowToast.showedToast(str(R.string.无识别结果)).takeIf { it } })
        // The translate button stays visible after the empty result, so the user can try again.
        assertEquals(android.view.View.VISIBLE, result.findViewById<android.view.View>(R.id.btn_translate).visibility)
    }
}
