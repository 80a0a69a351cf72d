/*
 * Inserts or updates a RecordDetail by its recordID inside one database transaction. It then
 * reloads the session's details and marks a finished translation that should be spoken as
 * currentDetail. Last, it posts a refresh event on the main thread. Callers run it on IO through
 * saveRecordDetailIoStep.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存record 详细信息
 * @param needTts  是否需要TTS 播放
 */
internal suspend fun AutoDialogueViewModel.saveRecordDetailDbStep(
    detail: RecordDetail,
    needTts: Boolean
) {
    DatabaseManager.db.runInTransaction {
        val checkObject: RecordDetail? =
            DatabaseManager.db.recordDetailDao.checkRecordId(detail.recordID)
        if (checkObject != null) {
            // Copying the stored id onto detail lets the currentDetail comparison below match the
            // existing row.
            detail.id = checkObject.id
            checkObject.fromLanSpeechCode = detail.fromLanSpeechCode
            checkObject.sourceState = detail.sourceState
            // Empty or null incoming text never overwrites stored text; detail is filled from the
            // row instead, so both objects end up holding the same source and target.
            if (detail.source.isNullOrEmpty()) {
                detail.source = checkObject.source
            } else {
                checkObject.source = detail.source
            }
            if (detail.target.isNullOrEmpty()) {
                detail.target = checkObject.target
            } else {
                Log.d(
                    "checkObject.partial === ",
                    "checkObject.partial === ${checkObject.partial} ;;; detail.partial === ${detail.partial}"
                )
                checkObject.target = detail.target
            }
            checkObject.partial = detail.partial
            // 更新后的detail
            DatabaseManager.db.recordDetailDao.update(checkObject)
        } else {
            // The recordID is looked up again before saving, so a row is inserted only when none
            // exists.
            val checkObject = DatabaseManager.db.recordDetailDao.checkRecordId(detail.recordID)
            if (checkObject == null) {
                DatabaseManager.db.recordDetailDao.save(detail)
            }
        }
    }
    // Only a detail with a sessionId reloads the session's records through getRecordDetail.
    detail.sessionId?.let {
        getRecordDetail(it)
    }
    // TTS
    if (!detail.partial && !detail.source.isNullOrEmpty() && !detail.target.isNullOrEmpty() && needTts) {
        // 当前播放的与更新的对应，不播放
        if (currentDetail?.id == detail.id) {
            // Returning here also skips the refresh event below, so saving again the detail
            // already set as currentDetail brings no UI refresh.
            Log.d("saveRecordDetail--->","currentDetail?.id === ${currentDetail?.id} ;;; detail.id === ${detail.id}")
            return
        }
        currentDetail = detail
    }
    // 数据完成后UI刷新
    withContext(Dispatchers.Main) {
        // The event is posted from the main dispatcher because this step normally runs on IO.
        postRefreshFloatServiceDataEvent()
    }
}
