/*
 * Deletes the directory at path through FileConvertUntil, printing and swallowing any exception so
 * callers see no failure.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.utils.FileConvertUntil

internal class DeleteFileCoroutine(private val path: String) {
    suspend fun run() {
        try {
            FileConvertUntil.deleteFileDirectory(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
