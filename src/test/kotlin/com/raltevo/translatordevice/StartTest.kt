/*
 * Checks a first start with no stored account. The application is the app's own class, and the
 * launcher leads from the splash screen to the login screen, which shows some text. With screens =
 * 2, whatever the login screen starts stays queued and is not built.
 */
package com.raltevo.translatordevice

import com.raltevo.translatordevice.app.App
import com.raltevo.translatordevice.login.LoginActivity
import com.raltevo.translatordevice.login.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    @Test
    fun newUserSeesSplashThenLogin() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val shown = StartApp.follow(StartApp.launcher(), screens = 2)
        assertEquals(SplashActivity::class.java, shown[0].javaClass)
        assertEquals(LoginActivity::class.java, shown[1].javaClass)
        assertTrue(StartApp.visibleTexts(shown[1].window.decorView).isNotEmpty())
    }
}
