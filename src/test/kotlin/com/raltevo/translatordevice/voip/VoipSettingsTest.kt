/*
 * Checks that three VoIP settings screens store what the user picks and that the stored value is
 * read back: a call-settings switch, the preset phrase list and the dialing route. Screens are
 * reached through the VoIP screen's Settings popup via VoipStart.settingsItem, or built directly
 * when no screen in the flow starts them. Each is reopened or resumed after a change, so the check
 * reads stored state and not the view that made the change. The route test ends by dialing and
 * watching the Loopback MQTT broker and gateway log, to show that the route decides where the call
 * request goes.
 */
package com.raltevo.translatordevice.voip

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.home.ui.activity.DialActivity
import com.raltevo.translatordevice.home.ui.activity.LineActivity
import com.raltevo.translatordevice.home.ui.activity.PromptActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.PromptAdapter
import com.raltevo.translatordevice.home.ui.activity.CommonSettingsActivity
import com.raltevo.translatordevice.utils.UserSettingsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoipSettingsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /** VoIP screen → Settings → Default settings; a toggled switch is saved and shown again on the next visit. */
    @Test
    fun callSettingsTogglesPersist() {
        val (_, home) = VoipStart.loggedInHome("8613800000004")
        val phone = VoipStart.phoneScreen(home)
        // Each visit goes through the Settings popup again and checks that the row opened
        // CommonSettingsActivity.
        fun openDefaults(): CommonSettingsActivity {
            val intent = VoipStart.settingsItem(phone, "Default settings")
            assertEquals(CommonSettingsActivity::class.java.name, intent.component!!.className)
            return VoipStart.open(intent)
        }
        val first = openDefaults()
        val pressToTalk = first.findViewById<CompoundButton>(R.id.sw_press_to_talk)
        // The initial value is read, so the test holds whichever default the switch starts with.
        val wasOn = pressToTalk.isChecked
        pressToTalk.performClick()
        // The screen is finished before the stored value is read.
        first.finish()
        assertEquals(!wasOn, UserSettingsUtil.getInstance().userSettings.isPressToTalk)
        val second = openDefaults()
        // The new screen shows the flipped value read from storage.
        assertTrue(second.findViewById<CompoundButton>(R.id.sw_press_to_talk).isChecked != wasOn)
    }

    /** VoIP screen → Settings → Preset phrases; a saved phrase is listed and kept, its row's delete button removes it after confirming. */
    @Test
    fun quickPhrasesAreSavedAndDeleted() {
        val (_, home) = VoipStart.loggedInHome("8613800000008")
        val phone = VoipStart.phoneScreen(home)
        fun openPhrases(): PromptActivity {
            val intent = VoipStart.settingsItem(phone, "Preset phrases")
            assertEquals(PromptActivity::class.java.name, intent.component!!.className)
            // 500 ms of virtual time let the list load before the caller looks at it.
            return VoipStart.open<PromptActivity>(intent).also { VoipStart.idle(500) }
        }
        val first = openPhrases()
        // no phrase yet: the editor is open; its filter drops any text holding whitespace
        val edit = first.findViewById<EditText>(R.id.edit)
        // With no phrases yet, the editor is shown.
        assertEquals(View.VISIBLE, edit.visibility)
        edit.setText("Late checkout")
        // Text containing a space is refused as a whole, so the field stays empty.
        assertEquals("", edit.text.toString())
        edit.setText("Checkout?")
        first.findViewById<View>(R.id.tv_save_add).performClick()
        VoipStart.idle(500)
        // Saving hides the editor.
        assertEquals(View.GONE, edit.visibility)
        assertNotNull(VoipStart.findText(first.window.decorView, "Checkout?"))
        first.finish()

        val second = openPhrases()
        val list = second.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The phrase was kept across visits.
        assertEquals(1, list.adapter!!.itemCount)
        // The row's delete button.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivClose).performClick()
        // The confirmation appears in a popup window and is read through Robolectric's latest
        // popup.
        val confirm = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The popup's text is the app's delete-phrase string resource.
        assertEquals(second.getString(R.string.删除短语), confirm.findViewById<TextView>(R.id.tv_content).text.toString())
        // Confirming the popup deletes the phrase.
        confirm.findViewById<View>(R.id.tv_sure).performClick()
        VoipStart.idle(500)
        assertNull(VoipStart.findText(second.window.decorView, "Checkout?"))
        // The adapter is empty after the delete.
        assertEquals(0, list.adapter!!.itemCount)
        second.finish()

        // a phrase swiped off the list is deleted and is not put back
        val third = openPhrases()
        // The list is empty again after the delete, so the editor is open for the new phrase.
        third.findViewById<EditText>(R.id.edit).setText("Taxi?")
        third.findViewById<View>(R.id.tv_save_add).performClick()
        VoipStart.idle(500)
        val rows = third.findViewById<RecyclerView>(R.id.mRecyclerView)
        (rows.adapter as PromptAdapter).draggableModule.onItemSwiped(rows.findViewHolderForAdapterPosition(0)!!)
        VoipStart.idle(500)
        // After idling, the adapter's data shows the phrase was not put back.
        assertTrue((rows.adapter as PromptAdapter).data.isEmpty())
    }

    /**
     * The route picked in LineActivity is saved and read back by the dial: on route 1 the VoIP screen asks the
     * back end for an endpoint over MQTT (/call/getEndpoint) and not the gateway's call quota.
     * LineActivity is opened from the dialer's route row (DialActivity); nothing in this build opens DialActivity
     * (ContactActivity does only for a type other than "tws"), so the test starts it as that opener would.
     */
    @Test
    fun routeChoiceIsReadByTheDial() {
        val (_, home) = VoipStart.loggedInHome("8613800000009")
        // Built directly with setup, which creates and resumes the activity.
        val dialer = Robolectric.buildActivity(DialActivity::class.java, Intent(home, DialActivity::class.java)).setup()
        // Route 2 is shown before any choice is made.
        assertEquals("Route 2", dialer.get().findViewById<TextView>(R.id.tv_line).text.toString())
        // The route row starts LineActivity.
        dialer.get().findViewById<View>(R.id.layer_line).performClick()
        val line = VoipStart.open<LineActivity>(VoipStart.nextActivity()!!)
        // tv1 picks route 1 and closes the screen.
        line.findViewById<View>(R.id.tv1).performClick()
        assertTrue(line.isFinishing)
        // Pausing and resuming makes the dialer read the saved route again; the label changes only
        // then.
        dialer.pause().resume()
        assertEquals("Route 1", dialer.get().findViewById<TextView>(R.id.tv_line).text.toString())

        val phone = VoipStart.phoneScreen(home)
        // Dials on the VoIP screen, which reads the saved route.
        VoipStart.dial(phone, "4155550100")
        val start = Loopback.gateway.requestLog.size
        phone.findViewById<View>(R.id.iv_dial).performClick()
        // The endpoint request must reach the broker with the number in the 14155550100 form.
        assertTrue(VoipStart.waitFor {
            Loopback.broker.received.any { it.topic.endsWith("/call/getEndpoint") && "14155550100" in it.payload }
        })
        // On route 1 the gateway's quota check is not called.
        assertFalse("keymanager/getFsQuota" in VoipStart.requestsFrom(start))
    }
}
