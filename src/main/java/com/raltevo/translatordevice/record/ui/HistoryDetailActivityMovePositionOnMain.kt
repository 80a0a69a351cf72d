/*
 * Moves to the main dispatcher so updateMovedPosition runs on the UI thread, suspending the caller
 * until it returns.
 */
package com.raltevo.translatordevice.record.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun movePositionOnMain(selectId: Long, activity: HistoryDetailActivity, position: Int) {
    withContext(Dispatchers.Main) {
        activity.updateMovedPosition(selectId, position)
    }
}
