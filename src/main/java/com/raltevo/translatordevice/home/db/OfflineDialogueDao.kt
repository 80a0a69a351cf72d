/*
 * Persists OfflineDialogue rows for each mSessionId and pages them newest-first by id. A separate
 * query changes only the playback state.
 */
package com.raltevo.translatordevice.home.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.home.data.OfflineDialogue

@Dao
interface OfflineDialogueDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(dialogue: OfflineDialogue): Long

    @Update
    fun update(dialogue:  OfflineDialogue)


    @Delete
    fun delete(dialogue:  OfflineDialogue)


    //查询所有数据
    @Query("SELECT * FROM offline_dialogue WHERE mSessionId = :mSessionId ORDER BY id DESC limit 50")
    fun getMsgBySessionId(mSessionId: String): PagingSource<Int, OfflineDialogue>


    /**
     * Writes playState alone, leaving the other columns untouched, and returns the number of rows
     * changed, which is 0 when the id is absent.
     */
    @Query("UPDATE offline_dialogue SET playState = :playState WHERE id = :id")
    fun updatePlayState(id: Long, playState: Int): Int
}
