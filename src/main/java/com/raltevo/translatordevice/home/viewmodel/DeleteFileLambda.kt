/*
 * Passes path to FileConvertUntil.deleteFileDirectory, printing and swallowing any exception it
 * throws.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.utils.FileConvertUntil

internal class DeleteFileLambda(private val path : String) {
  fun run() {
    try {
      FileConvertUntil.deleteFileDirectory(path)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
