/*
 * Server reply for a created pay order: its id, result code and payment parameter text.
 */
package com.raltevo.translatordevice.payment.data

class PayResponse {
    var payOrderId: String? = null
    var resCode: String? = null
    var payParams: String = ""
}
