/*
 * Opens a logged-in home screen and selects each bottom-navigation item in turn. After each
 * selection, the fragment at that index must be the expected class, resumed, and showing some
 * text.
 */
package com.raltevo.translatordevice.hub

import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.ui.fragment.FindFragment
import com.raltevo.translatordevice.ui.fragment.HomeFragment
import com.raltevo.translatordevice.ui.fragment.RecordFragment
import com.raltevo.translatordevice.ui.fragment.SettingFragment
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeHubTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    @Test
    fun loggedInStartShowsEachOfTheFourTabs() {
        val home = Hub.home()
        val nav = home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNav)
        // The list order matches `Hub.tab` indices 0 to 3, so each nav id is paired with the
        // fragment expected at that index.
        val expected = listOf(R.id.main_main to HomeFragment::class.java, R.id.main_record to RecordFragment::class.java,
            R.id.main_find to FindFragment::class.java, R.id.main_setting to SettingFragment::class.java)
        expected.forEachIndexed { i, (id, cls) ->
            nav.selectedItemId = id
            // The looper is idled after each selection, so the fragment transaction completes
            // before the tab is inspected.
            Hub.idle()
            val f = Hub.tab(home, i)!!
            // `isResumed` confirms the selected fragment is active, not just present in the
            // fragment manager.
            assertTrue("tab $i: $f", cls.isInstance(f) && f.isResumed)
            println("tab $i: " + Hub.texts(f.requireView()))
            assertTrue(Hub.texts(f.requireView()).isNotEmpty())
            // the home tab's title is the app's own name, not a library's app_name
            if (i == 0) assertTrue(Hub.texts(f.requireView()).contains("iTourBuds"))
        }
    }
}
