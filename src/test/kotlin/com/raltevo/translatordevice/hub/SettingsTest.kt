/*
 * Tests the settings tab and the screens it leads to: account edits, logout, app language, font
 * size, server nodes, the privacy checklist, help pages, feedback with a picture, earbud unbinding
 * and speech language. Each test starts from Hub.home and reaches a screen either by clicking a
 * settings row by its string or by starting the activity as its row would. Results are checked on
 * the loopback gateway and in local storage. Edits the back end confirms over MQTT need the
 * session online first and are then pumped with confirmUserInfo. Gallery answers media store
 * queries for the picture picker.
 */
package com.raltevo.translatordevice.hub

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.home.ui.activity.LanguageSelectionActivity
import com.raltevo.translatordevice.home.ui.activity.ServerNodeActivity
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.login.LastLoginActivity
import com.raltevo.translatordevice.login.SplashActivity
import com.raltevo.translatordevice.setting.activity.AccountActivity
import com.raltevo.translatordevice.signin.SignIn
import com.raltevo.translatordevice.setting.activity.BasicUserInfoActivity
import com.raltevo.translatordevice.setting.activity.CheckListInfoActivity
import com.raltevo.translatordevice.setting.activity.ContactUsActivity
import com.raltevo.translatordevice.setting.activity.FeedBackActivity
import com.raltevo.translatordevice.setting.activity.FontSizeActivity
import com.raltevo.translatordevice.setting.activity.LoadLocalSourceActivity
import android.provider.MediaStore
import com.raltevo.translatordevice.setting.activity.MultilingualActivity
import com.raltevo.translatordevice.ui.activity.InstructionsActivity
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.SharePre
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowToast
import com.raltevo.translatordevice.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /**
     * Selects the settings tab afresh each time, then clicks the row showing the given string
     * resource.
     */
    private fun row(home: NewMainHomeActivity, title: Int) = Hub.clickRow(Hub.settings(home), home.getString(title))

    /** Lets the back end confirm the app's /userInfo changes over MQTT until [done] (at most 5 s). */
    private fun confirmUserInfo(done: () -> Boolean) {
        // Each round asks Loopback.home to answer pending /userInfo requests, then lets 100 ms of
        // real time pass. It stops quietly when done holds or 5 s are up, so the caller's own
        // assertion reports any failure.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Loopback.home.pumpUserInfo(Loopback.gateway, Loopback.broker)
            Hub.runFor(100)
        }
    }

    @Test
    fun nicknameChangeReachesTheGatewayAndClosesTheDialog() {
        val home = Hub.home()
        val uid = UserUtils.getCurrent().uid
        // The session must be up first, since the confirmation at the end comes over MQTT.
        Hub.mqttOnline(uid)
        Hub.settings(home)
        Hub.tab(home, 3)!!.requireView().findViewById<View>(R.id.tv_phone).performClick()
        val account = Hub.next(AccountActivity::class.java)
        account.findViewById<View>(R.id.view).performClick()
        Hub.idle()
        // The nickname dialog is a fragment found by its tag on the account screen.
        val dialog = account.supportFragmentManager.findFragmentByTag("settingRemarkDialogFragment") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.edit_content).setText("Lily")
        dialog.requireView().findViewById<View>(R.id.tv_sure).performClick()
        // isRemoving covers a dismiss still in progress and !isAdded one already finished, so
        // either state counts as closed.
        SignIn.waitUntil("the nickname stored, the dialog closed") { Loopback.gateway.userJson(uid)["nickname"] == "Lily" && (dialog.isRemoving || !dialog.isAdded) }
        assertEquals("Lily", Loopback.gateway.userJson(uid)["nickname"])
        assertTrue(dialog.isRemoving || !dialog.isAdded)
        // the back end confirms the change over MQTT; the account screen then shows the new name
        val shown = account.findViewById<android.widget.TextView>(R.id.tv_settings)
        confirmUserInfo { shown.text.toString() == "Lily" }
        assertEquals("Lily", shown.text.toString())
    }

    @Test
    fun logoutOpensLoginAndForgetsTheSession() {
        val home = Hub.home()
        val uid = UserUtils.getCurrent().uid
        Hub.settings(home)
        Hub.tab(home, 3)!!.requireView().findViewById<View>(R.id.tv_logout).performClick()
        val login = Hub.started()
        // the home screen saved the login type, so the quick re-login page opens
        assertEquals(LastLoginActivity::class.java.name, login.component!!.className)
        // The gateway's login token for the user is emptied, and the local user becomes Anonymous.
        assertEquals("", Loopback.gateway.loginTokenOf(uid))
        assertEquals("Anonymous", UserUtils.getCurrent().loginType)
    }

    @Test
    fun appLanguageRestartsThroughTheSplash() {
        // The language is process-wide static state, so it is saved here and restored in finally
        // for the tests that run after.
        val before = AppUtil.languageType
        try {
            val home = Hub.home()
            row(home, R.string.多语言)
            val languages = Hub.next(MultilingualActivity::class.java)
            // The row is matched by the language's own name.
            Hub.clickRow(languages.findViewById(R.id.mRecyclerView), "简体中文")
            val restart = Hub.started()
            assertEquals(SplashActivity::class.java.name, restart.component!!.className)
            // languageType has already switched before the restart is followed.
            assertEquals("zh-CN", AppUtil.languageType)
            // the restarted app shows its texts in Chinese
            StartApp.follow(restart, screens = 1)
            // follow takes the splash one screen on, after which the home screen must be the next
            // start.
            val again = Hub.next(NewMainHomeActivity::class.java)
            // the home list's subtitles are Chinese text, not their keys
            val modes = Hub.texts(Hub.tab(again, 0)!!.requireView())
            assertTrue(modes.toString(), modes.contains("无网络也能同传") && modes.none { it.endsWith("小标题") })
            // the language row names the app's language
            assertTrue(Hub.texts(Hub.settings(again)).containsAll(listOf("多语言", "简体中文")))
        } finally {
            MultiLanguageUtil.getInstance().updateLanguage(before)
            AppUtil.languageType = before
        }
    }

    @Test
    fun biggerFontIsSavedAndHomeRestarts() {
        val home = Hub.home()
        row(home, R.string.字体大小)
        val font = Hub.next(FontSizeActivity::class.java)
        val slider = font.findViewById<View>(R.id.fsv_font_size)
        // A tap at the slider's rightmost pixel, halfway up: DOWN at time 0 and UP 10 ms later at
        // the same point.
        val x = slider.width - 1f
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, slider.height / 2f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, slider.height / 2f, 0))
        Hub.clickText(font.window.decorView, font.getString(R.string.保存))
        // The confirmation is a PopupWindow, not a dialog, so it is found through the
        // application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(NewMainHomeActivity::class.java.name, Hub.started().component!!.className)
        // fontSize defaults to 0 when absent, so only a saved value above 1 passes.
        assertTrue(SharePre(font, "login_info", 0).getFloat("fontSize", 0f) > 1f)
    }

    @Test
    fun serverNodesListNearestFirst() {
        Hub.home()
        val app = RuntimeEnvironment.getApplication()
        // The location is stored after login and before the activity is built, so the node list
        // can be ordered by it.
        com.raltevo.translatordevice.utils.MMKVUtils.putString("latitudeIp", "48.85")
        com.raltevo.translatordevice.utils.MMKVUtils.putString("longitudeIp", "2.35")
        val nodes = org.robolectric.Robolectric.buildActivity(ServerNodeActivity::class.java,
            android.content.Intent(app, ServerNodeActivity::class.java)).setup().get()
        SignIn.waitUntil("the server nodes") { Hub.texts(nodes.findViewById<RecyclerView>(R.id.recycle_node)).isNotEmpty() }
        val shown = Hub.texts(nodes.findViewById<RecyclerView>(R.id.recycle_node))
        println("nodes: $shown")
        // The nearest node is expected first, shown with a name ending in West Europe.
        assertTrue(shown.toString(), shown.first().endsWith("West Europe"))
    }

    @Test
    fun privacyChecklistOpensTheBasicUserInfo() {
        // Config.GOOGLE (this build) leaves the checklist row out of the settings; it is started as that row does
        val home = Hub.home()
        home.startActivity(android.content.Intent(home, CheckListInfoActivity::class.java))
        val checklist = Hub.next(CheckListInfoActivity::class.java)
        // the row hands on what the gateway's own-info answer brought, so that answer is let in first
        SignIn.waitUntil("the own-info answer") { ViewModelProvider(checklist)[HomeViewModel::class.java].list.value != null }
        Hub.clickRow(checklist.findViewById(R.id.rcvInfo), checklist.getString(R.string.用户基本信息))
        val info = Hub.next(BasicUserInfoActivity::class.java)
        assertTrue(Hub.texts(info).toString(), Hub.texts(info).contains(checklist.getString(R.string.用户基本信息)))
        // the app adds its own use to what the gateway holds: the phone number (stored there) twice, the nickname (not yet) once
        val collected = checklist.getString(R.string.已收集状态)
        assertTrue(Hub.texts(info).toString(), Hub.texts(info).containsAll(listOf("$collected(2次)", "$collected(1次)")))
    }

    @Test
    fun helpAndContactPagesShow() {
        val home = Hub.home()
        row(home, R.string.使用说明)
        assertTrue(Hub.texts(Hub.next(InstructionsActivity::class.java)).isNotEmpty())
        row(home, R.string.联系我们)
        val contact = Hub.next(ContactUsActivity::class.java)
        assertTrue(Hub.texts(contact).isNotEmpty())
        // the common top bar's back button shows its shape with the word Back on it, and closes the page
        val back = contact.findViewById<android.widget.ImageView>(R.id.iv_back)
        // The back button must be shown, have an image and a nonzero width, and its parent must
        // show the word Back.
        assertTrue(back.isShown && back.drawable != null && back.width > 0 && "Back" in Hub.texts(back.parent as View))
        back.performClick()
        // Clicking it finishes the contact page.
        assertTrue(contact.isFinishing)
    }

    /** The phone's media store (MediaStore.Files), holding the pictures in [files]. */
    class Gallery : android.content.ContentProvider() {
        /**
         * Static, so the list lives as long as the test class is loaded, across its tests.
         */
        companion object { val files = mutableListOf<java.io.File>() }
        override fun onCreate() = true
        /**
         * Every query gets all of files as image rows; projection, selection and sort order are
         * ignored. IDs count from 1 in list order, DATA holds each file's path, and the write
         * methods change nothing.
         */
        override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE)).apply {
                files.forEachIndexed { i, f -> addRow(arrayOf<Any>(i + 1L, f.path, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)) }
            }
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, v: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun feedbackWithAPictureReachesTheGateway() {
        val app = RuntimeEnvironment.getApplication()
        // A small file of fixed bytes; the gateway's stored upload must later match it byte for
        // byte.
        val png = java.io.File(app.cacheDir, "mic.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 1, 2, 3)) }
        Gallery.files.add(png)
        // Registered under the media authority so the app's MediaStore queries reach Gallery; the
        // image permission is granted so the picker may read it.
        org.robolectric.Robolectric.setupContentProvider(Gallery::class.java, "media")
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        val home = Hub.home()
        row(home, R.string.意见反馈)
        val feedback = Hub.next(FeedBackActivity::class.java)
        // the "+" footer opens the app's own picture picker over the media store
        feedback.adapter.footerLayout!!.performClick()
        Hub.idle()
        // The picker was started for a result, so its intent is taken from the feedback screen and
        // the picker is built from it.
        val pick = shadowOf(feedback).nextStartedActivityForResult
        val picker = org.robolectric.Robolectric.buildActivity(LoadLocalSourceActivity::class.java, pick.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rcv)
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s of real time for the picker's list, then lays it out so position 0 has a
        // holder to select.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < end) Hub.runFor(100)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivSelect).performClick()
        picker.findViewById<View>(R.id.tv_select).performClick()
        // The picker's result code and data are handed back to the feedback screen under the
        // original intent, which reaches its result callback.
        shadowOf(feedback).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        Hub.idle()
        assertEquals(png.path, feedback.adapter.data.single().sourceUrl)

        feedback.findViewById<EditText>(R.id.et_feedback).setText("The mic cuts out")
        feedback.findViewById<EditText>(R.id.et_contact).setText("lily@example.com")
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        SignIn.waitUntil("the feedback sent") { feedback.isFinishing }
        val sent = Loopback.gateway.feedback.single { it["feedback"] == "The mic cuts out" && it["contact"] == "lily@example.com" }
        // upLoadurls is a bracketed list holding one URL here. The text after its last files/ is
        // the stored file name, whose bytes are compared with the picture.
        val url = sent["upLoadurls"]!!.removeSurrounding("[", "]")
        assertTrue(png.readBytes().contentEquals(Loopback.gateway.uploadedFile(url.substringAfterLast("files/"))))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun pairedEarbudsAreUnboundFromTheAccount() {
        val home = Hub.home()
        val uid = UserUtils.getCurrent().uid
        // iTour 22 Pro earbuds paired with this account (twsBind stores their serials) and connected
        val left = "L22P" + System.nanoTime() % 1000000
        val right = "R22P" + System.nanoTime() % 1000000
        Loopback.signIn.bindDevice(left, uid)
        Loopback.signIn.bindDevice(right, uid)
        MMKVUtils.putString("leftSn", left)
        MMKVUtils.putString("rightSn", right)
        // The serials under leftSn and rightSn and both flags are stored before TwsConnectEvent is
        // posted and the unbind row is opened.
        MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, true)
        MMKVUtils.putBoolean(MMKVConstant.CONNECT_22_PRO, true)
        EventBus.getDefault().post(TwsConnectEvent())
        row(home, R.string.耳机解绑)
        val sure = home.supportFragmentManager.findFragmentByTag("耳机解绑") as DialogFragment
        sure.requireView().findViewById<View>(R.id.tv_sure).performClick()
        SignIn.waitUntil("the unbind toast") { ShadowToast.getTextOfLatestToast() == home.getString(R.string.解绑成功) }
        // Both serials must lose their owner on the gateway, and the local pairing flag must be
        // cleared.
        assertEquals(null, Loopback.signIn.ownerOf(left))
        assertEquals(null, Loopback.signIn.ownerOf(right))
        assertEquals(false, MMKVUtils.getBoolean(MMKVConstant.PAIR_22_PRO))
        assertEquals(home.getString(R.string.解绑成功), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun speechLanguagePickedInTheLanguagePickerIsKept() {
        val home = Hub.home()
        Hub.mqttOnline(UserUtils.getCurrent().uid)
        Hub.settings(home)
        Hub.tab(home, 3)!!.requireView().findViewById<View>(R.id.tv_phone).performClick()
        val account = Hub.next(AccountActivity::class.java)
        account.findViewById<View>(R.id.tv_update_language).performClick()
        val picker = Hub.next(LanguageSelectionActivity::class.java)
        SignIn.waitUntil("the language list") { (picker.findViewById<RecyclerView>(R.id.mRcv).adapter?.itemCount ?: 0) > 0 }
        // Locale gives the English display name for Japanese in Japan, which is the text the
        // picker row must show.
        val name = java.util.Locale.JAPAN.getDisplayName(java.util.Locale.ENGLISH)
        Hub.clickRow(picker.findViewById(R.id.mRcv), name)
        assertTrue(picker.isFinishing)
        // The pick is cached under the IMCALLER service id plus from, as that service's source
        // language.
        assertEquals("ja-JP", LanCacheUtils.getInstance().getItemByTag("${LxService.IMCALLER.id()}from").code)
        // the pick goes to the back end over MQTT (/userInfo); its confirmation saves it on the user
        confirmUserInfo { UserUtils.getCurrent().imSpeechLang == "ja-JP" }
        assertEquals("ja-JP", UserUtils.getCurrent().imSpeechLang)
        assertEquals("ja-JP", Loopback.gateway.userJson(UserUtils.getCurrent().uid)["imSpeechLang"])
        // The account screen's language label shows the same display name.
        assertEquals(name, account.findViewById<android.widget.TextView>(R.id.tv_update_language).text.toString())
    }
}
