/*
 * Mutable holder that pairs a user id, name and avatar with an int agoraUid, which is 0 until set.
 */
package com.raltevo.translatordevice.videocall.data

class Member {
    var userId: String? = null
    var agoraUid: Int = 0
    var userName: String? = null
    var avatar: String? = null
}
