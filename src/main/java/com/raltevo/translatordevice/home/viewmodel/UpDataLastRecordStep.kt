/*
 * Closes out the last stored record of a session. If it has both source and target but is still
 * partial or shows the "..." placeholder, modifyFinalTask completes it first. The row is then
 * saved as final with the given progressEnd, and lastId and lastPartial are updated for later
 * steps. Any exception is only printed.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.translate.interfces.ITranslate

/**
 * 数据不完整或已经，进行修改最后一条属性
 *
 * @param sessionID 当前对话sessionID
 */
internal suspend fun AutoDialogueViewModel.upDataLastRecordStep(
    sessionID: String,
    needTts: Boolean,
    ttsITranslateTo: ITranslate?,
    ttsITranslateFrom: ITranslate?,
    progressEnd: Long,
) {
    try {
        val recordDetail = DatabaseManager.db.recordDetailDao.checkLastData(sessionID)
        // isSaveFinal is reset before the lookup, so it is cleared even when the session has no
        // record.
        isSaveFinal = false
        if (recordDetail != null) {
            // A record missing source or target skips modifyFinalTask but is still marked final
            // and saved below.
            if (!(recordDetail.source.isNullOrEmpty() || recordDetail.target.isNullOrEmpty())) {
                // 翻译数据还未完成，未完成的saveFinal 进行保存
                if (recordDetail.partial || recordDetail.target == "...") {
                    modifyFinalTask(
                        recordDetail,
                        needTts,
                        ttsITranslateTo,
                        ttsITranslateFrom,
                    )
                }
            }
            recordDetail.progressEnd = progressEnd
            recordDetail.partial = false
            // The value returned by save becomes lastId.
            lastId = DatabaseManager.db.recordDetailDao.save(recordDetail)
            lastPartial = false
            Log.d("修改最后一条数据",recordDetail.partial.toString() +";;"+ recordDetail.id+";;"+recordDetail.source)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
