/*
 * Holder filled by the JSON converter; every field is a nullable string.
 */
package com.raltevo.translatordevice.api

/**
 * Road near the queried point.
 */
class Roads {
    var id: String? = null
    var name: String? = null
    var direction: String? = null
    var distance: String? = null
    var location: String? = null
}
