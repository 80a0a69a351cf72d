/*
 * Writes the given RecordDetail through DatabaseManager's recordDetailDao update; the function
 * does not suspend, so the write runs on the caller's thread.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.RecordDetail

fun SystemCallActivity.updateRecordDetail(recordDetail: RecordDetail) {
    DatabaseManager.db.recordDetailDao.update(recordDetail)
}
