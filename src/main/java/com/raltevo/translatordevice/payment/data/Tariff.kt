/*
 * A service id with its price, both kept as text and empty by default.
 */
package com.raltevo.translatordevice.payment.data

class Tariff {
    var serviceId: String = ""
    var price: String = ""
}
