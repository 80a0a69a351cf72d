/*
 * Mutable holder for one contact row's values: every property is a var, so code can set and read
 * it field by field. Every field except roleId is a nullable String that starts as null; roleId is
 * an Int that reads 0 until it is set.
 */
package com.raltevo.translatordevice.videocall.data

/**
 * A friend or group row of the Room table FriendListData (friendId is the key).
 */
class FriendListData {
    var friendId: String? = null
    var id: String? = null
    var isDelete: String? = null
    var userId: String? = null
    var onLineStatus: String? = null
    var black: String? = null
    var unionId: String? = null
    var remark: String? = null
    var type: String? = null
    var pinYin: String? = null
    var nickname: String? = null
    var uid: String? = null
    var userName: String? = null
    var imSpeechLang: String? = null
    var avatar: String? = null
    var gender: String? = null
    var roleId: Int = 0
    var uiLang: String? = null
    var initials: String? = null
    var status: String? = null
    var lastLoginTime: String? = null
    var countryUrl: String? = null
    var interpreterJson: String? = null
    var combinationName: String? = null
}
