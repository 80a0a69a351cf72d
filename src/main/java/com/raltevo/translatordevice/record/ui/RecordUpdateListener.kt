/*
 * This listener serves the history bottom dialog. updateRecord swaps in the adapter entry with the
 * same id. sharePdf hands a file to partakFile only when the file exists.
 */
package com.raltevo.translatordevice.record.ui

import com.raltevo.translatordevice.dialogs.HistoryDetailBottomDialog
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.FileConvertUntil

import java.io.File

class RecordUpdateListener(private val activity: HistoryDetailActivity) :
    HistoryDetailBottomDialog.UpDateRecordDetailListener {
    override fun updateRecord(recordDetail: RecordDetail) {
        for ((index, value) in activity.historyDetailAdapter.data.withIndex()) {
            if (value.id == recordDetail.id) {
                // Only the backing list entry is replaced, and no adapter notify call is made
                // here. An id that matches nothing changes nothing.
                activity.historyDetailAdapter.data[index] = recordDetail
                break
            }
        }
    }

    override fun sharePdf(filePath: File) {
        if (FileConvertUntil.isExistsFile(filePath)) {
            activity.partakFile(filePath)
        }
    }
}
