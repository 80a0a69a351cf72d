/*
 * Stores one recognised or translated sentence by merging it into the row that shares its
 * recordID, or by inserting it as a new row. It then refreshes the session's details and writes
 * finished sentences to the text log through saveTxt. Last, it publishes the detail through
 * pubMsg. A finished sentence that has no source text is passed to targetResult.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveRecordDetailSave(
    needTts: Boolean,
    detail: RecordDetail,
    captureType: String,
    targetResult: (String?, String) -> Unit,
    model: CaptureTranslateViewModel,
    startTime: String,
    logFilePath: String,
    groupId: String,
    topicNo: String,
) {
    Log.d("基础记录--->", "保存成功 === $needTts")
    //是否有上条数据
    val preDetail = DatabaseManager.db.recordDetailDao.checkRecordId(detail.recordID)
    // A recordID of 0 always leads to an insert, even when checkRecordId returns a row.
    if (detail.recordID != 0L && preDetail != null) {
        // For captureType "62" only a non-empty source and the partial flag are merged. The target
        // is never copied, and an update with a blank source is dropped.
        if (captureType == "62") {
            if (!detail.source.isNullOrEmpty()) {
                preDetail.source = detail.source
                preDetail.partial = detail.partial
                DatabaseManager.db.recordDetailDao.update(preDetail)
            }
        } else {
            // Copying the stored id means currentDetail checks and the id sent to targetResult
            // both refer to the existing row.
            detail.id = preDetail.id
            preDetail.partial = detail.partial
            if (!preDetail.partial) {
                //判断有无源文
                if (detail.source.isNullOrEmpty()) {
                    Log.d("基础播报--->", "detail.target!!===${detail.target}")
                    targetResult.invoke(detail.target, detail.id.toString())
                }
            }
            //源文或译文为空时沿用上条数据的内容
            if (!detail.source.isNullOrEmpty()) {
                preDetail.source = detail.source
            } else {
                detail.source = preDetail.source
            }
            if (!detail.target.isNullOrEmpty()) {
                preDetail.target = detail.target
            } else {
                detail.target = preDetail.target
            }
            DatabaseManager.db.recordDetailDao.update(preDetail)
        }
    } else {
        DatabaseManager.db.recordDetailDao.save(detail)
    }
    detail.sessionId?.let {
        model.getRecordDetail(it)
    }
    if (!detail.partial) {
        if (captureType == "62") {
            model.saveTxt(detail, captureType, startTime, logFilePath)
        } else {
            if (!detail.source.isNullOrEmpty() && !detail.target.isNullOrEmpty() && needTts) {
                model.currentDetail?.let {
                    // 同一条记录不重复处理
                    if (it.id == detail.id) {
                        // Returning here also skips pubMsg, so a repeated finished sentence is not
                        // published again.
                        return
                    }
                }
                model.currentDetail = detail
                Log.d("现场同传--->", "保存数据A===${detail.target}")
                //存文件
                model.saveTxt(detail, captureType, startTime, logFilePath)
            } else {
                if ((!detail.source.isNullOrEmpty() && !detail.target.isNullOrEmpty())) {
                    model.saveTxt(detail, captureType, startTime, logFilePath)
                }
            }
        }
    }
    withContext(Dispatchers.Main) {
    }
    // Reached on every path except the duplicate return above, partial sentences included.
    model.pubMsg(detail, groupId, topicNo)
}
