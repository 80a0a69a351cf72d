/*
 * Queries teleconference records that match a key on the IO dispatcher and posts them to
 * recordList.
 */
package com.raltevo.translatordevice.record.vm

import androidx.lifecycle.viewModelScope

import com.raltevo.translatordevice.db.DatabaseManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun TeleHistoryViewModel.searchHistoryList(key: String) {
    viewModelScope.launch(Dispatchers.IO) {
        val recordList = DatabaseManager.db.teleconferenceRecordDao.searchRecordListAll(key)
        // postValue is used because this coroutine runs off the main thread.
        this@searchHistoryList.recordList.postValue(recordList)
    }
}
