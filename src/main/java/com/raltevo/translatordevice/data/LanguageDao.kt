/*
 * Room access to the LanguageBean table, with filtered reads and bulk inserts that replace rows
 * sharing an id.
 */
package com.raltevo.translatordevice.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LanguageDao {

    /**
     * Both filters must match. A null uiLang compares as unknown in SQL, so no rows come back.
     */
    @Query("select * from LanguageBean where service=:service and uiLang=:uiLang")
    public fun getAll(service:Int,uiLang: String?):MutableList<LanguageBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public fun insert(lans:MutableList<LanguageBean>)


}
