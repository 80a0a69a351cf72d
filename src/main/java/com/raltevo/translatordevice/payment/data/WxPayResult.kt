/*
 * Result of a WeChat pay order: the order id and a nullable numeric status.
 */
package com.raltevo.translatordevice.payment.data

class WxPayResult {
    var payOrderId: String? = null
    var status: Int? = null
}
