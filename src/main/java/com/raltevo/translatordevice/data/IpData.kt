/*
 * Country identifiers, country name and UI language, all held as non-null strings.
 */
package com.raltevo.translatordevice.data

class IpData {
    var countryIso: String = ""
    var countryCode: String = ""
    var uiLang: String = ""
    var countryName: String =""
}
