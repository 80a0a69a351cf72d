/*
 * Mutable record of an item's id, codes, sizes, paths and integer states; url is never null and
 * starts empty, while the other strings start null.
 */
package com.raltevo.translatordevice.home.data

class SmallOffline {
    var id: Int = 0
    var textCode: String? = null
    var type: String? = null
    var size: Long = 0
    var downSize: Long = 0
    var downFilePath: String? = null
    var state: Int = 0
    var packageName: String? = null
    var path: String? = null
    var zipSuccessState: Int = 0
    var url: String = ""
}
