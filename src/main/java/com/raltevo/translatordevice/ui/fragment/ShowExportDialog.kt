/*
 * Opens the given export dialog only when there are call messages to export; for an empty list it
 * shows a toast and opens nothing.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.dialogs.ExportRecordDialog
import com.raltevo.translatordevice.home.data.CallMsg
import com.raltevo.translatordevice.utils.ToastUtil

fun RecordFragment.showExportDialog(callList:List<CallMsg>,exportRecordDialog: ExportRecordDialog){
    if (callList.isEmpty()) {
        ToastUtil.showLong(requireContext(),getString(R.string.记录为空))
    }else{
        exportRecordDialog.show(requireActivity().supportFragmentManager, "导出历史记录的弹窗")
    }
}
