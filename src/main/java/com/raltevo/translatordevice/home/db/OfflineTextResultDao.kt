/*
 * Stores OfflineTextResult rows and pages them, filtered by language pair and by the collected
 * flag.
 */
package com.raltevo.translatordevice.home.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.home.data.OfflineTextResult

@Dao
interface OfflineTextResultDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(listen: OfflineTextResult): Long

    @Update
    fun update(listen:  OfflineTextResult)

    /**
     * Both languages are substring matches, so an empty value matches all rows; isCollect must
     * equal the stored flag, and results run newest id first with no row cap.
     */
    @Query("SELECT * FROM offline_text_result WHERE fromLan LIKE '%' || :fromLan || '%' and toLan LIKE '%' || :toLan || '%'and isCollect = :isCollect   ORDER BY id DESC ")
    fun getAll(fromLan: String,toLan: String,isCollect:Boolean): PagingSource<Int, OfflineTextResult>

    @Delete
    fun delete(listen:  OfflineTextResult)

}
