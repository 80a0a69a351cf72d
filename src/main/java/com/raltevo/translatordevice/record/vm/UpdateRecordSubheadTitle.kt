/*
 * Writes a nullable subheadTitle to teleconference record idx through the DAO, on the caller's
 * dispatcher.
 */
package com.raltevo.translatordevice.record.vm

import com.raltevo.translatordevice.db.DatabaseManager

suspend fun updateRecordSubheadTitle(idx: Long, subheadTitle: String?) {
    DatabaseManager.db.teleconferenceRecordDao.updateSubheadTitle(
        idx, subheadTitle
    )
}
