/*
 * Single-record form of the batch delete. A full delete removes the image spot files and rows for
 * the record's sessionId, then the row by id; otherwise the record is saved. deleteSuccess
 * receives true or false.
 */
package com.raltevo.translatordevice.record.vm

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.utils.FileConvertUntil
import java.io.File

private fun TeleHistoryViewModel.deleteRecordById(isAllDelete: Boolean, item: TeleconferenceRecord) {
    try {
        if (isAllDelete) {
            val sessionId = item.sessionId
            // A record without a sessionId skips spot cleanup but is still deleted by id.
            if (sessionId != null) {
                DatabaseManager.db.imgSpotBeanDao.getListSpot(sessionId)?.let { list ->
                    list.forEach { imgSpot ->
                        if (FileConvertUntil.isCheckFile(imgSpot.imgFilePath)) {
                            File(imgSpot.imgFilePath).delete()
                        }
                    }
                    DatabaseManager.db.imgSpotBeanDao.deleteList(list)
                }
            }
            DatabaseManager.db.teleconferenceRecordDao.deleteById(item.id)
        } else {
            DatabaseManager.db.teleconferenceRecordDao.save(item)
        }
        deleteSuccess.postValue(true)
    } catch (e: Exception) {
        e.printStackTrace()
        deleteSuccess.postValue(false)
    }
}
