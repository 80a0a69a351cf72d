/*
 * Reloads a record's source and target from the database, saves the record and posts true to the
 * view model's upDataSuccess. A null detail does nothing.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail
import kotlinx.coroutines.CoroutineScope

//保存呼叫图片的记录
class SavaCommentAndCameraCoroutine(private val detail: RecordDetail?,
                                    private val model: CaptureTranslateViewModel) {
    suspend fun run(scope: CoroutineScope) {

        detail?.let {

            // With a recordID of 0 the row is looked up by id instead. A missing row leaves source
            // and target null.
            val recordDetail= if(it.recordID==0L){ //再次从数据库获取最新的
                DatabaseManager.db.recordDetailDao.checkRecordDetail(it.id)
            }else{
                DatabaseManager.db.recordDetailDao.checkRecordId(it.recordID)
            }
            detail.source=recordDetail?.source
            detail.target=recordDetail?.target

            DatabaseManager.db.recordDetailDao.update(detail)
            model.upDataSuccess.postValue(true)
        }

    }
}
