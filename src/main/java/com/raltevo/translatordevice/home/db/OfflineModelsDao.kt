/*
 * Stores OfflineModels parents and adds a parent together with its OfflineModel packages in one
 * step. The combined insert first settles the parent's row id, reusing a stored row or inserting a
 * new one. It then inserts only the packages not yet stored under that id, through the
 * OfflineModelDao reached via CommonDbManager.getDb(). Read queries return parents mapped into
 * OfflineModelsAndPackages.
 */
package com.raltevo.translatordevice.home.db

import android.util.Log
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineModels
import com.raltevo.translatordevice.home.data.OfflineModelsAndPackages

@Dao
interface OfflineModelsDao {

    /**
     * Returns the rowId of the written row, and REPLACE overwrites a row whose key conflicts.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(offlineModels: OfflineModels): Long


    @Transaction
    @Update
    fun update(offlineModels: OfflineModels)

    @Delete
    fun delete(offlineModels: OfflineModels)

    @Query("SELECT * FROM offline_models WHERE id = :id limit 1")
    fun getById(id: Int): OfflineModels?

    @Query("SELECT * FROM offline_models WHERE lan = :lan limit 1")
    fun getLanOffline(lan: String?): OfflineModels?

    @Query("SELECT * FROM offline_models ")
    fun getAll(): MutableList<OfflineModelsAndPackages>

    @Query("SELECT * FROM offline_models WHERE id = :id limit 1")
    fun getOfflineModelsAndPackages(id: Int): OfflineModelsAndPackages?

    @Transaction
    fun insertOfflineModelsAndPackages(offlineModelsAndPackages: OfflineModelsAndPackages) {
        Log.d("OfflineModelsDao","insertOfflineModelsAndPackages models: ${offlineModelsAndPackages.offlineModels.id}")
        // 查询是否已存在具有相同唯一性的数据
        val existing = getById(offlineModelsAndPackages.offlineModels.id)
        Log.d("OfflineModelsDao","existing: ${existing}")
        // Parent id used for every package below: either the stored row's id or the rowId from the
        // insert, narrowed to Int.
        var offlineModelsId: Int
        // A parent that is already stored is reused as it is, and its fields are not refreshed
        // from the argument.
        if (existing != null) {
            Log.d("OfflineModelsDao","0 offlineModelsId: ${existing.id}")
            offlineModelsId = existing.id
        } else {
            // 数据不存在，执行插入操作
            offlineModelsId = insert(offlineModelsAndPackages.offlineModels).toInt()
        }
        Log.d("OfflineModelsDao","2 offlineModelsId: ${offlineModelsId}")
        // 查询是否已存在具有相同唯一性的数据
        offlineModelsAndPackages.offlinePackages?.forEach { offlineModel ->
            Log.d("OfflineModelsDao","3 offlineModel.id : ${ offlineModel.id }  ${offlineModelsId}")
            // A package counts as present only when both its id and this parent id match; a null
            // package list skips the loop entirely.
            val existing2 = CommonDbManager.getDb().offlineModelDao.getById(offlineModel.id,offlineModelsId)
            Log.d("OfflineModelsDao","4 existing2 : ${existing2}")
            if (existing2 == null) {
                // 数据不存在，执行插入操作
                offlineModel.parentId = offlineModelsId
                CommonDbManager.getDb().offlineModelDao.insert(offlineModel)
            }
            Log.d("OfflineModelsDao","5 insert: ${offlineModelsId} ${offlineModel}")
        }





    }
}
