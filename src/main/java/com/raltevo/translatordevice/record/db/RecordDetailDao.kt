/*
 * Room data-access interface for RecordDetail rows, which are grouped by a session key held in
 * recordId and also by an lxService value. Writes go through save or saveList with REPLACE, so a
 * row whose key already exists is overwritten instead of duplicated. Reads return plain lists,
 * single rows picked by startTime order, or PagingSource objects for paged display.
 */
package com.raltevo.translatordevice.record.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.home.data.RecordDetail

@Dao
interface RecordDetailDao {

    /**
     * The whole list is inserted in one call, and any row that clashes with an existing key
     * replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveList(list: MutableList<RecordDetail>)

    //转写
    @Query("Select Source ,Target from RecordDetail where recordId =:sessionId and sourceState =:sourceState order by startTime ASC")
    fun getRightRecordSource(sessionId: String,sourceState:Int): MutableList<RecordDetail>

    // Latest entry of the session that comes before the entry with the given id
    @Query("Select * from RecordDetail where recordId =:sessionId and id < :lastId order by startTime DESC LIMIT 1")
    fun getLastBefore(sessionId: String, lastId: Long): RecordDetail


    /**
     * Only the Source and Target columns are selected, so the other fields of each returned
     * RecordDetail are not read from the row.
     */
    @Query("Select Source ,Target from RecordDetail where recordId =:sessionId order by startTime ASC")
    fun getRecordSource(sessionId: String): MutableList<RecordDetail>

    /**
     * Returns the session's two newest rows, newest first, or fewer when the session holds fewer.
     */
    @Query("Select * from RecordDetail where recordId =:sessionId order by startTime DESC LIMIT 2")
    fun checkLastTwoData(sessionId: String): List<RecordDetail>

    /**
     * Returns the newest row of the session by startTime.
     */
    @Query("Select * from RecordDetail where recordId =:sessionId order by startTime DESC LIMIT 1")
    fun checkLastData(sessionId: String): RecordDetail

    /**
     * Like checkLastData, but only rows with the given sourceState are considered.
     */
    @Query("Select * from RecordDetail where recordId =:sessionId and sourceState =:sourceState order by startTime DESC LIMIT 1")
    fun checkLastSourceState(sessionId: String, sourceState: Int): RecordDetail

    /**
     * Spans every session sharing the lxService and reads only seven columns, in ascending
     * startTime order.
     */
    @Query("Select Source,Target,startTime,endTime,speaker,bundleId,id from RecordDetail where lxService =:lxService order by startTime")
    fun getAllRecordSource(lxService: String): MutableList<RecordDetail>

    /**
     * Runs the same query as getRecordBySessionId but loads the whole list at once; a null
     * sessionId matches no row in SQL.
     */
    @Query("Select * from RecordDetail where recordId =:sessionId order by startTime ASC")
    fun getRecordBySessionId2(sessionId: String?): MutableList<RecordDetail>


    @Query("Select * from RecordDetail where recordId =:sessionId order by startTime ASC")
    fun getRecordBySessionId(sessionId: String): PagingSource<Int, RecordDetail>

    // Entries of the session whose processing has finished
    @Query("Select * from RecordDetail where progressState != 0 and recordId = :sessionId order by startTime ASC")
    fun getRecordBySessionProgressEnd(sessionId:String): PagingSource<Int, RecordDetail>

    @Query("  Update RecordDetail set source=:source where id = :recordID")
    fun upDataSource(recordID: Long,source:String)

    @Query("  Update RecordDetail set target=:target where id = :recordID")
    fun upDataTarget(recordID: Long,target:String)

    /**
     * Returns the new rowid, and a row with a clashing key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(record: RecordDetail): Long

    @Query("delete from RecordDetail")
    fun delete()

    @Delete
    fun delete(recordDetail: RecordDetail)

    @Query("delete from RecordDetail where lxService=:lxService")
    fun deleteByLxService(lxService:String)

    @Query("delete from RecordDetail where id=:id")
    fun deleteById(id:Long)

    /**
     * Returns null when no row has this id.
     */
    @Query("Select * from RecordDetail where id=:recordID")
    fun checkRecordId(recordID: Long):RecordDetail?

    @Query("delete from RecordDetail where recordId=:sessionId")
    fun deleteBySessionId(sessionId:String)

    /**
     * A null sessionId does nothing, and any other value deletes every row of that session.
     */
    fun delRecordBySessionId2(sessionId: String?) { if (sessionId != null) deleteBySessionId(sessionId) }

    @Query("Select *from RecordDetail where id=:id")
    fun checkRecordDetail(id: Long):RecordDetail

    /**
     * Without an order by clause, which row of the session is returned is not fixed.
     */
    @Query("Select *from RecordDetail where recordId=:sessionId limit 1")
    fun getSingBySessionId(sessionId: String):RecordDetail

    /**
     * Rows are matched by primary key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(detail: RecordDetail)

    @Query("Select *from RecordDetail where id=:id")
    fun byIdGetSource(id: Long):RecordDetail?

    @Query("Select *from RecordDetail where recordId=:sessionId and ((Target like :keyWord) or (Source like :keyWord)) order by startTime ASC")
    fun searchRecordDetail(keyWord: String,sessionId: String):List<RecordDetail>
}
