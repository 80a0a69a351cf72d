/*
 * Checks the billing calls a session depends on against the loopback gateway's balance: opening a
 * billing context, starting it, a minute tick and refunds. await turns each listener callback into
 * a string and waits for it, so the assertions compare "ok:<data>" or "err:<code>" texts. Effects
 * that are only logged are checked by reading the gateway's balanceOf directly.
 */
package com.raltevo.translatordevice.session

import com.raltevo.translatordevice.Loopback
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.home.translate.ServiceContextManage
import com.raltevo.translatordevice.home.translate.data.BillingStatus
import com.raltevo.translatordevice.home.translate.listener.IContextListener
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The billing runs the sessions rest on (ServiceContextManage), against the gateway's billing. */
@RunWith(RobolectricTestRunner::class)
class BillingRuleTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun gateway() {
            Loopback.ensure()
        }
    }

    /** Calls [call] and waits (real time, idling the main looper) for its listener: "ok:<data>" or "err:<code>". */
    private fun await(call: (IContextListener) -> Unit): String {
        // The listener sets this field and runUntil polls it while idling the main looper. "none"
        // means no callback arrived within 10 s.
        var result: String? = null
        call(object : IContextListener {
            override fun onResult(json: String?) { result = "ok:$json" }
            override fun onError(error: String?) { result = "err:$error" }
        })
        Sessions.runUntil(10000) { result != null }
        return result ?: "none"
    }

    @Test
    fun noBalanceOpensNoBillingContext() {
        Sessions.home(points = 0.0)
        // With zero points no grant is made, and the gateway refuses the context with the error
        // code 4007.
        assertEquals("err:4007", await { ServiceContextManage.getServiceContextId(Sessions.uid, LxService.LIVE_SIMULTANEOUS_INTERPRETING, "", it) })
    }

    @Test
    fun startIsBilledAndARollbackRefundsOnlyOnce() {
        Sessions.home(points = 5.0)
        val uid = Sessions.uid
        // The context id is the success payload with its "ok:" prefix removed. Every later call
        // for this session uses it.
        val ctx = await { ServiceContextManage.getServiceContextId(uid, LxService.LIVE_SIMULTANEOUS_INTERPRETING, "", it) }.removePrefix("ok:")
        assertEquals("ok:0", await { ServiceContextManage.updateBilling(uid, ctx, "tr", "", BillingStatus.START, it) })
        // a minute tick charges one point (its result is only logged: the gateway's balance tells when it landed)
        ServiceContextManage.managementBilling(ctx, null)
        // The tick's callback is null, so the balance is polled until it moves away from 5.0.
        Sessions.runUntil(10000) { Loopback.gateway.balanceOf(uid) != 5.0 }
        assertEquals(4.0, Loopback.gateway.balanceOf(uid), 0.0)
        // The refund reports the 1.0 point charged and brings the balance back to 5.0. A second
        // rollback of the same context then yields an error with an empty code, and the balance
        // stays put.
        assertEquals("ok:1.0", await { ServiceContextManage.rollBackBilling(uid, "", ctx, it) })
        assertEquals(5.0, Loopback.gateway.balanceOf(uid), 0.0)
        assertEquals("err:", await { ServiceContextManage.rollBackBilling(uid, "", ctx, it) })
    }
}
