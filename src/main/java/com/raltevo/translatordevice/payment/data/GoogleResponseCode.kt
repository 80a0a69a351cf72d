/*
 * Callback that receives a Play Billing result along with its purchase list, which may be null.
 */
package com.raltevo.translatordevice.payment.data

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

interface GoogleResponseCode {
    fun state(result: BillingResult, listPurchase: MutableList<Purchase>?)
}
