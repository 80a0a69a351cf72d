/*
 * Mutable record of target, source and ttsCode strings, a favoriteState int and a long id.
 */
package com.raltevo.translatordevice.home.data

class OfflineTextBean {
    var id: Long = 0
    var target: String? = null
    var source: String? = null
    var favoriteState: Int = 0
    var ttsCode: String? = null
}
