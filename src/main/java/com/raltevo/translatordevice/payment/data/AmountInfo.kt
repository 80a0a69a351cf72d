/*
 * Wraps a list of Amount entries, which is null until set.
 */
package com.raltevo.translatordevice.payment.data

class AmountInfo {
    var amountInfoResps: List<Amount>? = null
}
