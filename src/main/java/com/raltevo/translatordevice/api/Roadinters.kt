/*
 * Holder for one intersection. The first_ and second_ fields name the two crossing roads, and all
 * values stay strings as sent.
 */
package com.raltevo.translatordevice.api

/**
 * Road intersection near the queried point.
 */
class Roadinters {
    var direction: String? = null
    var distance: String? = null
    var location: String? = null
    var first_id: String? = null
    var first_name: String? = null
    var second_id: String? = null
    var second_name: String? = null
}
