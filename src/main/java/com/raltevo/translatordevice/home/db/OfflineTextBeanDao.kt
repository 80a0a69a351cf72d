/*
 * Saves OfflineTextBean history entries and reads them by textCode, by source text, by favorite
 * state, or all at once ordered by the most recent historyTime.
 */
package com.raltevo.translatordevice.home.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.home.data.OfflineTextBean

@Dao
interface OfflineTextBeanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(textBean: OfflineTextBean): Long

    /**
     * The argument is compared with the textCode column; the result is null when nothing matches.
     */
    @Query("SELECT * FROM offline_text_bean WHERE textCode = :source")
    fun getSource(source: String): OfflineTextBean?


    @Update
    fun updateOfflineTextBean(textBean: OfflineTextBean)

    /**
     * Exact match on favoriteState; returns an empty list when nothing matches.
     */
    @Query("SELECT * FROM offline_text_bean WHERE favoriteState = :favoriteState")
    fun getFavoriteState( favoriteState: Int):  MutableList<OfflineTextBean>

    @Query("SELECT * FROM offline_text_bean  ORDER BY historyTime DESC  ")
    fun getAllOfflineTextBean():  MutableList<OfflineTextBean>

    /**
     * Compares the argument with the source column and returns the first match, or null.
     */
    @Query("SELECT * FROM offline_text_bean where  source = :target   limit 1")
    fun checkLastData( target: String): OfflineTextBean?

    @Delete
    fun delete(textBean: OfflineTextBean)
}
