/*
 * Writes the given record detail back through the database's record detail DAO, on the calling
 * thread.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail

internal class UpdateRecordDetailCoroutine(private val detail: RecordDetail) {
    fun run() {
        DatabaseManager.db.recordDetailDao.update(detail)
    }
}
