package com.raltevo.translatordevice

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Boots the app from its manifest, follows the screens it opens, and returns what each one shows. */
object StartApp {
    fun visibleTexts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView) {
            val t = (view.text?.toString() ?: "").ifEmpty { view.hint?.toString() ?: "" }
            if (t.isNotBlank()) out += t.trim()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
        return out
    }

    /**
     * Starts [intent] and then every activity started next, up to [screens] of them, letting [waitMs] pass on each.
     * The activity the last one starts is left for the caller to take.
     */
    fun follow(intent: Intent, screens: Int = 4, waitMs: Long = 3000, log: (String) -> Unit = ::println): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val shown = mutableListOf<Activity>()
        var next: Intent? = intent
        while (next != null && shown.size < screens) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            shown += activity
            log("== ${cls.simpleName}: " + visibleTexts(activity.window.decorView).joinToString(" | "))
            shadowOf(Looper.getMainLooper()).idleFor(waitMs, TimeUnit.MILLISECONDS)
            next = if (shown.size < screens) shadowOf(app).nextStartedActivity else shadowOf(app).peekNextStartedActivity()
            next?.let { log("-> started ${it.component?.className}") }
        }
        return shown
    }

    /**
     * A fresh process has no MQTT session: the one an earlier test in this JVM left is closed, and the helper is dropped,
     * so the next login's connect is not collapsed into a connect whose answer went with that test's main looper.
     */
    fun freshMqtt() {
        val mqtt = com.raltevo.translatordevice.mqtt.MQTTHelper.getInstance()
        if (mqtt.isConnect()) {
            mqtt.disconnect(null)
            val end = System.currentTimeMillis() + 3000
            while (mqtt.isConnect() && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            }
        }
        com.raltevo.translatordevice.mqtt.MQTTHelper.mInstance = null
    }

    fun launcher(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }
}

/** README's start command: `mvn -q test -Dtest=StartAppRun -Dsurefire.failIfNoSpecifiedTests=false`. */
@RunWith(RobolectricTestRunner::class)
class StartAppRun {
    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    @Test
    fun run() {
        println("application: " + RuntimeEnvironment.getApplication().javaClass.name)
        StartApp.follow(StartApp.launcher())
    }
}
