/*
 * Posts a File wrapping filePath to the view model's exportFileResult as an SRT export's result.
 */
package com.raltevo.translatordevice.home.viewmodel

import java.io.File

internal class ExportSrtResultCoroutine(
    private val viewModel: AutoDialogueViewModel,
    private val filePath: String
) {
    suspend fun run() {
        viewModel.exportFileResult.postValue(File(filePath))
    }
}
