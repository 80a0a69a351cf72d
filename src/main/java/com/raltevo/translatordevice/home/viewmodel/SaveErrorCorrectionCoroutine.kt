/*
 * Applies a text correction to a record. It reloads the record from the database, replaces every
 * exact-case occurrence of the error text in its source and moves the saved highlight ranges to
 * match. It then saves the record and posts true to upDataSuccess.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.dialogs.shiftHighlight
import com.raltevo.translatordevice.home.data.RecordDetail
import kotlinx.coroutines.CoroutineScope

 class SaveErrorCorrectionCoroutine(
     private val detail: RecordDetail?,
     private val errorContent: String,
     private val correctContent:String,
     private val model: CaptureTranslateViewModel) {
    suspend fun run(scope: CoroutineScope) {
        detail?.let {
            val errorStr=errorContent
            val correctStr=correctContent
            val recordDetail= if(it.recordID==0L){ //再次从数据库获取最新的
                DatabaseManager.db.recordDetailDao.checkRecordDetail(it.id)
            }else{
                DatabaseManager.db.recordDetailDao.checkRecordId(it.recordID)
            }
            //将源文本中的错误内容替换为纠正内容
             val correctSource =recordDetail?.source?.replace(errorStr,correctStr,ignoreCase = false)
               detail.source=correctSource
            // Highlights are shifted against the old source, and a range for which shiftHighlight
            // returns null is dropped. When there is no stored source, this is skipped and the
            // current comments are kept.
            recordDetail?.source?.let { old ->
                detail.comments = detail.comments?.mapNotNullTo(ArrayList()) { c -> shiftHighlight(c, old, errorStr, correctStr) }
            }
            detail.target=recordDetail?.target
            DatabaseManager.db.recordDetailDao.update(detail)
                 model.upDataSuccess.postValue(true)
        }


    }
}
