/*
 * Mutable result holder whose fields all default to null, so readers must null-check each one.
 */
package com.raltevo.translatordevice.api

class Regeocode {
    var roads: List<Roads>? = null
    var roadinters: List<Roadinters>? = null
    var formatted_address: String? = null
    var addressComponent: AddressComponent? = null
    var aois: List<Aois>? = null
    var pois: List<Pois>? = null
}
