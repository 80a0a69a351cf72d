/*
 * Removes stored record details: either every record tagged with the HEADSET_ASR service name, or
 * only the single record with the given id.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.db.DatabaseManager

internal class DeleteCoroutine(
    private val isDeleteAll: Boolean,
    private val id: Long
) {
    suspend fun run() {
        if (isDeleteAll) {
            DatabaseManager.db.recordDetailDao.deleteByLxService(LxService.HEADSET_ASR.name)
        } else {
            DatabaseManager.db.recordDetailDao.deleteById(id)
        }
    }
}
