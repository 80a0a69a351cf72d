/*
 * Stores chat messages in chat_gpt_msg, split by an integer chatType, and reads them back
 * newest-first by id as paged lists, as the single latest row, or as a position. getMsgPosition
 * counts the rows of the chatType with a higher id, which is a row's zero-based index in the id
 * DESC list; for example, ids 9, 7 and 4 give id 4 the index 2.
 */
package com.raltevo.translatordevice.home.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltevo.translatordevice.home.data.ChatGptMsg

@Dao
interface ChatGptMsgDao {
    /**
     * Returns the rowId of the written row, and REPLACE overwrites a row whose key conflicts
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: ChatGptMsg): Long

    @Query("DELETE FROM chat_gpt_msg")
    fun clearAllMessages()

    /**
     * Room pages over this query, so the list never reaches past the 50 highest ids of the
     * chatType.
     */
    @Query("SELECT * FROM chat_gpt_msg WHERE chatType = :chatType ORDER BY id DESC limit 50")
    fun getMsgList(chatType: Int): PagingSource<Int, ChatGptMsg>

    /**
     * Substring match on message within one chatType, so an empty keyword matches every non-null
     * message; the 50-row cap applies as well.
     */
    @Query("SELECT * FROM chat_gpt_msg WHERE  message LIKE '%' || :keyWord || '%' AND chatType=:chatType ORDER BY id DESC limit 50")
    fun getKeyWordMsg(chatType: Int,keyWord: String): PagingSource<Int, ChatGptMsg>

    /**
     * The subquery picks the highest id of the chatType, so this returns that one row, or null
     * when the chatType has none.
     */
    @Query("SELECT * FROM chat_gpt_msg WHERE chatType = :chatType AND id=(SELECT MAX(id) FROM chat_gpt_msg WHERE chatType = :chatType)")
    fun getMsgLastMsg(chatType: Int): ChatGptMsg?

    @Query("SELECT COUNT(*) FROM chat_gpt_msg WHERE chatType = :chatType AND id>:id")
    fun getMsgPosition(chatType: Int,id: Int): Int

    @Delete
    fun delete(item: ChatGptMsg)

    /**
     * Removes every message carrying this recordsId, whatever its chatType.
     */
    @Query("DELETE FROM chat_gpt_msg WHERE recordsId = :recordsId")
    fun delete(recordsId: String)
}
