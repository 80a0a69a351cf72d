/*
 * Saves, lists and deletes ImgSpotBean rows; getListSpot returns every row of one sessionId, and
 * deleteList removes several rows in one call.
 */
package com.raltevo.translatordevice.home.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltevo.translatordevice.home.data.ImgSpotBean

@Dao
interface ImgSpotBeanDao {
    /**
     * Returns the rowId of the written row, and REPLACE overwrites a row whose key conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(imgSpotBean: ImgSpotBean?): Long

    @Delete
    fun delete(imgSpotBean: ImgSpotBean)

    @Query("SELECT * FROM ImgSpotBean WHERE sessionId = :sessionId")
    fun getListSpot(sessionId: String): MutableList<ImgSpotBean>


    //删除
    @Delete
    fun  deleteList(list: List<ImgSpotBean>)


}
