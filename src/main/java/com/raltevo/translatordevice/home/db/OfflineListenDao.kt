/*
 * Persists OfflineListen rows for each mSessionId, pages them newest-first by id, capped at 50,
 * and offers a single-row lookup by id plus an update that touches only playState.
 */
package com.raltevo.translatordevice.home.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.home.data.OfflineListen

@Dao
interface OfflineListenDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(listen: OfflineListen): Long

    @Update
    fun update(listen:  OfflineListen)


    @Delete
    fun delete(listen:  OfflineListen)


    //查询所有数据
    @Query("SELECT * FROM offline_listen WHERE mSessionId = :mSessionId ORDER BY id DESC limit 50")
    fun getMsgBySessionId(mSessionId: String): PagingSource<Int, OfflineListen>


    /**
     * Returns the first row with this id, or null when there is none.
     */
    @Query("SELECT * FROM offline_listen WHERE id = :id limit 50")
    fun getMsgById(id: Int): OfflineListen?


    @Query("UPDATE offline_listen SET playState = :playState WHERE id = :id")
    fun updatePlayState(id: Long, playState: Int): Int
}
