/*
 * Holder filled by the JSON converter. Every field defaults to null, and city is typed Any so it
 * can take any JSON value type.
 */
package com.raltevo.translatordevice.api

/**
 * Address parts of a reverse-geocode reply; any of them may be missing.
 */
class AddressComponent {
    var country: String? = null
    var province: String? = null
    var city: Any? = null
    var citycode: String? = null
    var district: String? = null
    var adcode: String? = null
    var township: String? = null
    var towncode: String? = null
}
