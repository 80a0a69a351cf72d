/*
 * Handles recognized text by length: past 500 characters it opens translation and shows a one-time
 * dialog; otherwise, only if translation is open, it displays the text and saves it with the
 * session's languages and duration.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log

fun saveRecognizedText(activity: OfflineAsrActivity, stsSource: CharSequence, stsTageText: Any) {
    if (stsSource.length > 500) {
        Log.d("超了", "500")
        activity.openTranslate()
        // isTipsContent keeps the dialog from reappearing on later long results.
        if (!activity.isTipsContent) {
            activity.isTipsContent = true
            activity.showDialog()
        }
    } else if (activity.isOpenTranslate) {
        activity.binding.tvShowResult.setText(stsSource)
        activity.viewModel.saveDetails(
            activity.sessionId,
            stsTageText.toString(),
            stsSource.toString(),
            activity.startState,
            activity.fromOfflineLanData?.code,
            activity.toOfflineLanData?.code,
            activity.getFileDuring()
        )
    }
}
