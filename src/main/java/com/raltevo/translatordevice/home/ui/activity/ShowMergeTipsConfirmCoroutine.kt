/*
 * After 550 ms, ends dragging, loads the details for the merge record's session and opens the
 * captured view. currentMergeRecord must be non-null.
 */
package com.raltevo.translatordevice.home.ui.activity

import kotlinx.coroutines.delay

internal class ShowMergeTipsConfirmCoroutine(private val activity: InterpretActivity) {
    suspend fun run() {
        delay(550L)
        activity.isDragRecyclerView = false

        activity.vm.getRecordDetail(activity.currentMergeRecord?.sessionId!!)
        activity.openCaptured()
    }
}
