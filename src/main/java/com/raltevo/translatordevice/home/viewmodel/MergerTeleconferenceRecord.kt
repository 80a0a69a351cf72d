/*
 * Marks a conference record as finished at the current time and writes that finish time to the
 * database row with the record's sessionId. It then posts the record to teleconferenceRecord, all
 * on the IO dispatcher.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CaptureTranslateViewModel.mergerTeleconferenceRecordTask(
    currentConferenceRecord: TeleconferenceRecord,
) {
    withContext(Dispatchers.IO) {
        currentConferenceRecord.finishRecordTime = System.currentTimeMillis()
        DatabaseManager.getDb().teleconferenceRecordDao.updateFinishTime(
            finishRecordTime = System.currentTimeMillis(),
            sessionId = currentConferenceRecord.sessionId!!,
        )

        Log.d("合并数据ID", "record==" + currentConferenceRecord.id)

        teleconferenceRecord.postValue(currentConferenceRecord)
    }
}
