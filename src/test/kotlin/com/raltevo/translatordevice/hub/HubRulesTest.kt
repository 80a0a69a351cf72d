/*
 * Checks two rules the home screen applies: which menu entries appear for the stored device flags,
 * and when a published release leads to an update prompt. Both tests start from Hub.home against
 * the shared loopback gateway. The release test compares each release with the 1.4.10 version name
 * that Hub.loggedIn installs.
 */
package com.raltevo.translatordevice.hub

import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HubRulesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            // Runs once per class, before any test uses Loopback.gateway.
            Loopback.ensure()
        }
    }

    /** The home menu follows the device flags: a TX06 adds its items, two kinds of device at once hide them again. */
    @Test
    fun homeMenuShowsItemsOnlyForTheDevicePresent() {
        val home = Hub.home()
        // Re-read on each call, so every assertion sees the menu as currently rendered.
        fun menu() = Hub.texts(Hub.tab(home, 0)!!.requireView())
        val speaker = home.getString(R.string.外放模式)
        val offline = home.getString(R.string.离线同传)
        assertTrue(menu().contains(offline))
        assertFalse(menu().contains(speaker))

        // The flags are stored before Tex06Event is posted, and the looper is idled so the menu
        // rebuilds before it is read.
        MMKVUtils.putBoolean(MMKVConstant.PAIR_TX06, true)
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_TX06, true)
        EventBus.getDefault().post(Tex06Event(true))
        Hub.idle()
        assertTrue(menu().toString(), menu().containsAll(listOf(speaker, home.getString(R.string.AI智能问答), offline)))
        assertFalse(menu().contains(home.getString(R.string.现场同传)))

        // Adding TWO_TX06 to the flags set above hides the speaker item again.
        MMKVUtils.putBoolean(MMKVConstant.TWO_TX06, true)
        EventBus.getDefault().post(Tex06Event(true))
        Hub.idle()
        assertFalse(menu().contains(speaker))
    }

    /** A newer release flagged forceUpdate asks at once; the same version asks nothing; a patch release is offered. */
    @Test
    fun updateCheckForcesOnlyANewerForcedRelease() {
        val gw = Loopback.gateway
        try {
            gw.publishRelease("HeadsetAndroid", "1.4.10", "http://127.0.0.1/app.apk", "", "forceUpdate")
            Hub.home()
            // A check that should change nothing gives no signal to wait for, so one second of
            // real time passes before both flags are asserted false.
            Hub.runFor(1000)
            assertFalse(Config.hasNewVersion)
            assertFalse(Config.isForceUpdates)

            // a patch release that adds a segment to the current version is offered, unforced
            gw.publishRelease("HeadsetAndroid", "1.4.10.1", "http://127.0.0.1/app.apk", "", "")
            Hub.home()
            com.raltevo.translatordevice.signin.SignIn.waitUntil("the patch release") { Config.hasNewVersion }
            assertFalse(Config.isForceUpdates)

            gw.publishRelease("HeadsetAndroid", "1.5.0", "http://127.0.0.1/app.apk",
                "[{\"lan\":\"en-US\",\"content\":\"Faster pairing\"}]", "forceUpdate")
            Hub.home()
            com.raltevo.translatordevice.signin.SignIn.waitUntil("the forced update") { Config.isForceUpdates }
            assertTrue(Config.isForceUpdates)
            val asked = Hub.texts(ShadowDialog.getLatestDialog()!!.window!!.decorView)
            assertTrue(asked.toString(), asked.contains("1.5.0") && asked.contains("Faster pairing"))
        } finally {
            // Puts back an unforced release equal to the installed version, so later tests on the
            // shared gateway see no update.
            gw.publishRelease("HeadsetAndroid", "1.4.10", "http://127.0.0.1/app.apk", "", "")
        }
    }
}
