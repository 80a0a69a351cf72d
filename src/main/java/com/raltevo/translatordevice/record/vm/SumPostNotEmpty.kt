/*
 * Posts the value 0 to the view model's summaryNotEmpty field.
 */
package com.raltevo.translatordevice.record.vm

suspend fun sumPostNotEmpty(viewModel: TeleHistoryViewModel) {
    viewModel.summaryNotEmpty.postValue(0)
}
