/*
 * status and info default to empty strings, while count and pois stay null when the reply omits
 * them.
 */
package com.raltevo.translatordevice.api

/**
 * Reply of the place-around search.
 */
class PlaceAround {
    var status = ""
    var info = ""
    var count: String? = null
    var pois: List<Pois>? = null
}
