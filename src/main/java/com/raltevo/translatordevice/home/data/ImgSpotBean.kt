/*
 * Mutable holder for a long id, two ints and two nullable strings.
 */
package com.raltevo.translatordevice.home.data

class ImgSpotBean {
    var id: Long = 0
    var spotX: Int = 0
    var spotY: Int = 0
    var sessionId: String? = null
    var imgFilePath: String? = null
}
