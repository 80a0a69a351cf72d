/*
 * Waits 550 ms, clears isDragRecyclerView, requests the record detail for the current merge
 * record's session, then calls openCaptured.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal suspend fun SystemCallActivity.showMergeTipsDelay() {
    delay(550.toLong())
    isDragRecyclerView = false
    // Throws if currentMergeRecord or its sessionId is null at this point.
    vm.getRecordDetail(currentMergeRecord?.sessionId!!)
    openCaptured()
}
