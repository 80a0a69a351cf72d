/*
 * Helpers the record screen suspends on. One checks whether a record has anything to export, then
 * either shows a warning or opens the export flow. The other hands a translated summary to
 * SummaryTranslationAction.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.db.CallMsgDBHelper
import com.raltevo.translatordevice.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up what the record would export on the caller's dispatcher (call messages by start time
 * for VOIP records, details by sessionId otherwise); an empty result shows a "record empty" toast,
 * anything else shows the export dialog through showProgressDialog, both on the main thread.
 */
suspend fun exportRecordTask(record: TeleconferenceRecord, mainActivityContext: RecordFragment, showProgressDialog: () -> Unit) {
    val isEmpty = if (record.lxService == mainActivityContext.lxString) {
        // A null query result counts as not empty, so the export dialog still opens. Only an empty
        // list gives the toast.
        CallMsgDBHelper.getInstance().queryMsgByRecordId(record.startRecordTime)?.isEmpty() == true
    } else {
        DatabaseManager.getDb().recordDetailDao.getRecordBySessionId2(record.sessionId).isEmpty()
    }
    withContext(Dispatchers.Main) {
        if (isEmpty) {
            ToastUtil.showLong(mainActivityContext.requireContext(), mainActivityContext.getString(R.string.记录为空))
        } else {
            showProgressDialog()
        }
    }
}

/** Stores the translated summary text on the current summary and opens the summary page. */
suspend fun saveTranslatedText(summaryTage: String, mainActivityContext: RecordFragment) {
    SummaryTranslationAction(summaryTage, mainActivityContext).invoke()
}
