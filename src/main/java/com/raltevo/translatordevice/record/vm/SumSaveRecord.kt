/*
 * Saves summary text for a teleconference record. If the record already links to a summary, that
 * summary's source text is replaced. Otherwise a new Summary row is inserted and linked to the
 * record. View-model ids are set on Dispatchers.Main before the record row is updated, and success
 * is posted last.
 */
package com.raltevo.translatordevice.record.vm

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.Summary
import com.raltevo.translatordevice.home.data.TeleconferenceRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sumSaveRecord(
    sb: StringBuilder,
    viewModel: TeleHistoryViewModel,
    item: TeleconferenceRecord,
) {
    try {
        // Empty text saves nothing, and only this path hides the loading state.
        if (sb.isEmpty()) {
            viewModel.hideLoading()
            return
        }
        if (item.summaryId != null) {
            //update
            val summary =
                DatabaseManager.db.summaryDao.getById(item.summaryId!!)!!
            withContext(Dispatchers.Main) {
                sumSetSummaryId(viewModel, item)
            }
            summary.source = sb.toString()
            DatabaseManager.db.summaryDao.insert(summary)
            DatabaseManager.db.teleconferenceRecordDao.updateObject(item)
            withContext(Dispatchers.Main){
                sumPostSuccess(viewModel, item)
            }
            return
        }
    } catch (e: Exception) {
        // Any failure in the update path, such as a missing summary row, falls through to
        // inserting a new summary.
        e.printStackTrace()
    }
    val summary = Summary()
    // For example, lanFrom "en" and lanTo "zh" give "en->zh".
    summary.lan = item.lanFrom + "->" + item.lanTo
    summary.source = sb.toString()
    summary.service = item.lxService
    summary.name = System.currentTimeMillis().toString()
    summary.timeStamp = "" + item.createTime
    val summaryId = DatabaseManager.db.summaryDao.insert(summary)
    // toInt keeps only the low 32 bits of the Long row id.
    item.summaryId = summaryId.toInt()
    withContext(Dispatchers.Main) {
        sumSyncSummaryId(viewModel, item)
    }
    DatabaseManager.db.teleconferenceRecordDao.updateObject(item)
    viewModel.summarySuccess.postValue(true)
}
