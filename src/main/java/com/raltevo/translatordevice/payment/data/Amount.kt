/*
 * id may be null; amount is text and starts empty.
 */
package com.raltevo.translatordevice.payment.data

class Amount {
    var id: String? = null
    var amount: String = ""
}
