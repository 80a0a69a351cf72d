/*
 * Publishes a finished summary by copying the record's summaryId into the view model, then posting
 * success.
 */
package com.raltevo.translatordevice.record.vm

import com.raltevo.translatordevice.home.data.TeleconferenceRecord

suspend fun sumPostSuccess(
    viewModel: TeleHistoryViewModel,
    item: TeleconferenceRecord
) {
    viewModel.summaryId.setValue(item.summaryId)
    viewModel.summarySuccess.postValue(true)
}
