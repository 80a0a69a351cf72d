/*
 * Point-of-interest record; address is Any? so non-string values still fit.
 */
package com.raltevo.translatordevice.api

class Pois {
    var address: Any? = null
    var businessarea: String? = null
    var location: String? = null
    var name: String? = null
}
