/*
 * Callback set for the outcomes of a payment flow: checkout, success with optional identifiers,
 * confirmation, failure and cancellation.
 */
package com.raltevo.translatordevice.payment.data

interface PayResultListener {

    fun checkOutPay()

    /**
     * 支付成功
     */
    fun paySuccess(payMethod: String, token: String = "", orderId: String = "", purchaseId: String = "")

    fun affirm()

    fun payFail(msg: String?)

    fun payCancel()
}
