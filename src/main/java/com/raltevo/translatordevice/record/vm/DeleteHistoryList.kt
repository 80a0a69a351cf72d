/*
 * Deletes or saves back a batch of records and reports the outcome through deleteSuccess. A full
 * delete first removes each record's image spot files and rows by sessionId, then the records
 * themselves. Otherwise the records are saved and the call recording files of VoIP calls are
 * removed.
 */
package com.raltevo.translatordevice.record.vm

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.db.CallRecordDBHelper
import com.raltevo.translatordevice.utils.FileConvertUntil
import java.io.File

private fun TeleHistoryViewModel.deleteHistoryList(isAllDelete: Boolean, list: MutableList<TeleconferenceRecord>) {
    try {
        if (isAllDelete) {
            list.forEach {
                val sessionId = it.sessionId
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
            }
            DatabaseManager.db.teleconferenceRecordDao.deleteList(list)
        } else {
            DatabaseManager.db.teleconferenceRecordDao.saveList(list)
            
            // Call recording files of VoIP calls are keyed by their start time
            val filteredRecords = list.filter { it.lxService == "VOIP_TELEPHONE_TRANSLATION" }
            val recordIds = filteredRecords.map { it.startRecordTime }
            CallRecordDBHelper.getInstance().deleteRecordFilesByIds(recordIds)
        }
        // Any exception in either branch posts false, and the work done before it is not rolled
        // back here.
        deleteSuccess.postValue(true)
    } catch (e: Exception) {
        e.printStackTrace()
        deleteSuccess.postValue(false)
    }
}
