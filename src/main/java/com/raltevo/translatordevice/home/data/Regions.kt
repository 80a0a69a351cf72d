/*
 * Serializable holder of nullable strings and a mutable list of Lines; serializing it succeeds
 * only if every Lines object is itself Serializable.
 */
package com.raltevo.translatordevice.home.data

import java.io.Serializable

class Regions : Serializable {
    var boundingBox: String? = null
    var dir: String? = null
    var lang: String? = null
    var lines: MutableList<Lines>? = null
    var translation: String? = null
}
