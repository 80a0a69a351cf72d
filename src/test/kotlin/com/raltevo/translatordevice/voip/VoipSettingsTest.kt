package com.raltevo.translatordevice.voip

import android.widget.CompoundButton
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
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

    /** Job 16: VoIP screen → Settings → Default settings; a toggled switch is saved and shown again on the next visit. */
    @Test
    fun callSettingsTogglesPersist() {
        val (_, home) = VoipStart.loggedInHome("8613800000004")
        val phone = VoipStart.phoneScreen(home)
        fun openDefaults(): CommonSettingsActivity {
            phone.findViewById<android.view.View>(R.id.tv_settings).performClick()
            VoipStart.idle(100)
            val menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            menu.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.AT_MOST), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
            menu.layout(0, 0, menu.measuredWidth, menu.measuredHeight)
            VoipStart.clickItem(menu, "Default settings")
            val intent = VoipStart.nextActivity()!!
            assertEquals(CommonSettingsActivity::class.java.name, intent.component!!.className)
            return VoipStart.open(intent)
        }
        val first = openDefaults()
        val pressToTalk = first.findViewById<CompoundButton>(R.id.sw_press_to_talk)
        val wasOn = pressToTalk.isChecked
        pressToTalk.performClick()
        first.finish()
        assertEquals(!wasOn, UserSettingsUtil.getInstance().userSettings.isPressToTalk)
        val second = openDefaults()
        assertTrue(second.findViewById<CompoundButton>(R.id.sw_press_to_talk).isChecked != wasOn)
    }
}
