package com.raltevo.translatordevice.hub

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.ui.activity.LanguageSelectionActivity
import com.raltevo.translatordevice.home.ui.activity.ServerNodeActivity
import com.raltevo.translatordevice.login.LastLoginActivity
import com.raltevo.translatordevice.login.SplashActivity
import com.raltevo.translatordevice.setting.activity.AccountActivity
import com.raltevo.translatordevice.setting.activity.BasicUserInfoActivity
import com.raltevo.translatordevice.setting.activity.CheckListInfoActivity
import com.raltevo.translatordevice.setting.activity.ContactUsActivity
import com.raltevo.translatordevice.setting.activity.FeedBackActivity
import com.raltevo.translatordevice.setting.activity.FontSizeActivity
import com.raltevo.translatordevice.setting.activity.MultilingualActivity
import com.raltevo.translatordevice.ui.activity.InstructionsActivity
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.SharePre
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

    private fun row(home: NewMainHomeActivity, title: Int) = Hub.clickRow(Hub.settings(home), home.getString(title))

    @Test
    fun nicknameChangeReachesTheGatewayAndClosesTheDialog() {
        val home = Hub.home()
        val uid = UserUtils.getCurrent().uid
        Hub.settings(home)
        Hub.tab(home, 3)!!.requireView().findViewById<View>(R.id.tv_phone).performClick()
        val account = Hub.next(AccountActivity::class.java)
        account.findViewById<View>(R.id.view).performClick()
        Hub.idle()
        val dialog = account.supportFragmentManager.findFragmentByTag("settingRemarkDialogFragment") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.edit_content).setText("Lily")
        dialog.requireView().findViewById<View>(R.id.tv_sure).performClick()
        Hub.runFor(1000)
        assertEquals("Lily", Loopback.gateway.userJson(uid)["nickname"])
        assertTrue(dialog.isRemoving || !dialog.isAdded)
        // the back end confirms the change over MQTT; the account screen then shows the new name
        Loopback.home.pumpUserInfo(Loopback.broker)
        Hub.runFor(1000)
        assertEquals("Lily", account.findViewById<android.widget.TextView>(R.id.tv_settings).text.toString())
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
        assertEquals("", Loopback.gateway.loginTokenOf(uid))
        assertEquals("Anonymous", UserUtils.getCurrent().loginType)
    }

    @Test
    fun appLanguageRestartsThroughTheSplash() {
        val before = AppUtil.languageType
        try {
            val home = Hub.home()
            row(home, R.string.多语言)
            val languages = Hub.next(MultilingualActivity::class.java)
            Hub.clickRow(languages.findViewById(R.id.mRecyclerView), "Deutsch")
            val restart = Hub.started()
            assertEquals(SplashActivity::class.java.name, restart.component!!.className)
            assertEquals("de-DE", AppUtil.languageType)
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
        val x = slider.width - 1f
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, slider.height / 2f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, slider.height / 2f, 0))
        Hub.clickText(font.window.decorView, font.getString(R.string.保存))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(NewMainHomeActivity::class.java.name, Hub.started().component!!.className)
        assertTrue(SharePre(font, "login_info", 0).getFloat("fontSize", 0f) > 1f)
    }

    @Test
    fun serverNodesListNearestFirst() {
        Hub.home()
        val app = RuntimeEnvironment.getApplication()
        com.raltevo.translatordevice.utils.MMKVUtils.putString("latitudeIp", "48.85")
        com.raltevo.translatordevice.utils.MMKVUtils.putString("longitudeIp", "2.35")
        val nodes = org.robolectric.Robolectric.buildActivity(ServerNodeActivity::class.java,
            android.content.Intent(app, ServerNodeActivity::class.java)).setup().get()
        Hub.runFor(6000)
        val shown = Hub.texts(nodes.findViewById<RecyclerView>(R.id.recycle_node))
        println("nodes: $shown")
        assertTrue(shown.toString(), shown.first().endsWith("West Europe"))
    }

    @Test
    fun privacyChecklistOpensTheBasicUserInfo() {
        // Config.GOOGLE (this build) leaves the checklist row out of the settings; it is started as that row does
        val home = Hub.home()
        home.startActivity(android.content.Intent(home, CheckListInfoActivity::class.java))
        val checklist = Hub.next(CheckListInfoActivity::class.java)
        Hub.clickRow(checklist.findViewById(R.id.rcvInfo), checklist.getString(R.string.用户基本信息))
        val info = Hub.next(BasicUserInfoActivity::class.java)
        assertTrue(Hub.texts(info).toString(), Hub.texts(info).contains(checklist.getString(R.string.用户基本信息)))
    }

    @Test
    fun helpAndContactPagesShow() {
        val home = Hub.home()
        row(home, R.string.使用说明)
        assertTrue(Hub.texts(Hub.next(InstructionsActivity::class.java)).isNotEmpty())
        row(home, R.string.联系我们)
        assertTrue(Hub.texts(Hub.next(ContactUsActivity::class.java)).isNotEmpty())
    }

    @Test
    fun feedbackTextReachesTheGateway() {
        val home = Hub.home()
        row(home, R.string.意见反馈)
        val feedback = Hub.next(FeedBackActivity::class.java)
        feedback.findViewById<EditText>(R.id.et_feedback).setText("The mic cuts out")
        feedback.findViewById<EditText>(R.id.et_contact).setText("lily@example.com")
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        Hub.runFor(1500)
        assertTrue(Loopback.gateway.feedback.any { it["feedback"] == "The mic cuts out" && it["contact"] == "lily@example.com" })
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun speechLanguagePickedInTheLanguagePickerIsKept() {
        val home = Hub.home()
        Hub.settings(home)
        Hub.tab(home, 3)!!.requireView().findViewById<View>(R.id.tv_phone).performClick()
        val account = Hub.next(AccountActivity::class.java)
        account.findViewById<View>(R.id.tv_update_language).performClick()
        val picker = Hub.next(LanguageSelectionActivity::class.java)
        Hub.runFor(1500)
        val name = java.util.Locale.JAPAN.getDisplayName(java.util.Locale.ENGLISH)
        Hub.clickRow(picker.findViewById(R.id.mRcv), name)
        assertTrue(picker.isFinishing)
        assertEquals("ja-JP", LanCacheUtils.getInstance().getItemByTag("${LxService.IMCALLER.id()}from").code)
        // The user's speech language is then sent over MQTT (/userInfo) and saved on the back end's
        // confirmation (AccountActivity.langSelectionChanged); not asserted, see the nickname test.
    }
}
