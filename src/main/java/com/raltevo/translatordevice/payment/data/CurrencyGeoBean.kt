/*
 * Row of the CurrencyGeoBean table; an id of 0 makes the DAO insert it as a new row.
 */
package com.raltevo.translatordevice.payment.data

class CurrencyGeoBean {
    var id: Long = 0
    var currency: String? = null
    var country: String? = null
    var symbol: String? = null
}
