/*
 * Copies the record's summaryId into the view model, and SumSaveRecord calls it on
 * Dispatchers.Main.
 */
package com.raltevo.translatordevice.record.vm

import com.raltevo.translatordevice.home.data.TeleconferenceRecord

suspend fun sumSetSummaryId(
    viewModel: TeleHistoryViewModel,
    item: TeleconferenceRecord
) {
    viewModel.summaryId.setValue(item.summaryId)
}
