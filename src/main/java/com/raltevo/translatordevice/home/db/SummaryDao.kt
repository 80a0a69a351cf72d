package com.raltevo.translatordevice.home.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltevo.translatordevice.home.data.Summary

@Dao
interface SummaryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Summary): Long

    /**
     * Returns every summary of the service, unordered.
     */
    @Query("SELECT * FROM summary WHERE service = :service")
    fun getByService(service: String): MutableList<Summary>


    @Delete
    fun delete(item: Summary)

    @Query("SELECT * FROM summary WHERE id = :id")
    fun getById(id: Int): Summary?

}
