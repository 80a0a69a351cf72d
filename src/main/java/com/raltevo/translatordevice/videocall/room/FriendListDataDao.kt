/*
 * Data-access contract for friend-list records: delete by friend id, a batch lookup by a mutable
 * id list, and a single lookup by id.
 */
package com.raltevo.translatordevice.videocall.room

interface FriendListDataDao {

    fun delete(friendId: String)

    fun queryByFriendId(friendIds: MutableList<String>): MutableList<com.raltevo.translatordevice.videocall.data.FriendListData>

    fun queryById(friendId: String): com.raltevo.translatordevice.videocall.data.FriendListData
}
