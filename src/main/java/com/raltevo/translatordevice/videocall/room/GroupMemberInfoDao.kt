/*
 * Data-access contract for group member records, used by GroupMemDBHelper. Two lookups come in
 * pairs, a plain form and a WithDelete form with the same arguments. Deletions come as
 * deleteGroupMembers for a whole group and as deleteGroupMember and realDeleteGroupMember for a
 * set of user ids.
 */
package com.raltevo.translatordevice.videocall.room

import com.raltevo.translatordevice.videocall.data.GroupMemberInfo

interface GroupMemberInfoDao {

    fun save(list: List<GroupMemberInfo>)

    fun queryByGroupId(groupId: String): List<GroupMemberInfo>

    fun queryByGroupIdWithDelete(groupId: String): List<GroupMemberInfo>

    fun queryMembersCount(groupId: String): Long

    fun queryByGroupIdAndUnionId(groupId: String, userId: String): GroupMemberInfo

    fun queryByGroupIdAndUnionIdWithDelete(groupId: String, userId: String): GroupMemberInfo

    fun deleteGroupMembers(groupId: String)

    fun deleteGroupMember(groupId: String, userIds: Array<String>)

    fun realDeleteGroupMember(groupId: String, userIds: Array<String>)
}
