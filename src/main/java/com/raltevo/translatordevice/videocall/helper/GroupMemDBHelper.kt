/*
 * Singleton repository for group member records that forwards each call to the GroupMemberInfoDao,
 * which it reads from the shared database on every access. The query methods take an includeDelete
 * flag that picks between the plain DAO query and its WithDelete counterpart. Unlike the other
 * helpers it has no init block, so this object never calls mInit itself.
 */
package com.raltevo.translatordevice.videocall.helper

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.helper.ImBaseRepository
import com.raltevo.translatordevice.videocall.data.GroupMemberInfo
import com.raltevo.translatordevice.videocall.room.GroupMemberInfoDao

object GroupMemDBHelper : ImBaseRepository() {

    /**
     * Static accessor so that Java code can call GroupMemDBHelper.getInstance() instead of going
     * through INSTANCE.
     */
    @JvmStatic
    fun getInstance() = GroupMemDBHelper
    private val dao: GroupMemberInfoDao get() = DatabaseManager.db.groupDao

    override fun mInit() {
        super.mInit()
        onDetach()
    }

    override fun onDetach() {

    }

    fun deleteGroupMembers(groupId: String) {
        dao.deleteGroupMembers(groupId)
    }

    fun insert(list: List<GroupMemberInfo>) {
        dao.save(list)
    }

    /**
     * includeDelete only switches which DAO query runs; the default false uses queryByGroupId.
     */
    fun queryByGroupId(groupId: String, includeDelete: Boolean = false): List<GroupMemberInfo> {
        return if (includeDelete) {
            dao.queryByGroupIdWithDelete(groupId)
        } else {
            dao.queryByGroupId(groupId)
        }
    }

    fun queryMembersCount(groupId: String): Long {
        return dao.queryMembersCount(groupId)
    }

    fun queryByGroupIdAndUnionId(
        groupId: String,
        userId: String,
        includeDelete: Boolean = false,
    ): GroupMemberInfo {
        // Same switch as queryByGroupId: true calls the WithDelete variant with the same two
        // arguments.
        return if (includeDelete) {
            dao.queryByGroupIdAndUnionIdWithDelete(groupId, userId)
        } else {
            dao.queryByGroupIdAndUnionId(groupId, userId)
        }
    }

    /**
     * Forwards to the DAO's deleteGroupMember with the same group id and user id array.
     */
    fun deleteGroupMember(groupId: String, userIds: Array<String>) {
        dao.deleteGroupMember(groupId, userIds)
    }

}
