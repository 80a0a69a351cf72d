/*
 * Writes record details to a file, one block per record with the source line and the target line
 * when it has one. It then posts the File to exportFileResult, or null on an exception, and hides
 * the loading state.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.FileConvertUntil
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AutoDialogueViewModel.exportSrtFile(filePath: String, list: List<RecordDetail>) {
    try {
        // Only a missing or empty file is written. A non-empty file already at filePath is posted
        // as it is, without being rewritten.
        if (!FileConvertUntil.isExistsFile(filePath) || File(filePath).length() <= 0) {
            val exportFile = File(filePath)
            val fileWriter = FileWriter(exportFile)
            for (recordDetail in list) {
                // Each record is written as a newline, the source, an optional newline plus
                // target, then two newlines, e.g. "\nHi\nHola\n\n".
                fileWriter.write("\n")
                fileWriter.write(recordDetail.source)
                if (recordDetail.target.isNullOrEmpty().not()) {
                    fileWriter.write("\n")
                    fileWriter.write(recordDetail.target)
                }
                fileWriter.write("\n\n")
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
        // This runs after the write, the reuse and the failure paths alike.
        hideLoading()
    }
}
