/*
 * Same body as sumSetSummaryId, and SumSaveRecord calls it after a new row id is assigned.
 */
package com.raltevo.translatordevice.record.vm

import com.raltevo.translatordevice.home.data.TeleconferenceRecord

suspend fun sumSyncSummaryId(
    viewModel: TeleHistoryViewModel,
    item: TeleconferenceRecord
) {
    viewModel.summaryId.setValue(item.summaryId)
}
