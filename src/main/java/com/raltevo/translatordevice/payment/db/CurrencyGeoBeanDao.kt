/*
 * Room data-access interface for CurrencyGeoBean rows. Single and batch inserts replace any
 * conflicting row, and reads return either one row matched by currency or the whole table.
 */
package com.raltevo.translatordevice.payment.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.raltevo.translatordevice.payment.data.CurrencyGeoBean

@Dao
interface CurrencyGeoBeanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(currencyGeoBean: CurrencyGeoBean?): Long

    /**
     * Returns null when no row has that currency; limit 1 keeps only the first matching row.
     */
    @Query("select * from CurrencyGeoBean where currency = :currency limit 1")
    fun getCurrencyGeoBeanDao(currency: String): CurrencyGeoBean?

    @Query("select * from CurrencyGeoBean ")
    fun getAllList(): List<CurrencyGeoBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveList(currencyGeoBean: List<CurrencyGeoBean>)
}
