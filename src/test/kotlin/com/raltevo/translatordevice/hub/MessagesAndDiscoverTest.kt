/*
 * Robolectric tests for the message centre and the discover tab, run against the gateway that
 * `Loopback.ensure()` starts once for the class. Each test first seeds that gateway with the
 * current user's notices or with discover items, and only then builds the screen. Because loading
 * is asynchronous, the tests poll with `SignIn.waitUntil` rather than assert at once. They then
 * check visible texts, adapter counts, the gateway's request log and read flags, the intents that
 * were started, dialogs and toasts.
 */
package com.raltevo.translatordevice.hub

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.ui.activity.MessageActivity
import com.raltevo.translatordevice.signin.SignIn
import com.raltevo.translatordevice.ui.activity.WebViewActivity
import com.raltevo.translatordevice.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessagesAndDiscoverTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            // Runs once before any test in the class, because every test writes its data into
            // `Loopback.gateway` and reads it back.
            Loopback.ensure()
        }
    }

    /** No screen of the first commit opens the message centre; it is started as its missing caller would. */
    @Test
    fun messageCentreListsTheUsersNoticesAndMarksThemRead() {
        Hub.home()
        // The uid is read only after `Hub.home()` has run, and the notices below are stored under
        // it.
        val uid = UserUtils.getCurrent().uid
        // more notices than a page of 20: the oldest comes with the next page
        for (i in 1..20) Loopback.gateway.addMessage(uid, "Notice $i", "Text $i")
        // This is the 21st and newest notice, so a first page of 20 holds it and "Notice 1" is
        // left for the second page.
        Loopback.gateway.addMessage(uid, "Maintenance", "Servers restart at 2:00")
        val app = RuntimeEnvironment.getApplication()
        val messages = Robolectric.buildActivity(MessageActivity::class.java, Intent(app, MessageActivity::class.java)).setup().get()
        // The wait ends only when both the texts are on screen and the gateway holds every notice
        // of the user as read, so the read marking is checked on the gateway's side.
        SignIn.waitUntil("the notices shown and marked read") {
            Hub.texts(messages).let { it.contains("Maintenance") && it.contains("Servers restart at 2:00") } &&
                Loopback.gateway.messagesOf(uid).all { it["read"] == true }
        }
        // online: no network error under the list
        assertTrue(Hub.texts(messages).toString(), messages.getString(R.string.网络异常) !in Hub.texts(messages))

        // the user pulls up at the end of the list
        assertEquals(20, messages.adapter!!.itemCount)
        // Asks for the next page the way a pull-up at the end of the list would.
        messages.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        SignIn.waitUntil("the second page") { messages.adapter!!.itemCount > 20 }
        // 20 on the first page plus 1 on the second gives exactly 21, so a page loaded twice would
        // fail here rather than pass the wait above.
        assertEquals(21, messages.adapter!!.itemCount)
        // The oldest notice added ends the list, which shows the list runs from newest to oldest.
        assertEquals("Notice 1", messages.adapter!!.data.last()?.title)
    }

    /** Exactly a page of notices: pulling up gets an empty page, and the 20 notices stay on screen. */
    @Test
    fun emptyNextPageKeepsTheList() {
        Hub.home()
        val uid = UserUtils.getCurrent().uid
        for (i in 1..20) Loopback.gateway.addMessage(uid, "Notice $i", "Text $i")
        val app = RuntimeEnvironment.getApplication()
        val messages = Robolectric.buildActivity(MessageActivity::class.java, Intent(app, MessageActivity::class.java)).setup().get()
        SignIn.waitUntil("the first page") { Hub.texts(messages).contains("Notice 20") }
        // Counts the requests made so far, so that only requests after the pull-up are searched
        // below.
        val start = Loopback.gateway.requestLog.size
        messages.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        SignIn.waitUntil("the second page asked for") { "iTourHeadset/headsetMessage" in Loopback.gateway.requestLog.drop(start) }
        // Gives the empty page time to be handled before the count is checked, since nothing on
        // screen changes to wait for.
        Hub.runFor(1500)
        assertEquals(20, messages.adapter!!.itemCount)
        assertTrue(Hub.texts(messages).toString(), Hub.texts(messages).contains("Notice 20"))
    }

    @Test
    fun discoverBannerOpensItsPage() {
        // Seeded before the home screen is built, so the discover tab's first load already returns
        // it.
        Loopback.gateway.addDiscoverItem("New earbuds", "Meet the TX06", "https://example.com/tx06", "https://example.com/tx06.png")
        val home = Hub.home()
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.main_find
        // Tab index 2 is the discover tab selected just above; its view may not exist yet, so a
        // missing one counts as not loaded.
        SignIn.waitUntil("the discover banner") { Hub.tab(home, 2)?.view?.let { Hub.texts(it).contains("New earbuds") } == true }
        val find = Hub.tab(home, 2)!!.requireView()
        val pager = (find.findViewById<ViewGroup>(R.id.xbanner)).getChildAt(0) as ViewPager
        // Gives the pager a size, so that its first page child is laid out and can take the click.
        pager.measure(1080, 400); pager.layout(0, 0, 1080, 400)
        pager.getChildAt(0).performClick()
        val page = Hub.started()
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The banner's link reaches the web screen as its "url" extra, unchanged.
        assertEquals("https://example.com/tx06", page.getStringExtra("url"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        // Lets the web screen finish loading before its texts are read.
        Hub.idle()
        assertTrue(Hub.texts(web).toString(), Hub.texts(web).contains("Meet the TX06"))
    }

    /** "More" on an entry whose store link no installed app opens: the user agrees to the app-list check and is told it cannot open. */
    @Test
    fun storeEntryWithoutItsAppSaysItCannotOpen() {
        Loopback.gateway.addDiscoverItem("Hardware store", "Cases and chargers", "storeapp://shop/cases", "https://example.com/shop.png")
        val home = Hub.home()
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.main_find
        // Fetched again on each call, because the tab's view and list appear only after the tab
        // has loaded.
        val list = { Hub.tab(home, 2)?.view?.findViewById<RecyclerView>(R.id.rc) }
        SignIn.waitUntil("the discover list") { list()?.let { Hub.texts(it).contains("Cases and chargers") } == true }
        val row = Hub.row(list()!!, "Cases and chargers")
        // Empties the queue of started activities, so the null check at the end sees only what the
        // "More" click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        row.findViewById<android.view.View>(R.id.tv_more).performClick()
        Hub.idle()
        // Presses the agree button in the newest dialog, the one the "More" click opened.
        Hub.clickText(ShadowDialog.getLatestDialog().window!!.decorView, home.getString(R.string.agree))
        Hub.runFor(500)
        assertTrue(ShadowToast.showedToast(home.getString(R.string.不支持跳转)))
        // No activity was started for the link that no app could open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
