/*
 * Tracks OfflineResources rows in file_model keyed by textCode, and updates download size and
 * offline flag in place.
 */
package com.raltevo.translatordevice.home.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.home.data.OfflineResources

@Dao
interface OfflineResourcesDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(offlineResources: OfflineResources): Long

    @Update
    fun upData(offlineResources: OfflineResources)


    /**
     * Sets downSize on every row with this textCode, not only on one.
     */
    @Query("UPDATE file_model SET downSize = :newSize WHERE textCode = :textCode")
    fun updateDownSizeByTextCode(textCode: String, newSize: Long)

    /**
     * Returns the first row for this textCode, or null.
     */
    @Query("SELECT * FROM file_model WHERE textCode = :textCode   limit 1")
    fun checkOfflineResources(textCode:String): OfflineResources?

    @Query("SELECT * FROM file_model ")
    fun getAllOfflineResources(): MutableList<OfflineResources>

    /**
     * Keeps the rows whose textCode also appears in offline_text_bean, collapsed to one row per
     * textCode and type pair.
     */
    @Query("SELECT * FROM file_model WHERE textCode in (SELECT textCode FROM offline_text_bean ) group by textCode,type  ")
    fun searchListAll(key :String?): MutableList<OfflineResources>

    /**
     * Has no WHERE clause, so every row gets the same isOffline value.
     */
    @Query("UPDATE file_model SET  isOffline = :activeDevice  ")
    fun updateAllOffline(activeDevice: Int)

}
