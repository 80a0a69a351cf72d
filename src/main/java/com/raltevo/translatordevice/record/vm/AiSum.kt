/*
 * Decides whether a record needs an AI summary: without a summaryId it calls sum; otherwise it
 * publishes the id on the main dispatcher, loads the stored summary, and either regenerates it or
 * posts success.
 */
package com.raltevo.translatordevice.record.vm

import android.util.Log
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TeleHistoryViewModel.aiSum(item: TeleconferenceRecord) {
    withContext(Dispatchers.Main) {
        showLoading()
    }
    Log.d("ai总结  item.summaryId--->", item.summaryId.toString())
    if (item.summaryId == null) {
        sum(item)
    } else {
        withContext(Dispatchers.Main) {
            summaryId.value = item.summaryId
        }
        val dao = DatabaseManager.db.summaryDao
        // Both !! throw if the summary row is missing; a null source does not count as empty, so
        // it posts success.
        val ai = dao.getById(item.summaryId!!)!!
        Log.d("ai总结  summary.source--->", ai.source.toString())
        Log.d("ai总结  summary.source--->", ai.source?.isEmpty().toString())
        // Only an existing but empty summary is generated again
        if (ai.source?.isEmpty() == true) {
            sum(item)
        } else {
            summarySuccess.postValue(true)
        }
    }
}
