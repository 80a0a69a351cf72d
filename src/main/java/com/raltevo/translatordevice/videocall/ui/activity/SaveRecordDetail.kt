/*
 * Persists a RecordDetail by passing it to the shared database's record detail DAO.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail

private fun saveRecordDetail(detail: RecordDetail) {
    DatabaseManager.getDb().recordDetailDao.save(detail)
}
