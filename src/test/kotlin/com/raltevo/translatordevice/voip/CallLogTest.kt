/*
 * Drives two VoIP-screen flows under Robolectric. The first is the call log, where a saved
 * answered call and a device contact must appear and lead to the right screens. The second is the
 * opening-sentence screen, where the translated sentence must be saved per target language. Each
 * test logs in through VoipStart and prepares data directly in the app's databases, its singletons
 * or a registered contacts provider. It then moves between screens by popping each started intent
 * with VoipStart.nextActivity and building it with VoipStart.open, because Robolectric only
 * records started activities. Waits go through VoipStart.idle or waitFor so the main looper and
 * background threads make progress.
 */
package com.raltevo.translatordevice.voip

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.CallMsg
import com.raltevo.translatordevice.home.data.CallRecord
import com.raltevo.translatordevice.home.db.CallMsgDBHelper
import com.raltevo.translatordevice.home.db.CallRecordDBHelper
import com.raltevo.translatordevice.home.ui.activity.CallRecordDetailActivity
import com.raltevo.translatordevice.home.ui.activity.ContactActivity
import com.raltevo.translatordevice.home.ui.activity.NewPrologueActivity
import com.raltevo.translatordevice.home.ui.activity.SMSActivity
import com.raltevo.translatordevice.home.ui.activity.VoipPhoneActivity
import com.raltevo.translatordevice.utils.PrologueManage
import com.raltevo.translatordevice.utils.UserCostUtil
import com.raltevo.translatordevice.voip.data.CallState
import com.raltevo.translatordevice.voip.data.ContactVoIP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallLogTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /** The device's contacts provider: keeps the phone rows inserted through the ContentResolver. */
    class DeviceContacts : ContentProvider() {
        /**
         * Rows are kept in insertion order; a row's position plus one is the id that insert
         * returned for it.
         */
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The copy constructor keeps later changes to the caller's ContentValues out of the
            // stored row.
            rows += ContentValues(values)
            // The id is the new row count, so the first insert returns the given uri with /1
            // appended.
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        /**
         * Ignores the uri, selection, args and sort order: every query returns all stored rows,
         * and a requested column that a row lacks comes back as null.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply {
                // Phone.DISPLAY_NAME, used on insert, and Contacts.DISPLAY_NAME name the same
                // column, so rows sort by the name that was stored.
                rows.sortedBy { it.getAsString(ContactsContract.Contacts.DISPLAY_NAME) }
                    .forEach { r -> addRow(projection!!.map { r.getAsString(it) }) }
            }
        /**
         * The flows only insert and query, so the type is unknown and delete and update report
         * zero rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** VoIP screen → contacts/call log → a contact's history → the answered call's record; the contacts tab lists the device's contacts. */
    @Test
    fun callLogHistoryAndContacts() {
        // Registered under the contacts authority before any insert, so the resolver calls below
        // and the contacts tab reach this provider.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        // The number stored here is the one the contacts tab must hand back to the VoIP screen at
        // the end of the test.
        app.contentResolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContentValues().apply {
            put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Anna Weber")
            put(ContactsContract.CommonDataKinds.Phone.NUMBER, "4930123456")
        })
        // The uid is not needed here; only the home activity is used.
        val (_, home) = VoipStart.loggedInHome("8613800000006")
        // an answered call to 14155550100 saved the way the in-call screen and UserCostUtil save it
        val record = CallRecord()
        // Dated one minute back; the message then spans 1000 to 3000 ms after this date, and the
        // call ends 42000 ms after it.
        record.date = System.currentTimeMillis() - 60000
        record.lanFrom = "en-US"
        record.lanTo = "zh-CN"
        // The returned id links the message below and the cost record to this call record.
        val recordId = CallRecordDBHelper.getInstance().insert(record)
        val msg = CallMsg()
        msg.recordId = recordId
        msg.source = "Hello, is this the hotel?"
        msg.target = "你好，是酒店吗？"
        msg.lanFrom = "en-US"
        msg.lanTo = "zh-CN"
        msg.startTime = record.date + 1000
        msg.endTime = record.date + 3000
        // The detail screen opened later must show this message's source and target.
        CallMsgDBHelper.getInstance().insertMsg(msg)
        // The UserCostUtil singleton carries the call's fields; once set, saveCallRecord writes
        // the call-log entry listed under 14155550100 and pointing back to recordId.
        val cost = UserCostUtil.getInstance()
        cost.phoneNumber = "14155550100"
        cost.name = ""
        cost.setFromLan("en-US")
        cost.setToLan("zh-CN")
        cost.callType = "1"
        cost.setStartTime(record.date.toString())
        cost.setSecondTime(record.date.toString())
        // End minus start gives a 42000 ms call.
        cost.setEndTime((record.date + 42000).toString())
        cost.callState = CallState.Answered
        cost.setCallRecordId(recordId)
        cost.saveCallRecord(app, 2)

        val phone = VoipStart.phoneScreen(home)
        // iv_contact starts ContactActivity, which is popped and built on the next line.
        phone.findViewById<View>(R.id.iv_contact).performClick()
        val contacts = VoipStart.open<ContactActivity>(VoipStart.nextActivity()!!)
        // 500 ms of virtual time let the list load before it is searched.
        VoipStart.idle(500)
        val keypad = contacts.findViewById<android.widget.ImageView>(R.id.img_dial)
        assertTrue(keypad.isShown && keypad.drawable != null && "Keypad" in VoipStart.texts(contacts))
        // Clicks the RecyclerView row showing the number, that is, the saved call-log entry.
        VoipStart.clickItem(contacts.window.decorView, "14155550100")
        val historyIntent = VoipStart.nextActivity()!!
        assertEquals(SMSActivity::class.java.name, historyIntent.component!!.className)
        // The history screen receives the contact as a ContactVoIP extra carrying the number.
        assertEquals("14155550100", (historyIntent.getParcelableExtra<ContactVoIP>("contact"))!!.number)
        val history = VoipStart.open<SMSActivity>(historyIntent)
        VoipStart.idle(500)
        println("HISTORY: " + VoipStart.texts(history))
        val list = history.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecyclerView)
        // Exactly one entry: the record saved above.
        assertEquals(1, list.adapter!!.itemCount)
        // The row exists because VoipStart.open ran setup, which lays out the activity.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detailIntent = VoipStart.nextActivity()!!
        assertEquals(CallRecordDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = VoipStart.open<CallRecordDetailActivity>(detailIntent)
        VoipStart.idle(500)
        // The detail screen stays open, so it found the record.
        assertFalse(detail.isFinishing)
        val shown = VoipStart.texts(detail)
        // The assertion message lists the visible texts when a line is missing.
        assertTrue(shown.toString(), "Hello, is this the hotel?" in shown && "你好，是酒店吗？" in shown)

        // the contacts tab lists the device contact; choosing it goes back to the VoIP screen with that number
        contacts.findViewById<View>(R.id.tv_contact).performClick()
        VoipStart.idle(500)
        // Clicks the row of the contact inserted through the provider at the start.
        VoipStart.clickItem(contacts.window.decorView, "Anna Weber")
        val back = VoipStart.nextActivity()!!
        assertEquals(VoipPhoneActivity::class.java.name, back.component!!.className)
        assertEquals("4930123456", back.getParcelableExtra<ContactVoIP>("contact")!!.number)
        // Picking a contact also finishes the contacts screen.
        assertTrue(contacts.isFinishing)
    }

    /**
     * VoIP screen → Settings → Opening sentence. English → Chinese by default: the online text engine (points
     * granted) translates the English sentence for the far end and it is saved; after swapping to an English target the
     * English sentence is saved for that language.
     */
    @Test
    fun openingSentenceIsSaved() {
        val (uid, home) = VoipStart.loggedInHome("8613800000007")
        // The balance lets the online text engine translate the sentence.
        Loopback.gateway.grantBalance(uid, 5.0)
        val phone = VoipStart.phoneScreen(home)
        // Reaches the screen through the VoIP screen's Settings popup.
        val intent = VoipStart.settingsItem(phone, "Opening sentence")
        assertEquals(NewPrologueActivity::class.java.name, intent.component!!.className)
        val screen = VoipStart.open<NewPrologueActivity>(intent)
        val prologue = screen.findViewById<android.widget.TextView>(R.id.edit_prologue)
        // The engine's output is the source text prefixed by the target language tag in brackets,
        // the same form translatesBothWays expects.
        val toChinese = "[zh-Hans] I'm going to use a translator to talk to you, is that okay?"
        // Waits up to 8 s for the translation to arrive; on failure the message shows the current
        // text.
        assertTrue(prologue.text.toString(), VoipStart.waitFor(8000) { prologue.text.toString() == toChinese })
        // The stored sentence equals the shown one.
        assertEquals(toChinese, PrologueManage.getPrologueBean().source)
        // English → Chinese by default; the screen's swap button makes the call's target English
        screen.findViewById<View>(R.id.iv_switch).performClick()
        // A one-second pause: the condition is always false, so it only lets time and threads run.
        VoipStart.waitFor(1000) { false }
        println("PROLOGUE: " + VoipStart.texts(screen))
        val saved = PrologueManage.getPrologueBean()
        val edit = prologue.text.toString()
        // With an English target the sentence stays untranslated.
        assertEquals("I'm going to use a translator to talk to you, is that okay?", edit)
        assertEquals(edit, saved.source)
        // The sentence is also stored under the new target language and is read back by that key.
        assertEquals(saved.source, PrologueManage.getPrologueBeanMsg(saved.to!!))
    }
}
