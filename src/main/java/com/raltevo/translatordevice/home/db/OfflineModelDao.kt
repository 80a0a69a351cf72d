/*
 * Stores OfflineModel rows, each tied to an OfflineModels parent through parentId, and looks them
 * up by type, by language pair, by parent, or all at once. OfflineModelsDao calls getById and
 * insert to add a parent's packages without duplicating them.
 */
package com.raltevo.translatordevice.home.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.home.data.OfflineModel

@Dao
interface OfflineModelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(offlineModel: OfflineModel): Long

    @Update
    fun update(offlineModel: OfflineModel)

    @Delete
    fun delete(offlineModel: OfflineModel)

    /**
     * Exact match on type, returning the first row SQLite yields, or null.
     */
    @Query("SELECT * FROM offline_model WHERE type = :type limit 1")
    fun getOCR(type: String): OfflineModel?


    @Query("SELECT * FROM offline_model WHERE type = 'NMT' AND  lan = :lan AND toLan = :toLan limit 1")
    fun getByTypeAndLanNmt(type: String, lan: String, toLan: String): OfflineModel?


    @Query("SELECT * FROM offline_model WHERE id = :id AND parentId = :offlineModelsId  limit 1")
    fun getById(id: Int, offlineModelsId: Int): OfflineModel?


    @Query("SELECT * FROM offline_model WHERE (type = 'ASR' OR type = 'TTS') AND lan = :lan ")
    fun getAsrAndTts(type: String, lan: String?): MutableList<OfflineModel>

    /**
     * Returns every row whose parentId equals the given parent id, or an empty list.
     */
    @Query("SELECT * FROM offline_model WHERE parentId = :offlineModelsId")
    fun getAllModel(offlineModelsId:Int): MutableList<OfflineModel>

    /**
     * Returns every row in the table, with no filter or order.
     */
    @Query("SELECT * FROM offline_model ")
    fun getAll(): MutableList<OfflineModel>
}
