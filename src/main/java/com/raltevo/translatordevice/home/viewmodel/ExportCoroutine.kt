/*
 * Reads the record details for one service context and hands them to the view model's TXT, PDF or
 * SRT exporter, chosen by position. The target directory is created first, and an empty record set
 * ends the export with a null result.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.db.DatabaseManager
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.MMKVConstant

internal class ExportCoroutine(
    private val destFilePath: String,
    private val serviceContextId: String,
    private val position: Int,
    private val viewModel: AutoDialogueViewModel,
    private val lxString: String?,
) {
    suspend fun run() {
        FileConvertUntil.createFileDirectory(destFilePath)
        val list = DatabaseManager.db.recordDetailDao.getRecordSource(serviceContextId)
        if (list.isNotEmpty()) {
            when (position) {
                // File names join the directory, lxString, current millis and position, so a null
                // lxString becomes the text "null" and repeated exports differ by timestamp.
                MMKVConstant.constant_0 -> {
                    viewModel.exportTxt(
                        destFilePath + "/" + lxString + "_" + System.currentTimeMillis() + "_" + position + ".txt",
                        list
                    )
                }

                MMKVConstant.constant_1 -> {
                    viewModel.exportPdf(
                        destFilePath + "/" + lxString + "_" + System.currentTimeMillis() + "_" + position + ".pdf",
                        list
                    )
                }

                MMKVConstant.constant_2 -> {
                    viewModel.exportSrt(
                        destFilePath + "/" + lxString + "_" + System.currentTimeMillis() + "_" + position + ".srt",
                        list
                    )
                }
            }
        } else {
            // Nothing is exported, so loading is hidden here and null is posted as the result.
            viewModel.hideLoading()
            viewModel.exportFileResult.postValue(null)
        }
    }
}
