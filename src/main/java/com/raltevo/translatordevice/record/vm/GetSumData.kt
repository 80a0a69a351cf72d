/*
 * Loads a summary by id and posts it to summary, throwing if no row exists.
 */
package com.raltevo.translatordevice.record.vm

import android.util.Log
import com.raltevo.translatordevice.db.DatabaseManager

private fun TeleHistoryViewModel.getSumData(summaryId: Int) {
    val ai = DatabaseManager.db.summaryDao.getById(summaryId)!!
    ai.target?.let {Log.d("ai总结 data--->", it) }
    summary.postValue(ai)
}
