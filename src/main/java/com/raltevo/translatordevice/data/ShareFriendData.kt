package com.raltevo.translatordevice.data

import com.raltevo.translatordevice.home.data.FriendListData

class ShareFriendData {
    var friendId: String? = null
    var uid: String? = null
    var userName: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var imSpeechLang: String? = null

    fun cover(friend: FriendListData): ShareFriendData {
        friendId = friend.friendId
        uid = friend.uid
        userName = friend.userName
        nickname = friend.nickname
        avatar = friend.avatar
        imSpeechLang = friend.imSpeechLang
        return this
    }
}
