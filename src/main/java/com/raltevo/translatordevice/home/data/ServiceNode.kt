/*
 * Mutable record with latitude and longitude kept as strings, an auto flag and speed fields.
 */
package com.raltevo.translatordevice.home.data

class ServiceNode {
    var area: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var isAuto: Boolean = false
    var speedTime: Long = 0
    var speedState: Int = 0
}
