/*
 * Runs the home menu's session screens under Robolectric from start to finish. Each test builds a
 * home screen with a point balance through Sessions, opens a screen from the menu by its label,
 * sets the microphone tone and taps the start button. It then runs the app until the shown texts
 * match or the time runs out. Loopback.ensure runs once per class and Sessions.finish runs after
 * each test, so tests share what Loopback sets up but never a running session. The media test adds
 * PlaybackCapture and a projection token that allows audio, so the consent and audio-policy steps
 * succeed.
 */
package com.raltevo.translatordevice.session

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.ui.activity.DoubleEarphoneActivity
import com.raltevo.translatordevice.home.ui.activity.InterpretActivity
import com.raltevo.translatordevice.home.ui.activity.TalkActivity
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.viewmodel.CaptureTranslateViewModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import android.app.ActivityOptions
import android.content.Intent
import android.media.AudioManager
import android.media.audiopolicy.AudioPolicy
import android.media.projection.IMediaProjection
import android.media.projection.IMediaProjectionCallback
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.cancel

/** Each online session from the home menu: the microphone hears a tone, the engine the gateway hands out answers. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            // Runs once, before the first test of the class, and every test here depends on what
            // it sets up.
            Loopback.ensure()
        }
    }

    /**
     * JUnit runs this after every test, including failing ones, so a session left running cannot
     * spill into the next test.
     */
    @org.junit.After
    fun finish() = Sessions.finish()

    /** Starts the session with [button] and runs it until [until] holds (at most 20 s: a slower machine takes longer). */
    private fun start(screen: Activity, button: Int, until: () -> Boolean = { hasLineAndTranslation(screen) }): List<String> {
        // The tone is set before the click, so it is in place when the session starts; the default
        // until needs both a recognised line and a translation.
        Sessions.microphoneTone()
        screen.findViewById<View>(button).performClick()
        // 20000 ms is only the upper bound on the wait; callers still assert on the texts this
        // returns.
        Sessions.runUntil(20000, services = true, done = until)
        // Printing the texts puts what the screen held into the test log, which helps when an
        // assertion fails.
        return Sessions.texts(screen).also { println("${screen.javaClass.simpleName}: $it") }
    }

    /**
     * Matches a whole entry such as "sentence 3: 1200 ms of audio, level -15 dBFS"; any other
     * level or text fails, because matches needs the full string.
     */
    private val line = Regex("sentence \\d+: \\d+ ms of audio, level -15 dBFS")
    /**
     * Only the opening bracket needs escaping; a lone closing bracket is already literal, so
     * "[zh-CN] sentence 3: anything" matches.
     */
    private val translation = Regex("\\[zh-CN] sentence \\d+: .*")

    /**
     * The two patterns may match different entries; an empty list of texts gives false.
     */
    private fun hasLineAndTranslation(screen: Activity) =
        Sessions.texts(screen).let { shown -> shown.any { it.matches(line) } && shown.any { it.matches(translation) } }

    private fun assertLineAndTranslation(shown: List<String>) {
        // The message is the whole list, so a failure shows every text the screen held.
        assertTrue(shown.toString(), shown.any { it.matches(line) })
        assertTrue(shown.toString(), shown.any { it.matches(translation) })
    }

    @Test
    fun simultaneousInterpretation() {
        // A balance of 10.0 lets the session start; noBalanceShowsTheCodesTip uses 0.0 to get the
        // tip instead.
        val home = Sessions.home(points = 10.0)
        // The cast fails the test at once if the menu entry opens a different screen.
        val screen = Sessions.openFromMenu(home, home.getString(R.string.现场同传)) as InterpretActivity
        assertLineAndTranslation(start(screen, R.id.ivOpenTranslate))
    }

    @Test
    fun meetingTranscription() {
        val home = Sessions.home(points = 10.0)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.会议转写)) as InterpretActivity
        // A transcription session is only checked for its first recognised line; no translation is
        // waited for.
        val shown = start(screen, R.id.ivOpenTranslate) { Sessions.texts(screen).any { it.startsWith("sentence 1:") } }
        assertTrue(shown.toString(), shown.any { it.startsWith("sentence 1:") })
    }

    @Test
    fun listeningMode() {
        val home = Sessions.home(points = 10.0)
        Sessions.microphoneTone()
        // the screen starts listening (left side) by itself once it has the microphone
        val screen = Sessions.openFromMenu(home, home.getString(R.string.倾听模式)) as TalkActivity
        // With no button click there is no start call, so the same wait and condition are run
        // directly.
        Sessions.runUntil(20000, services = true) { hasLineAndTranslation(screen) }
        assertLineAndTranslation(Sessions.texts(screen).also { println("TalkActivity: $it") })
        // the session's record is named after the screen
        val records = mutableListOf<TeleconferenceRecord>()
        // The query runs on its own thread and join waits for it, so the list is full before it is
        // read; records are selected by FACE_TO_FACE_DIALOGUE's name.
        thread { records += DatabaseManager.getDb().teleconferenceRecordDao.getRecordList(LxService.FACE_TO_FACE_DIALOGUE.name) }.join()
        // Compared as a set, so several records pass as long as every one carries the screen's
        // title.
        assertEquals(setOf(screen.getString(R.string.倾听模式)), records.map { it.subheadTitle }.toSet())
        // the 22 Pro goes while a paired Z50S stays connected: the screen stays open
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, false)
        MMKVUtils.putBoolean(MMKVConstant.PAIR_Z50S, true)
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_Z50S, true)
        // The three flags are written before the post, so whatever the subscribers check sees the
        // new connection state.
        EventBus.getDefault().post(TwsConnectEvent())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun twoEarbudConversation() {
        val home = Sessions.home(points = 10.0)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.双耳机对话)) as DoubleEarphoneActivity
        assertLineAndTranslation(start(screen, R.id.ivOpenTranslate))
    }

    /** A session merged into the last record stamps that record's finish time (a call that never returns is cut off after 5 s). */
    @Test
    fun mergedSessionStampsTheRecordsFinishTime() {
        val home = Sessions.home(points = 10.0)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.现场同传)) as InterpretActivity
        // ViewModelProvider on the screen returns the screen's own stored ViewModel, so the test
        // drives the same instance the screen uses.
        val vm = ViewModelProvider(screen)[CaptureTranslateViewModel::class.java]
        // The session id includes Sessions.uid and is used below to read the record back.
        val record = TeleconferenceRecord().apply { sessionId = "merge-" + Sessions.uid; lxService = LxService.LIVE.name }
        thread { DatabaseManager.getDb().teleconferenceRecordDao.save(record) }.join()
        val merged = CountDownLatch(1)
        // A daemon watchdog cancels viewModelScope if the merge has not finished within 5 s. A
        // stuck coroutine then ends, and the test fails on its assert instead of hanging.
        thread(isDaemon = true) { if (!merged.await(5, TimeUnit.SECONDS)) vm.viewModelScope.cancel() }
        vm.mergerTeleconferenceRecord(record)
        // This is an identity check: the merge must publish this very object.
        Sessions.runUntil(5000) { vm.teleconferenceRecord.value === record }
        // Releasing the latch lets the watchdog's await return true, so it leaves the scope alone.
        merged.countDown()
        val stored = mutableListOf<TeleconferenceRecord?>()
        thread { stored += DatabaseManager.getDb().teleconferenceRecordDao.getMutableSessionId(record.sessionId!!) }.join()
        // single() fails if the id matches no record or several; a finish time above 0 shows the
        // merge stamped it.
        assertTrue(stored.single()!!.finishRecordTime > 0)
    }

    /** The phone's own audio (MediaProjection playback capture, DoubleEarphoneService) is translated. */
    @Test
    @Config(shadows = [PlaybackCapture::class])
    fun mediaInterpreting() {
        val home = Sessions.home(points = 10.0)
        // From here on Settings.canDrawOverlays reports true for the app.
        ShadowSettings.setCanDrawOverlays(true)
        val screen = Sessions.openFromMenu(home, home.getString(R.string.影音同传)) as InterpretActivity
        Sessions.microphoneTone() // here: what other apps play
        screen.findViewById<View>(R.id.ivOpenTranslate).performClick()
        // the system's consent screen; the user allows the capture and it hands back its token
        val consentScreen = screen.getSystemService(MediaProjectionManager::class.java)!!.createScreenCaptureIntent().component
        // Polls for up to 10 s. Each round takes the next activity started for result and skips
        // any that is not the consent screen. The app is run for 100 ms only when nothing is
        // queued.
        val end = System.currentTimeMillis() + 10000
        var consent = shadowOf(screen).nextStartedActivityForResult
        while (consent?.intent?.component != consentScreen && System.currentTimeMillis() < end) {
            if (consent == null) Sessions.runFor(100)
            consent = shadowOf(screen).nextStartedActivityForResult
        }
        // Covers the loop ending at the deadline without reaching the consent screen.
        if (consent == null || consent.intent.component != consentScreen) throw AssertionError("no capture consent asked")
        // MediaProjectionManager reads a consent result's projection as a binder under
        // EXTRA_MEDIA_PROJECTION.
        val token = Bundle().apply { putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, ConsentToken()) }
        // Delivers RESULT_OK with the token to the screen's result handling for that intent, as
        // the system does once the user allows.
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, Intent().putExtras(token))
        Sessions.runUntil(20000, services = true) { hasLineAndTranslation(screen) }
        assertLineAndTranslation(Sessions.texts(screen).also { println("media: $it") })
    }

    /** The token the consent screen hands back: a projection that may capture audio. */
    private class ConsentToken : IMediaProjection.Stub() {
        override fun start(callback: IMediaProjectionCallback?) {}
        override fun stop() {}
        /**
         * The token allows audio only; video and secure video are refused.
         */
        override fun canProjectAudio() = true
        override fun canProjectVideo() = false
        override fun canProjectSecureVideo() = false
        override fun applyVirtualDisplayFlags(flags: Int) = flags
        override fun registerCallback(callback: IMediaProjectionCallback?) {}
        override fun unregisterCallback(callback: IMediaProjectionCallback?) {}
        override fun getLaunchCookie(): ActivityOptions.LaunchCookie? = null
        override fun setLaunchCookie(cookie: ActivityOptions.LaunchCookie?) {}
        override fun getTaskId() = -1
        override fun setTaskId(taskId: Int) {}
        override fun isValid() = true
        override fun notifyVirtualDisplayCreated(displayId: Int) {}
    }

    @Test
    fun noBalanceShowsTheCodesTip() {
        val home = Sessions.home(points = 0.0, mchat = true)
        // rc_high names the menu list that holds this entry.
        val screen = Sessions.openFromMenu(home, home.getString(R.string.同声传译), R.id.rc_high) as InterpretActivity
        val tip = screen.getString(R.string.余额不足请先充值)
        start(screen, R.id.ivOpenTranslate) { Sessions.dialogTexts(screen).contains(tip) }
        val dialog = Sessions.dialogTexts(screen)
        println("dialog: $dialog")
        assertTrue(dialog.toString(), dialog.contains(tip))
        // The balance is still exactly 0.0 (delta 0.0), so the refused start charged nothing.
        assertEquals(0.0, Loopback.gateway.balanceOf(Sessions.uid), 0.0)
    }

    /** A quota check failing with a code other than 4007 during a session (GetQuota2's -1) stops it with the "poor network" tip. */
    @Test
    fun failedQuotaCheckStopsTheSession() {
        val home = Sessions.home(points = 10.0)
        // Set before the screen opens, so every quota check this user's session makes fails with
        // code 60010.
        Loopback.engines.refuseQuota(Sessions.uid, "60010")
        val screen = Sessions.openFromMenu(home, home.getString(R.string.现场同传)) as InterpretActivity
        val poorNetwork = screen.getString(R.string.网络信号较差)
        // Waits until the latest toast's text equals the poor-network text.
        start(screen, R.id.ivOpenTranslate) { ShadowToast.getTextOfLatestToast() == poorNetwork }
        assertEquals(poorNetwork, ShadowToast.getTextOfLatestToast())
        // stopped: neither the clock nor the lines move on (what was under way when it stopped has had time to land)
        Sessions.runFor(2000, services = true)
        // One snapshot is taken and another follows 2 s later; equal lists show that nothing new
        // arrived.
        val shown = Sessions.texts(screen)
        Sessions.runFor(2000, services = true)
        assertEquals(shown, Sessions.texts(screen))
    }
}

/** The system audio service's side of playback capture (Robolectric has none): it accepts the capture policy the app registers. */
@Implements(AudioManager::class)
class PlaybackCapture : ShadowAudioManager() {
    /**
     * Takes the place of AudioManager.registerAudioPolicyStatic: it gives the policy a
     * registration and reports SUCCESS, so the app's capture setup goes on.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun registerAudioPolicyStatic(policy: AudioPolicy): Int {
            // identityHashCode makes the name differ between policy objects within one run.
            policy.setRegistration("capture-" + System.identityHashCode(policy))
            return AudioManager.SUCCESS
        }
    }
}
