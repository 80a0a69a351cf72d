/*
 * Adds unpacking to the resumable download. The base class fetches the archive into zipFile, and
 * the onComplete override extracts it into the same folder. A false return from the override makes
 * the base class report FAIL.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.home.data.OfflineResources
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Downloads a Vosk speech model archive (resuming), unzips it next to the archive (the archive
 * holds the "model-xx" folder) and deletes the archive.
 */
class DownloaderUtilsVosk(
    url: String,
    zipFile: File,
    val resources: OfflineResources,
    onStatus: (DownloadStatus, Long) -> Unit
) : DownloaderUtils(url, zipFile, onStatus) {

    override fun onComplete(): Boolean {
        val targetDir = destFile.parentFile ?: return false
        return try {
            // The trailing separator stops a sibling folder such as ".../models2" from passing as
            // a child of ".../models".
            val canonicalTarget = targetDir.canonicalPath + File.separator
            ZipInputStream(destFile.inputStream().buffered()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val out = File(targetDir, entry.name)
                    // An entry whose name resolves outside the folder, for example one starting
                    // with "../", aborts the whole extraction with false. Entries already written
                    // stay on disk.
                    if (!out.canonicalPath.startsWith(canonicalTarget)) {
                        throw SecurityException("Zip entry outside target: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        // The ZipInputStream returns end-of-stream at the end of the current
                        // entry, so copyTo writes only that entry's bytes.
                        FileOutputStream(out).use { zip.copyTo(it) }
                    }
                    zip.closeEntry()
                    entry = zip.nextEntry
                }
            }
            // The archive is deleted only after every entry is written. On any failure it is left
            // in place.
            destFile.delete()
            Log.d("DownloaderUtilsVosk", "model for ${resources.textCode} unzipped into ${targetDir.absolutePath}")
            true
        } catch (e: Exception) {
            Log.e("DownloaderUtilsVosk", "unzip ${destFile.absolutePath} failed", e)
            false
        }
    }
}
