/*
 * Posts a File for filePath to the view model's exportFileResult, reporting an already exported
 * PDF.
 */
package com.raltevo.translatordevice.home.viewmodel

import java.io.File

internal class ExportPdfResultCoroutine(
    private val viewModel: AutoDialogueViewModel,
    private val filePath: String,
) {
    suspend fun run() {
        viewModel.exportFileResult.postValue(File(filePath))
    }
}
