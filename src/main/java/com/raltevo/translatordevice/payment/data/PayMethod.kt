package com.raltevo.translatordevice.payment.data

/**
 * A payment channel offered on the pay screen; currencyName is the ISO code it charges in.
 */
class PayMethod(
    var name: String,
    var payChannel: String,
    var icon: Int,
    var currencyName: String
)
