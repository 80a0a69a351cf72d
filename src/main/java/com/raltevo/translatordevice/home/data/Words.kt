/*
 * Serializable pair of the nullable strings boundingBox and word, both mutable.
 */
package com.raltevo.translatordevice.home.data

import java.io.Serializable

class Words : Serializable {
    var boundingBox: String? = null
    var word: String? = null
}
