/*
 * Exports record details as plain text to filePath. It reuses a non-empty existing file, posts the
 * File or null on an exception, and always hides the loading state at the end.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.FileConvertUntil
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AutoDialogueViewModel.exportTxtFile(filePath: String, list: List<RecordDetail>) {
    try {
        if (!FileConvertUntil.isExistsFile(filePath) || File(filePath).length() <= 0) {
            val exportFile = File(filePath)
            val fileWriter = FileWriter(exportFile)
            for (recordDetail in list) {
                // A record with a target produces "Hi\nHola\n\n". A record without one produces
                // only "Hi\n", so no blank line separates it from the next record.
                fileWriter.write(recordDetail.source + "\n" + if (recordDetail.target.isNullOrEmpty()
                        .not()
                ) "${recordDetail.target}\n\n" else "")
            }
            fileWriter.flush()
            fileWriter.close()
            exportFileResult.postValue(exportFile)
        } else {
            withContext(Dispatchers.Main) {
                exportFileResult.postValue(File(filePath))
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        exportFileResult.postValue(null)
    } finally {
        hideLoading()
    }
}
