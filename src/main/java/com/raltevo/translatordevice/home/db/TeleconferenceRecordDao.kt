/*
 * Stores teleconference recording records and answers list and search queries over them, mostly
 * through substring matches on lxService, sessionId and groupId. Lists of recordings filter on a
 * filePath ending in pcm and are ordered newest enterRecordTime first, capped at 50. Several
 * updates match sessionId by substring, so one call can change every row whose sessionId contains
 * the argument. searchRecordList also reaches into summary and offline_text_bean to find records
 * by attached file paths.
 */
package com.raltevo.translatordevice.home.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.home.data.TeleconferenceRecord

@Dao
interface TeleconferenceRecordDao {
    /**
     * REPLACE writes each record and overwrites any row whose key conflicts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveList(list: List<TeleconferenceRecord>?)

    //多条删除
    @Delete
    fun deleteList(list: MutableList<TeleconferenceRecord>?)

    /**
     * Returns the number of rows deleted, which is 0 when the record is absent.
     */
    @Delete
    fun deleteRecordById(record: TeleconferenceRecord): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(record: TeleconferenceRecord?)


    /**
     * Substring match on sessionId; when several rows match, Room returns the first, and it
     * returns null when none do.
     */
    @Query("SELECT * FROM teleconference_record WHERE sessionId like '%'|| :sessionId || '%'")
    fun getMutableSessionId(sessionId: String): TeleconferenceRecord?


    @Update
    fun updateObject(record: TeleconferenceRecord)

    /**
     * Matches rows with a pcm file or an empty filePath whose lxService contains the argument, at
     * most 10, in no set order.
     */
    @Query(
        "SELECT * FROM teleconference_record WHERE  (filePath LIKE '%pcm' OR filePath = '') and " +
                "lxService LIKE '%'|| :lxService || '%'" + " limit 10"
    )
    fun getRecordList(lxService: String): MutableList<TeleconferenceRecord>


    @Query("SELECT * FROM teleconference_record WHERE  sessionId like '%'|| :sessionId || '%'")
    fun getRecordBySessionId(sessionId: String): LiveData<TeleconferenceRecord?>

    //根据 summaryId 查询
    @Query("SELECT * FROM teleconference_record WHERE  summaryId =:summaryId")
    fun getRecordBySummaryId(summaryId: Int): TeleconferenceRecord?


    @Query(
        "SELECT * FROM teleconference_record WHERE  (filePath LIKE '%pcm' OR filePath = '') and " +
                "lxService LIKE '%'|| :lxService || '%'" + " limit 10"
    )
    /**
     * Uses the same filter as getRecordList but wraps the result in LiveData, which Room re-emits
     * when the table changes.
     */
    fun getTeleconferenceRecordList(lxService: String): LiveData<MutableList<TeleconferenceRecord>>?


    @Query("UPDATE teleconference_record SET filePath = :filePath,recordTime=:recordTime WHERE sessionId like '%'|| :sessionId || '%'")
    fun updateFilePath(sessionId: String, filePath: String, recordTime: Long)

    /**
     * Exact id match, unlike the overload above, which matches sessionId by substring.
     */
    @Query("UPDATE teleconference_record SET filePath =:filePath WHERE id = :id")
    fun updateFilePath(id: Long, filePath: String)

    /**
     * Sets groupId to one fixed value on every row whose org contains the id as text.
     */
    @Query("UPDATE teleconference_record SET groupId ='022143b6-8350-11ef-b7dc-674ef14a2b6f' WHERE org like '%'|| :id || '%'")
    fun updateGroupId(id: Long)

    //当个更新
    @Query("UPDATE teleconference_record SET finishRecordTime =:finishRecordTime WHERE sessionId like '%'|| :sessionId || '%'")
    fun updateFinishTime(finishRecordTime: Long, sessionId: String)

    /**
     * A null subheadTitle is written as SQL NULL.
     */
    @Query("UPDATE teleconference_record SET subheadTitle =:subheadTitle WHERE id = :id")
    fun updateSubheadTitle(
        id: Long,
        subheadTitle: String?
    )

    /**
     * Declared suspend, so Room runs the update on its own executor instead of the calling thread.
     */
    @Query("UPDATE teleconference_record SET subheadTitle =:title WHERE id = :id")
    suspend fun upDataRecordTitle(id: Long, title: String)

    /**
     * Rows need a pcm file and must contain both lxService and groupID as substrings; results run
     * newest enterRecordTime first, at most 50.
     */
    @Query(
        "SELECT * FROM teleconference_record WHERE  filePath LIKE '%pcm' AND " +
                "lxService LIKE '%'|| :lxService || '%' AND " +
                "groupId LIKE '%'|| :groupID || '%'" + " ORDER BY enterRecordTime DESC LIMIT 50"
    )
    fun getRecordAllList(lxService: String, groupID: String): MutableList<TeleconferenceRecord>


    /**
     * A row matches if any of three groups holds: a pcm recording whose sessionId contains key; a
     * summaryId pointing to a summary whose filePath or subFilePath contains key; or a
     * recordFilePath equal to the ts of an offline_text_bean whose recordFilePath contains key.
     * Every group also requires lxService to contain the argument.
     */
    @Query(
        "SELECT * FROM teleconference_record WHERE (filePath LIKE '%pcm' AND  " +
                "(lxService LIKE '%'|| :lxService || '%') AND" +
                "(sessionId LIKE '%'|| :key || '%')) OR (" +
                "summaryId in (SELECT id FROM summary WHERE filePath LIKE '%'|| :key || '%' OR  subFilePath LIKE '%'|| :key || '%')" + " and lxService LIKE '%'|| :lxService || '%'  " + ") OR ( " +
                " recordFilePath in (select ts from offline_text_bean where  recordFilePath like '%'|| :key || '%'  " + " and lxService LIKE '%'|| :lxService || '%' " + ")  " +
                " AND (lxService LIKE '%'|| :lxService || '%')  ) " +
                "ORDER BY enterRecordTime DESC LIMIT 50"
    )
    fun searchRecordList(lxService: String, key: String): MutableList<TeleconferenceRecord>



    /**
     * Both key and groupID are matched against sessionId, on top of the pcm file and lxService
     * filters.
     */
    @Query(
        "SELECT * FROM teleconference_record WHERE ( filePath LIKE '%pcm' AND  " +
                "(lxService LIKE '%'|| :lxService || '%') AND" +
                "(sessionId LIKE '%'|| :key || '%' ) AND(sessionId  LIKE '%'|| :groupID || '%')) " +
                "ORDER BY enterRecordTime DESC LIMIT 50"
    )
    fun searchGroupRecordList(lxService: String, key: String, groupID: String): MutableList<TeleconferenceRecord>


    /**
     * Returns only rows whose sessionId contains the literal text web.
     */
    @Query("SELECT * FROM teleconference_record WHERE sessionId LIKE '%' || 'web' || '%'  ORDER BY enterRecordTime DESC  limit 50")
    fun searchAllRecordList(): MutableList<TeleconferenceRecord>


    /**
     * The key is matched against sessionId, summaryId read as text, and lxService; a null key
     * makes every pattern NULL, so no row matches.
     */
    @Query(
        "SELECT * FROM teleconference_record WHERE " +
                "(sessionId LIKE '%'|| :key || '%' or summaryId LIKE '%'|| :key || '%' or lxService LIKE '%'|| :key || '%')" + " ORDER BY enterRecordTime DESC LIMIT 50"
    )
    fun searchRecordListAll(key: String?): MutableList<TeleconferenceRecord>




    //删除
    @Query("DELETE FROM teleconference_record WHERE id = :id")
    fun deleteById(id: Long)


    //删除
    @Query("DELETE FROM teleconference_record WHERE summaryId = :summaryId")
    fun deleteSummaryId(summaryId: Int)


    /**
     * Removes every record in the table.
     */
    @Query("DELETE FROM teleconference_record")
    fun delete()


    /**
     * Returns the newest record with exactly this subtype; a null subtype matches nothing, because
     * equality with NULL is never true.
     */
    @Query("SELECT * FROM teleconference_record WHERE lxService LIKE '%'|| :lxService || '%' AND subtype =:subtype ORDER BY enterRecordTime DESC LIMIT 1")
    fun getLastTeleconferenceRecord(
        subtype: String?,
        lxService: String?
    ): TeleconferenceRecord?


    @Query("SELECT * FROM teleconference_record WHERE lxService LIKE '%'|| :lxService || '%'  AND filePath LIKE '%pcm'  LIMIT 1")
    fun getRecordNullList(lxService: String): MutableList<TeleconferenceRecord>

    /**
     * Returns every pcm record, with no other filter, order or limit.
     */
    @Query("SELECT * FROM teleconference_record WHERE filePath LIKE '%pcm'")
    fun getFilePathList(): MutableList<TeleconferenceRecord>


}
