/*
 * Drives the payment screens from the settings tab against prices and rates set on the loopback
 * gateway's pay part. settings signs in, marks an earbud connected and switches the bottom
 * navigation to settings. The tests then tap through the tariff inquiry and a point purchase,
 * reading what each screen shows and what the gateway recorded. Since the gateway is shared across
 * the JVM, BeforeClass configures it once for both tests.
 */
package com.raltevo.translatordevice.callpay

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.StartApp
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.payment.ui.FeeInquiryActivity
import com.raltevo.translatordevice.payment.ui.PayActivity
import com.raltevo.translatordevice.payment.ui.PayMenuActivity
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.payment.ui.PurchaseRecordActivity
import com.raltevo.translatordevice.payment.ui.RechargeDetailsActivity
import com.raltevo.translatordevice.payment.ui.TariffActivity
import com.raltevo.translatordevice.country.CountrySortAdapter
import com.raltevo.translatordevice.ui.activity.CountryActivity
import com.raltevo.translatordevice.ui.fragment.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
            // The strings asserted below are what the screens show for these settings.
            Loopback.pay.setPrice("31", "50")
            Loopback.pay.setPrice("100", "5")
            Loopback.pay.offerTopUp("30")
            Loopback.pay.offerTopUp("100")
            Loopback.pay.setCallRate("GB", 3600, 2400, 720, 3600)
        }
    }

    private fun settings(): Pair<SettingFragment, String> {
        val (home, uid) = Flow.home()
        Flow.mchatConnects()
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.main_setting
        Flow.idle()
        // The cast fails unless the fragment tagged "f3" is a SettingFragment.
        return home.supportFragmentManager.findFragmentByTag("f3") as SettingFragment to uid
    }

    @Test
    fun tariffInquiryFromSettingsListsTheGatewayPrices() {
        val (setting, _) = settings()
        val row = setting.adapter.data.indexOfFirst { it.type == MyItemEnum.TARIFF_INQUIRY }
        // List positions include header rows, so the header count is added. With one header, data
        // index 2 is list position 3.
        Flow.tapRow(setting.requireView().findViewById(R.id.rc), row + setting.adapter.headerLayoutCount)
        val fee = Flow.next(FeeInquiryActivity::class.java)
        // Waits for the gateway's prices to render before the other texts are read.
        assertTrue(Flow.until { Flow.texts(fee).any { it.contains("0.05 points per token") } })
        val texts = Flow.texts(fee)
        println("fee inquiry: $texts")
        assertTrue(texts.contains("0.5 points per minute"))

        // the header opens the number tariff: pick the country, type a number, check
        fee.adapter.headerLayout!!.getChildAt(0).performClick()
        val tariff = Flow.next(TariffActivity::class.java)
        tariff.findViewById<android.view.View>(R.id.tv_country).performClick()
        val country = Flow.next(CountryActivity::class.java)
        val rv = country.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRcv)
        val countries = rv.adapter as CountrySortAdapter
        // the row's own click listener (the same the list's tap calls)
        countries.getOnItemClickListener()!!.onItemClick(countries, rv, countries.data.indexOfFirst { it.countryNumber == "44" })
        Flow.idle()
        assertEquals("+44", tariff.findViewById<android.widget.TextView>(R.id.tv_country_code).text.toString())
        tariff.findViewById<android.widget.EditText>(R.id.edit_number).setText("20 7946 0000")
        tariff.findViewById<android.view.View>(R.id.btn_check).performClick()
        // The check goes to the gateway, so the test waits for the answer to render.
        assertTrue(Flow.until { Flow.texts(tariff).contains("36.0 points per minute") })
        println("tariff: " + Flow.texts(tariff))
        assertTrue(Flow.texts(tariff).contains("\$0.05 per minute"))
    }

    /** The order stays unpaid until the test pays it; it is then listed in the balance's details and the purchase records. */
    @Test
    fun buyingPointsCreatesAnOrderThatStaysUnpaid() {
        val (setting, uid) = settings()
        setting.requireView().findViewById<android.view.View>(R.id.layer_point).performClick()
        val balance = Flow.next(PointBalanceActivity::class.java)
        // Waits until the balance screen shows text containing "30".
        assertTrue(Flow.until { Flow.texts(balance).any { it.contains("30") } })
        balance.findViewById<android.view.View>(R.id.tv_go_pay).performClick()
        val pay = Flow.next(PayActivity::class.java)
        // The toast count is taken before the tap, so only a toast raised by this purchase ends
        // the wait.
        val toasts = ShadowToast.shownToastCount()
        pay.findViewById<android.view.View>(R.id.btn_recharge).performClick()
        // the order's answer comes back on OkHttp's thread; the app then says whether it could place it
        assertTrue(Flow.until { Loopback.pay.ordersOf(uid).isNotEmpty() && ShadowToast.shownToastCount() > toasts })
        val order = Loopback.pay.ordersOf(uid).single()
        // The channel depends on the build's Config.GOOGLE flag.
        assertEquals(if (Config.GOOGLE) "GOOGLE_PAY" else "ALIPAY_MOBILE", order.channel)
        // A 30-point top-up is recorded as 3000, the value RulesTest reads from the order's point
        // field for 30.0.
        assertEquals(3000L, order.points)
        assertFalse(order.paid)
        // An unpaid order leaves the gateway balance at 0.
        assertEquals(0.0, Loopback.gateway.balanceOf(uid), 0.0)
        println("pay toast: " + ShadowToast.getTextOfLatestToast())
        // Google Play Billing is not ready here (no store), so the code's own "could not place the order" shows.
        assertEquals(if (Config.GOOGLE) pay.getString(R.string.下单失败) else "Alipay is not available in this build",
            ShadowToast.getTextOfLatestToast())

        // Marks the order paid on the gateway, so the balance details and purchase records list
        // it.
        Loopback.pay.markPaid(Loopback.gateway, order.payOrderId)
        // The expected row title is read from the app's own resources, so it matches the strings
        // the screens use.
        val bought = pay.getString(R.string.点数充值)
        balance.findViewById<android.view.View>(R.id.tv_right).performClick()
        val details = Flow.next(RechargeDetailsActivity::class.java)
        // listed inside the pull-to-refresh area (the refresh layout holds the list)
        fun listed(a: android.app.Activity) = StartApp.visibleTexts(a.findViewById(R.id.smart_layout))
        // The gateway and broker log is the failure message.
        assertTrue(Flow.debug(), Flow.until { listed(details).containsAll(listOf(bought, "+30.0", pay.getString(R.string.支付成功))) })
        // The settings view is reused; its activity was not finished by the screens opened above.
        setting.requireView().findViewById<android.view.View>(R.id.layer_base).performClick()
        Flow.next(PayMenuActivity::class.java).findViewById<android.view.View>(R.id.tv_pay_history).performClick()
        val records = Flow.next(PurchaseRecordActivity::class.java)
        // Purchase records must show the title and the paid status; the amount is not checked
        // here.
        assertTrue(Flow.until { listed(records).containsAll(listOf(bought, pay.getString(R.string.支付成功))) })
        println("purchase records: " + Flow.texts(records))
    }
}
