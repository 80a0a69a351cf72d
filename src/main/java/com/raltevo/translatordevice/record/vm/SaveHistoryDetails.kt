/*
 * Writes one record through the record DAO without posting any result or catching failures.
 */
package com.raltevo.translatordevice.record.vm

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord

private fun TeleHistoryViewModel.saveHistoryDetails(item: TeleconferenceRecord) {
    DatabaseManager.db.teleconferenceRecordDao.save(item) }
