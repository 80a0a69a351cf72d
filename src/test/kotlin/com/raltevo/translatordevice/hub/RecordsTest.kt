/*
 * Robolectric tests for the records tab and the screens it leads to: detail, playback, sentence
 * correction, search and rename, text and subtitle export, and AI summary. Records are written
 * straight through the app's DAOs, on a worker thread that is joined, so the rows exist before any
 * screen reads them. `recordTab` then posts `NotifyRecordEvent` and switches to tab 1 so the list
 * reloads. `row` polls until a row is attached. `FileProvider`'s static root cache is emptied
 * before each test, because every test has its own data folder and exports are read back through a
 * provider URI. Player setup is static on `ShadowMediaPlayer` and must happen before the record is
 * opened.
 */
package com.raltevo.translatordevice.hub

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.event.NotifyRecordEvent
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.ui.activity.AiSummarizeActivity
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.data.CallMsg
import com.raltevo.translatordevice.home.data.CallRecord
import com.raltevo.translatordevice.home.db.CallMsgDBHelper
import com.raltevo.translatordevice.home.db.CallRecordDBHelper
import com.raltevo.translatordevice.record.ui.HistoryDetailActivity
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.raltevo.translatordevice.signin.SignIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            // Runs once for the class, before any test seeds the gateway or opens a screen.
            Loopback.ensure()
        }
    }

    /** FileProvider keeps the roots it read in a static map, while each test has its own data folder. */
    @Before
    fun freshFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** What a session screen stores when it ends: the record and its sentences, through the app's DAOs. */
    private fun saveSession(sessionId: String, title: String, vararg lines: Pair<String, String>, service: String = "SIMULTANEOUS_INTERPRETATION",
                            filePath: String? = null) = thread {
        // Runs inside `thread { }`, and the `join()` at the end makes `saveSession` return only
        // after both the record and every sentence are saved.
        val db = DatabaseManager.getDb()
        db.teleconferenceRecordDao.save(TeleconferenceRecord().apply {
            this.sessionId = sessionId
            lxService = service
            subtype = service
            subheadTitle = title
            createTime = System.currentTimeMillis().toString()
            lanFrom = "en-US"
            lanTo = "zh-CN"
            // Null by default, which stores a record with no audio file.
            this.filePath = filePath
        })
        lines.forEachIndexed { i, (source, target) ->
            db.recordDetailDao.save(RecordDetail().apply {
                this.sessionId = sessionId
                this.source = source
                this.target = target
                fromLan = "en-US"
                toLan = "zh-CN"
                // Adding the index gives each sentence its own increasing time, for example t and
                // t+1 for two lines, so their order is fixed.
                createTime = (System.currentTimeMillis() + i).toString()
                isFinal = true
            })
        }
    }.join()

    private fun recordTab(home: NewMainHomeActivity): RecyclerView {
        // Posted before the tab is shown, so the records list reloads and picks up records saved
        // after the home screen was built.
        EventBus.getDefault().post(NotifyRecordEvent())
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.main_record
        Hub.runFor(500)
        // Tab index 1 is the records tab selected above.
        return Hub.tab(home, 1)!!.requireView().findViewById(R.id.rcv)
    }

    /** The row of [list] showing [title], once the list (loaded on the database's threads) shows it. */
    private fun row(list: RecyclerView, title: String): View {
        var row: View? = null
        SignIn.waitUntil("a row '$title'") {
            // Only rows attached to the `RecyclerView` are searched, so the wanted row must be
            // among those laid out on screen.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { Hub.texts(it).contains(title) }
            row != null
        }
        return row!!
    }

    @Test
    fun savedRecordShowsInRecordsAndOpensItsDetail() {
        val home = Hub.home()
        saveSession("web-a1", "Budget meeting", "We agreed on the budget." to "我们就预算达成了一致。")
        val list = recordTab(home)
        row(list, "Budget meeting").findViewById<View>(R.id.root_item).performClick()
        // The detail screen started by the row click.
        val detail = Hub.next(HistoryDetailActivity::class.java)
        SignIn.waitUntil("the record's sentence") { Hub.texts(detail).any { it.contains("We agreed on the budget.") } }
    }

    /**
     * A record whose audio file is there but cannot be opened, opened from the records tab. The player is as strict as
     * a device's: a call its state does not allow fails (Robolectric's default lets it pass).
     */
    private fun openUnreadableRecord(home: NewMainHomeActivity, sessionId: String, title: String) =
        openRecordWithAudio(home, sessionId, title) { ShadowMediaPlayer.addException(it, IOException("cannot open $it")) }

    /** As above, with the record's audio given to the player by [audio] (it cannot be opened, or takes time to prepare). */
    private fun openRecordWithAudio(home: NewMainHomeActivity, sessionId: String, title: String, audio: (DataSource) -> Unit): HistoryDetailActivity {
        // Every player created after this point asserts on a call its state does not allow, so
        // such a call fails the test instead of passing quietly.
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT) }
        // A 44-byte file of zeros, so the record's audio path points at a file that exists.
        val file = File(home.filesDir, "$sessionId.wav").apply { writeBytes(ByteArray(44)) }
        // The player's behaviour is registered for this path's data source before the record is
        // saved and opened, so the first player the detail screen makes already gets it.
        audio(DataSource.toDataSource(file.absolutePath))
        saveSession(sessionId, title, "The audio is lost." to "音频丢失了。", filePath = file.absolutePath)
        // A fresh `recordTab` call reloads the list, so the record just saved appears in it.
        row(recordTab(home), title).findViewById<View>(R.id.root_item).performClick()
        return Hub.next(HistoryDetailActivity::class.java)
    }

    @Test
    fun recordWhoseAudioCannotBeOpenedStillOpens() {
        val detail = openUnreadableRecord(Hub.home(), "web-f1", "Lost audio")
        SignIn.waitUntil("the record's sentence") { Hub.texts(detail).any { it.contains("The audio is lost.") } }
    }

    @Test
    fun recordWhoseAudioIsStillPreparingOpens() {
        // A 60 s clip that takes 2 s to prepare, so the screen opens while its player is still
        // preparing.
        val detail = openRecordWithAudio(Hub.home(), "web-f3", "Slow audio") { ShadowMediaPlayer.addMediaInfo(it, ShadowMediaPlayer.MediaInfo(60_000, 2_000)) }
        SignIn.waitUntil("the record's sentence") { Hub.texts(detail).any { it.contains("The audio is lost.") } }
    }

    @Test
    fun playOnARecordWhoseAudioCannotBeOpenedKeepsTheScreen() {
        val detail = openUnreadableRecord(Hub.home(), "web-f2", "Lost audio too")
        SignIn.waitUntil("the record's sentence") { Hub.texts(detail).any { it.contains("The audio is lost.") } }
        detail.findViewById<View>(R.id.ib_play).performClick()
        Hub.runFor(500)
        // The screen must still be open, not finishing, and still show its sentence after the
        // failed play.
        assertTrue(Hub.texts(detail).toString(), !detail.isFinishing && Hub.texts(detail).any { it.contains("The audio is lost.") })
    }

    @Test
    fun correctedSentenceKeepsItsHighlight() {
        val home = Hub.home()
        saveSession("web-e1", "Budget notes", "We agreed on the budget." to "我们就预算达成了一致。")
        // the whole sentence was highlighted in the session screen
        thread {
            val dao = DatabaseManager.getDb().recordDetailDao
            // "We agreed on the budget." is 24 characters long, so the range 0,24 covers the whole
            // sentence.
            dao.update(dao.getRecordBySessionId2("web-e1").single().apply { comments = mutableListOf("0,24") })
        }.join()
        row(recordTab(home), "Budget notes").findViewById<View>(R.id.root_item).performClick()
        val detail = Hub.next(HistoryDetailActivity::class.java)
        var source: View? = null
        SignIn.waitUntil("the record's sentence") {
            // The first bound `tv_source` in the list, which stays null until the detail rows are
            // bound.
            source = detail.findViewById<RecyclerView>(R.id.rcv).findViewById(R.id.tv_source)
            source != null
        }
        // long-pressing the sentence opens its correction, which is saved with the shorter text
        source!!.performLongClick()
        Hub.idle()
        // The correction editor is shown as a dialog, the newest one.
        val editor = latestPopup()
        editor.findViewById<EditText>(R.id.editContent).setText("We agreed.")
        editor.findViewById<View>(R.id.save).performClick()
        var saved: RecordDetail? = null
        SignIn.waitUntil("the corrected sentence stored") {
            // Read again on each poll, on a joined worker thread, until the stored sentence has
            // the new text.
            thread { saved = DatabaseManager.getDb().recordDetailDao.getRecordBySessionId2("web-e1").single() }.join()
            saved?.source == "We agreed."
        }
        // The highlight is cut to the new text: "We agreed." is 10 characters long, so 0,24
        // becomes 0,10.
        assertEquals(listOf("0,10"), saved!!.comments)
    }

    @Test
    fun searchKeepsOnlyMatchingTitles() {
        val home = Hub.home()
        saveSession("web-b1", "Supplier call", "Hello." to "你好。")
        saveSession("web-b2", "Team lunch", "Hi." to "嗨。")
        val list = recordTab(home)
        val search = Hub.tab(home, 1)!!.requireView().findViewById<EditText>(R.id.et_search)
        search.setText("Suppl")
        // The list filters on each text change, so no button is pressed; "Suppl" matches only the
        // first title.
        SignIn.waitUntil("only 'Supplier call' in the list") { Hub.texts(list).let { it.contains("Supplier call") && !it.contains("Team lunch") } }

        // a record renamed through its menu is found under its new title
        row(list, "Supplier call").findViewById<View>(R.id.history_more).performClick()
        Hub.runFor(300)
        // Chooses title editing from the row's menu, which is the newest dialog.
        Hub.clickText(latestPopup(), home.getString(R.string.编辑标题))
        // Found by its fragment tag, since it is a `DialogFragment` and not a plain dialog.
        val edit = home.supportFragmentManager.findFragmentByTag("标题编辑弹窗") as androidx.fragment.app.DialogFragment
        edit.dialog!!.findViewById<EditText>(R.id.ed_title).setText("Vendor call")
        edit.dialog!!.findViewById<View>(R.id.tv_sure).performClick()
        // the row shows the new title at once; it is stored on the database's threads
        SignIn.waitUntil("the new title stored") {
            var stored = false
            // A stored title containing "Vendor" proves the rename reached the database, not just
            // the row on screen.
            thread { stored = DatabaseManager.getDb().teleconferenceRecordDao.searchRecordListAll("Vendor").isNotEmpty() }.join()
            stored
        }
        // Searched only after the store is confirmed, so the filtered list reads the new title.
        search.setText("Vendor")
        Hub.runFor(500)
        assertTrue(Hub.texts(list).toString(), Hub.texts(list).contains("Vendor call"))
    }

    @Test
    fun exportAsTextSharesAFileWithTheSentences() {
        val home = Hub.home()
        saveSession("web-c1", "Export me", "First line." to "第一行。")
        val list = recordTab(home)
        row(list, "Export me").findViewById<View>(R.id.history_more).performClick()
        Hub.runFor(300)
        Hub.clickText(latestPopup(), home.getString(R.string.导出))
        // shown once the record's sentences are found (a database read)
        SignIn.waitUntil("the export dialog") { home.supportFragmentManager.findFragmentByTag("导出历史记录的弹窗") != null }
        // Lets the export dialog's view be created before its buttons are looked up.
        Hub.idle()
        val export = home.supportFragmentManager.findFragmentByTag("导出历史记录的弹窗") as androidx.fragment.app.DialogFragment
        export.dialog!!.findViewById<View>(R.id.tv_txt).performClick()
        // A share chooser wrapping the send intent, which the next lines unwrap.
        val chooser = Hub.started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The shared file is read back through its provider URI, the path that needs the
        // `FileProvider` cache emptied before each test.
        val text = RuntimeEnvironment.getApplication().contentResolver.openInputStream(uri)!!.reader().readText()
        assertTrue(text, text.contains("First line.") && text.contains("第一行。"))
    }

    @Test
    fun voipCallExportsSubtitlesWithEachSentenceOnce() {
        val home = Hub.home()
        // a translated phone call, stored as the in-call screen stores it: the call, its message, and its record row
        thread {
            // The call is placed one minute in the past, with its one message running from 1 s to
            // 3 s into it.
            val start = System.currentTimeMillis() - 60000
            // The call's row id is kept in the record's `startRecordTime` below, which links the
            // record to this call's messages.
            val recordId = CallRecordDBHelper.getInstance().insert(CallRecord().apply { date = start; lanFrom = "en-US"; lanTo = "zh-CN" })
            CallMsgDBHelper.getInstance().insertMsg(CallMsg().apply {
                this.recordId = recordId
                source = "Is this the hotel?"
                target = "是酒店吗？"
                lanFrom = "en-US"
                lanTo = "zh-CN"
                startTime = start + 1000
                endTime = start + 3000
            })
            DatabaseManager.getDb().teleconferenceRecordDao.save(TeleconferenceRecord().apply {
                sessionId = "web-e1"
                lxService = "VOIP_TELEPHONE_TRANSLATION"
                subtype = "VOIP_TELEPHONE_TRANSLATION"
                subheadTitle = "Hotel call"
                // Shown after the title in parentheses, which is why the row is looked up as
                // "Hotel call(14155550100)".
                groupID = "14155550100"
                createTime = System.currentTimeMillis().toString()
                startRecordTime = recordId
                lanFrom = "en-US"
                lanTo = "zh-CN"
            })
        }.join()
        val list = recordTab(home)
        row(list, "Hotel call(14155550100)").findViewById<View>(R.id.history_more).performClick()
        Hub.runFor(300)
        Hub.clickText(latestPopup(), home.getString(R.string.导出))
        SignIn.waitUntil("the export dialog") { home.supportFragmentManager.findFragmentByTag("导出历史记录的弹窗") != null }
        Hub.idle()
        val export = home.supportFragmentManager.findFragmentByTag("导出历史记录的弹窗") as androidx.fragment.app.DialogFragment
        // Exports as subtitles rather than plain text.
        export.dialog!!.findViewById<View>(R.id.tv_srt).performClick()
        val send = Hub.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        val text = RuntimeEnvironment.getApplication().contentResolver.openInputStream(uri)!!.reader().readText()
        // one cue: its sentence once, then the translation
        assertEquals(text, 1, text.split("Is this the hotel?").size - 1)
        assertTrue(text, text.contains("是酒店吗？"))
    }

    @Test
    fun aiSummaryOfATranscriptComesFromTheGatewayAndOpensTheSummaryScreen() {
        val home = Hub.home()
        // a transcription (ASR) record: its summary is shown as written, with no translation step
        saveSession("web-d1", "Weekly sync", "The release moves to Friday." to "",
            "Testing starts on Monday." to "", service = "ASR")
        val list = recordTab(home)
        row(list, "Weekly sync").findViewById<View>(R.id.history_more).performClick()
        Hub.runFor(300)
        Hub.clickText(latestPopup(), home.getString(R.string.ChatGPT总结))
        val summary = Hub.next(AiSummarizeActivity::class.java)
        // The summary text must include the record's own sentence.
        SignIn.waitUntil("the summary") { Hub.texts(summary).any { it.contains("The release moves to Friday.") } }

        // a translated record: the summary is first translated into its target language (text engine, needs points)
        Loopback.gateway.grantBalance(com.raltevo.translatordevice.utils.UserUtils.getCurrent().uid, 5.0)
        saveSession("web-d2", "Plan review", "Shipping is on Friday." to "周五发货。")
        row(recordTab(home), "Plan review").findViewById<View>(R.id.history_more).performClick()
        Hub.runFor(300)
        Hub.clickText(latestPopup(), home.getString(R.string.ChatGPT总结))
        val translated = SignIn.next(AiSummarizeActivity::class.java)
        // The "[zh-CN] " prefix marks the summary after it has gone through translation into the
        // record's target language.
        SignIn.waitUntil("the translated summary") { Hub.texts(translated).any { it.contains("[zh-CN] Shipping is on Friday.") } }
        // the summary is linked to its record, whose sentences the summary screen shows beside it
        var record: TeleconferenceRecord? = null
        thread { record = DatabaseManager.getDb().teleconferenceRecordDao.getMutableSessionId("web-d2") }.join()
        // The screen's "summaryId" extra, or -1 if it is absent, must equal the id stored on the
        // record.
        assertEquals(translated.intent.getIntExtra("summaryId", -1), record!!.summaryId)
        SignIn.waitUntil("the record's source and translation") {
            translated.findViewById<android.widget.TextView>(R.id.tv_source).text.contains("Shipping is on Friday.") &&
                translated.findViewById<android.widget.TextView>(R.id.tv_translation).text.contains("周五发货。")
        }
    }

    /**
     * Row menus, editors and popups are all dialogs here, so the newest dialog's decor view is the
     * one just opened.
     */
    private fun latestPopup(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView
}
