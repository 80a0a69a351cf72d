/*
 * Defines a parcelable group member that can be built in bulk from friend entries, reduced to a
 * display name, or turned back into a FriendListData.
 */
package com.raltevo.translatordevice.videocall.data

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupMemberInfo(var unionId : String ="", var userId : String?= null,
                           var groupId : String?= null, var tuAcc : String?= null,
                           var imgPath : String?= null, var imMark : String?= null,
                           var countryUrl : String?= null, var remark : String?= null,
                           var isDelete : Int = 0) : Parcelable  {

    /**
     * This method ignores the receiver's own fields. The unionId joins groupId and friendId with
     * no separator, so "g1" and "u7" give "g1u7". It returns one member per friend in input order,
     * and an empty list for empty input.
     */
    fun coverFriend(groupId: String, list : List<FriendListData>) : List<GroupMemberInfo> {
        val groupMembers = arrayListOf<GroupMemberInfo>()
        for(member in list) {
            val groupMember = GroupMemberInfo()
            groupMember.userId = member.friendId
            groupMember.groupId = groupId
            groupMember.unionId = groupId + member.friendId
            groupMember.imgPath = member.avatar
            groupMember.tuAcc = member.userName
            groupMembers.add(groupMember)
        }
        return groupMembers
    }

    /**
     * The display name prefers remark, then imMark, then tuAcc. Empty strings count as missing for
     * the first two, and a null tuAcc gives "".
     */
    fun getDisplayName(): String {
        val name = when {
            !TextUtils.isEmpty(remark) -> remark
            !TextUtils.isEmpty(imMark) -> imMark
            else -> tuAcc
        }
        return name ?: ""
    }

    /**
     * The userId is copied into userId, friendId and uid alike, and id is set to "". Null fields
     * become "", except avatar, which is copied as it is.
     */
    fun toFriend(): FriendListData {
        val f1 = FriendListData()
        f1.avatar = imgPath
        f1.userName = tuAcc ?: ""
        f1.nickname = imMark ?: ""
        f1.userId = userId ?:""
        f1.friendId = userId ?:""
        f1.id = ""
        f1.uid = userId ?:""
        f1.countryUrl = countryUrl ?: ""
        return f1
    }
}
