/*
 * Two helpers for one archive. unzip writes the entries into a folder, and removeUnzipped later
 * deletes the same files by reading the entry list again, so the zip must be kept to undo an
 * extraction.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream

/**
 * Extracts every entry of the zip at [zipFilePath] into [destDir] (created if missing), keeping
 * the archive's folders. Returns false when the archive can't be read or written out.
 */
fun unzip(zipFilePath: String, destDir: String): Boolean {
    return try {
        val dest = File(destDir)
        if (!dest.exists()) dest.mkdirs()
        // The trailing separator stops a sibling folder whose name starts with the same text from
        // passing the prefix check.
        val destPath = dest.canonicalPath + File.separator
        ZipInputStream(FileInputStream(zipFilePath)).use { zis ->
            var entry = zis.nextEntry
            while (entry != null) {
                val out = File(dest, entry.name)
                if (!out.canonicalPath.startsWith(destPath)) {
                    // The exception is caught below, so the result is false. Files written before
                    // this entry stay in place.
                    throw IllegalStateException("zip entry outside target: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zis.copyTo(it) }
                }
                zis.closeEntry()
                entry = zis.nextEntry
            }
        }
        true
    } catch (e: Exception) {
        // Only the message is logged, not the stack trace.
        Log.e("unzip", "unzip $zipFilePath -> $destDir failed: ${e.message}")
        false
    }
}

/**
 * Deletes the files that [unzip] put into [destDir] from the zip at [zipFilePath]; folders stay.
 * Nothing happens when the zip is gone.
 */
fun removeUnzipped(zipFilePath: String, destDir: String) {
    if (!File(zipFilePath).isFile) return
    // A corrupt archive makes ZipFile throw, and this function does not catch it.
    ZipFile(zipFilePath).use { zip ->
        zip.entries().asSequence().filter { !it.isDirectory }.forEach { File(destDir, it.name).delete() }
    }
}
