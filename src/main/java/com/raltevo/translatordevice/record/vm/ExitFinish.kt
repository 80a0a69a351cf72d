/*
 * Posts null to exportFileResult and hides the loading indicator.
 */
package com.raltevo.translatordevice.record.vm

private fun TeleHistoryViewModel.exitFinish() {
    exportFileResult.postValue(null)
    hideLoading()
}
