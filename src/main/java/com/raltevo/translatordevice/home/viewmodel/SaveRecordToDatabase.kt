/*
 * Builds a TeleconferenceRecord from the session's languages, mode name, folder and subtitle,
 * saves it as a new row with id 0, and then clears the view model's isSaveFinal flag.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord

internal suspend fun AutoDialogueViewModel.saveRecordToDatabase(
    lanFromValue: String?,
    lanToValue: String?,
    iTurModeName: String?,
    sessionId: String?,
    folderPath: String,
    subHead: String,
    startRecordTime: Long
) {
    //本地数据库存储录音文件及文件信息
    val teleconferenceRecord = TeleconferenceRecord()
    teleconferenceRecord.id = 0L
    teleconferenceRecord.lanFrom = lanFromValue
    teleconferenceRecord.lanTo = lanToValue
    // lxService and subtype use the same rule: only the exact mode name tested here maps to
    // HEADSET_ASR, and any other value, null included, maps to BILINGUAL.
    teleconferenceRecord.lxService =
        (if (iTurModeName == "iTour 22 Pro") LxService.HEADSET_ASR else LxService.BILINGUAL).name
    teleconferenceRecord.sessionId = sessionId
    teleconferenceRecord.subtype =
        (if (iTurModeName == "iTour 22 Pro") LxService.HEADSET_ASR else LxService.BILINGUAL).name
    teleconferenceRecord.filePath = folderPath
    teleconferenceRecord.subheadTitle = subHead
    // createTime stores the clock in milliseconds as a string, while finishRecordTime stores it as
    // a Long.
    teleconferenceRecord.createTime = System.currentTimeMillis().toString()
    teleconferenceRecord.finishRecordTime = System.currentTimeMillis()
    teleconferenceRecord.startRecordTime = startRecordTime
    DatabaseManager.db.teleconferenceRecordDao.save(teleconferenceRecord)

    // Cleared only after save returns; if save throws, isSaveFinal keeps its value.
    this@saveRecordToDatabase.isSaveFinal = false
}
