/*
 * Stores Summary rows and keeps one per session, named by its sessionId, through saveSumData and
 * deleteSumData.
 */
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

    @Query("SELECT * FROM summary WHERE service = :service")
    fun getByService(service: String): MutableList<Summary>


    @Delete
    fun delete(item: Summary)

    @Query("SELECT * FROM summary WHERE id = :id")
    fun getById(id: Int): Summary?

    @Query("SELECT * FROM summary WHERE name = :name")
    fun getByName(name: String): MutableList<Summary>

    // A session's summary is kept under its sessionId as name; saving again replaces its text.
    fun saveSumData(sessionId: String?, source: String): Long {
        // Reuses the first row with that name, so REPLACE overwrites it by its key instead of
        // adding another row. A null sessionId falls back to the empty name, and the call returns
        // the rowId.
        val summary = getByName(sessionId ?: "").firstOrNull() ?: Summary().also { it.name = sessionId ?: "" }
        summary.source = source
        return insert(summary)
    }

    fun deleteSumData(sessionId: String?) {
        // A null sessionId deletes nothing; otherwise every row with that name is removed.
        if (sessionId != null) getByName(sessionId).forEach { delete(it) }
    }

}
