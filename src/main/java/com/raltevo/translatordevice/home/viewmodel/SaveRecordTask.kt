/*
 * Builds a TeleconferenceRecord for a finished session on the IO dispatcher, saves it, then
 * publishes it through the view model's teleconferenceRecord LiveData. Session parameters map onto
 * record fields; createTime and finishRecordTime come from the clock at save time, startRecordTime
 * from the socket start.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.utils.SystemUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CaptureTranslateViewModel.saveRecordTask(
    speakFrom: String?,
    speakTo: String?,
    speakOwnerModel: String,
    speakMainType: String?,
    speakSubtype: String?,
    speakTitle: String,
    speakSubheadTitle: String,
    mWebSocketStartTime: Long,
    fileRightPath: String?,
) {
    withContext(Dispatchers.IO) {
        val teleconferenceRecord = TeleconferenceRecord().apply {
            // Id 0 is set explicitly for every new record.
            id = 0
            lanFrom = speakFrom
            lanTo = speakTo
            lxService = speakOwnerModel
            sessionId = speakMainType
            subtype = speakSubtype
            filePath = speakTitle
            subheadTitle = speakSubheadTitle
            // The three time fields each read the clock separately, so they can differ by a few
            // milliseconds.
            createTime =
                System.currentTimeMillis().toString()
            finishRecordTime =
                System.currentTimeMillis()
            startRecordTime =
                mWebSocketStartTime
            createTimeData =
                SystemUtil.formatDate(
                    System.currentTimeMillis().toString()
                ) // 格式化当前时间
            groupID = fileRightPath
        }//创建一个新的数据
        DatabaseManager.getDb().teleconferenceRecordDao.save(teleconferenceRecord)
        // postValue is used because this runs off the main thread; observers get the record only
        // after save returns.
        this@saveRecordTask.teleconferenceRecord.postValue(teleconferenceRecord)
        Log.d("是否合并--->", "finishRecordTime===" + System.currentTimeMillis())
        Log.d("是否合并--->", "startRecordTime===" + mWebSocketStartTime)
    }
}
