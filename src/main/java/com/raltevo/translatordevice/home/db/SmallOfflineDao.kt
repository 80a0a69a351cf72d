/*
 * Keeps SmallOffline rows and looks them up by model name with key type, by textCode, or all at
 * once.
 */
package com.raltevo.translatordevice.home.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.home.data.SmallOffline

@Dao
interface SmallOfflineDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(smallOffline: SmallOffline): Long


    @Update
    fun upData(smallOffline: SmallOffline)


    /**
     * The textCode argument is compared with modelName, not with the textCode column; both
     * conditions must match, and the result is the first row or null.
     */
    @Query("SELECT * FROM small_offline WHERE modelName = :textCode AND keyType = :type   limit 1")
    fun getGoogleModel(textCode:String,type:String): SmallOffline?

    @Delete
    fun delete(smallOffline: SmallOffline)

    @Query("SELECT * FROM small_offline ")
    fun getAllSmallOffline(): MutableList<SmallOffline>

    /**
     * Returns every row that shares this textCode.
     */
    @Query("SELECT * FROM small_offline WHERE textCode = :textCode ")
    fun getTextCodeSmallList(textCode: String): MutableList<SmallOffline>
}
