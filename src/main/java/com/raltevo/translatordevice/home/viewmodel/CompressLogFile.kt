/*
 * Packs one file into a single-entry zip archive and catches any failure so that no exception
 * reaches the caller.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Zips a log file into "<name>.zip" beside it and returns the archive; on failure the returned
 * file is missing or empty, which the callers check before uploading.
 */
fun compressLogFile(file: File): File {
    // Only the last extension is dropped, so "app.log" becomes "app.zip" and "a.b.log" becomes
    // "a.b.zip" in the same folder.
    val zipFile = File(file.parentFile, file.nameWithoutExtension + ".zip")
    try {
        ZipOutputStream(FileOutputStream(zipFile)).use { zos ->
            zos.putNextEntry(ZipEntry(file.name))
            // The entry keeps the full original name, extension included.
            FileInputStream(file).use { it.copyTo(zos) }
            zos.closeEntry()
        }
    } catch (e: Exception) {
        Log.e("compressLogFile", "compress ${file.name} failed", e)
    }
    return zipFile
}
