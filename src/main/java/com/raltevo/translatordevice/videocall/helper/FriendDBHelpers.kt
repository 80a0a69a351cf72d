/*
 * Singleton repository for friend-list records that forwards lookups to the FriendListDataDao,
 * which it takes from the shared database on each call. The array and list overloads of queryById
 * both end in queryByFriendId; the single-id overload returns one record. Its init block runs
 * mInit, which calls the base setup and then the empty onDetach.
 */
package com.raltevo.translatordevice.videocall.helper

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.helper.ImBaseRepository
import com.raltevo.translatordevice.videocall.room.FriendListDataDao

object FriendDBHelpers : ImBaseRepository() {
    fun friendDao(): FriendListDataDao = DatabaseManager.db.friendListDataDao
    val instance get() = this

    init {
        mInit()
    }

    override fun mInit() {
        super.mInit()
        onDetach()
    }

    override fun onDetach() {

    }

    fun queryById(ids: Array<String>): List<com.raltevo.translatordevice.videocall.data.FriendListData> {
        return queryById(ids.toMutableList())
    }

    /**
     * Copies the ids into a MutableList because the DAO method takes that type; the array overload
     * passes through here as well.
     */
    fun queryById(ids: List<String>): List<com.raltevo.translatordevice.videocall.data.FriendListData> {
        return friendDao().queryByFriendId(ids.toMutableList())
    }

    fun queryById(friendId: String): com.raltevo.translatordevice.videocall.data.FriendListData {
        return friendDao().queryById(friendId)
    }
}
