/*
 * Holder filled by the JSON converter. All fields are nullable strings, distance included, so
 * callers must parse any numbers.
 */
package com.raltevo.translatordevice.api

/**
 * Area of interest around the queried point.
 */
class Aois {
    var id: String? = null
    var name: String? = null
    var adcode: String? = null
    var location: String? = null
    var area: String? = null
    var distance: String? = null
    var type: String? = null
}
