/*
 * Moves the subhead-title update for record idx onto Dispatchers.IO and suspends until it
 * finishes.
 */
package com.raltevo.translatordevice.record.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateRecordByIdWork(idx: Long, subheadTitle: String?) {
    withContext(Dispatchers.IO) {
        updateRecordSubheadTitle(idx, subheadTitle)
    }
}
