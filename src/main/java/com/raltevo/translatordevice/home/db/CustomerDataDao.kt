/*
 * Keeps CustomerData rows in customer_data, with REPLACE saves, lookups by id, messageId or
 * unionId, deletion by toId, and paged lists ordered by the highest toId first.
 */
package com.raltevo.translatordevice.home.db

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.raltevo.translatordevice.data.CustomerData

@Dao
interface CustomerDataDao {

    /**
     * REPLACE removes any row that conflicts on a key and inserts the new one, so saving the same
     * record again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(comment: CustomerData?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveList(comments: List<CustomerData?>?)

    @Update
    fun update(comment: CustomerData?)

    @Delete
    fun deleteData(customerData: CustomerData?)


    //删除
    @Query("DELETE FROM customer_data WHERE toId = :toId")
    fun deleteByToId(toId: Long): Int


    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM customer_data WHERE id = :id")
    fun queryById(id: String?): CustomerData?


    @Query("SELECT * FROM customer_data WHERE messageId = :messageId")
    fun queryByMessageId(messageId: String?): CustomerData?

    @Query("SELECT * FROM customer_data WHERE unionId = :unionId")
    fun queryByUnionId(unionId: String?): LiveData<CustomerData?>?


    @Query("SELECT * FROM customer_data WHERE unionId = :unionId ORDER BY toId DESC limit 50")
    fun getCustomerDataByUnionId(unionId:String): PagingSource<Int, CustomerData>

    /**
     * Room pages over this query, so only the 50 rows with the highest toId across all unionIds
     * can be reached.
     */
    @Query("SELECT * FROM customer_data ORDER BY toId DESC limit 50")
    fun getCustomerDataTopList(): PagingSource<Int, CustomerData>


}
