/*
 * Checks whether a record has any stored messages before offering to export it. The store is
 * chosen by comparing record.lxService with fragment.lxString. The lookup runs first, and the code
 * then switches to the main dispatcher either to show a toast for an empty result or to open the
 * ExportRecordDialog.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.dialogs.ExportRecordDialog
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.home.db.CallMsgDBHelper
import com.raltevo.translatordevice.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class ExitShowDialogAction(
        val record: TeleconferenceRecord,
        val fragment: RecordFragment,
        val exportRecordDialog: ExportRecordDialog): suspend () -> Unit {
    override suspend fun invoke() {
        // Matching records are looked up in CallMsgDBHelper by startRecordTime. All others are
        // looked up in recordDetailDao by sessionId.
        if (record.lxService == fragment.lxString) {
            // This query runs on whatever dispatcher the caller invokes the action from.
            val recordById =
                    CallMsgDBHelper.getInstance().queryMsgByRecordId(record.startRecordTime)
            // The toast and the dialog are UI calls, so they run on the main dispatcher after the
            // query returns.
            withContext(Dispatchers.Main) {
                if (recordById?.isEmpty() == true) {
                    ToastUtil.showLong(
                            fragment.requireContext(),
                            fragment.getString(R.string.记录为空)
                    )
                } else {
                    // The dialog is shown on the activity's fragment manager under a fixed tag,
                    // not on this fragment's child manager.
                    exportRecordDialog.show(
                            fragment.requireActivity().supportFragmentManager,
                            "导出历史记录的弹窗"
                    )
                }
            }
        } else {
            val record2 = DatabaseManager.getDb().recordDetailDao.getRecordBySessionId2(record.sessionId!!)
            withContext(Dispatchers.Main) {
                // A null result still opens the export dialog; only an empty list shows the toast
                if (record2?.isEmpty() == true) {
                    ToastUtil.showLong(
                            fragment.requireContext(),
                            fragment.getString(R.string.记录为空)
                    )
                } else {
                    exportRecordDialog.show(
                            fragment.requireActivity().supportFragmentManager,
                            "导出历史记录的弹窗"
                    )
                }
            }
        }
    }

}
