package com.raltevo.translatordevice.data

/**
 * Geo-IP reply (ip-api.com field names).
 */
class IpServiceBean {
    var status: String? = null
    var country: String? = null
    var countryCode: String? = null
    var region: String? = null
    var regionName: String? = null
    var city: String? = null
    var lat: Double? = null
    var lon: Double? = null
    var timezone: String? = null
    var query: String? = null
}
