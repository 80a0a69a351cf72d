/*
 * Saves VoiceBean rows singly or in bulk with REPLACE and reads one back by speechCode.
 */
package com.raltevo.translatordevice.home.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltevo.translatordevice.home.data.VoiceBean

@Dao
interface VoiceBeanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveList(list: List<VoiceBean>?)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: VoiceBean?): Long

    /**
     * Exact speechCode match; limit 1 returns the first stored row that matches.
     */
    @Query("SELECT * FROM voice_bean WHERE speechCode = :speechCode limit 1")
    fun getVoiceBeanDao(speechCode: String?): VoiceBean


}
