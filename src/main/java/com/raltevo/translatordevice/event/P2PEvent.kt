/*
 * Event carrying a nullable userId and an agoraUid that defaults to zero.
 */
package com.raltevo.translatordevice.event

class P2PEvent {
    var userId: String? = null
    var agoraUid: Int = 0
}
