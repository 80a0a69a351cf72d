/*
 * Uploads each given file through OssManage, compressing .txt logs first and deleting whichever
 * local copy is not sent.
 */
package com.raltevo.translatordevice.ui.fragment

import android.util.Log
import com.raltevo.translatordevice.home.viewmodel.compressLogFile
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.OssManage
import java.io.File

internal fun upLoadFile(listFile: Array<File>) {
    listFile.forEachIndexed { _, file ->
        Log.d("uploadFile", "upLoadFile" + "==" + file.name)
        if (file.name.endsWith(".txt")) {
            // Text logs are uploaded compressed; the original goes once the archive exists
            val compressLogFile = compressLogFile(file)
            // The archive counts only if it exists and is non-empty; otherwise the partial archive
            // is removed and the original log is kept.
            if (FileConvertUntil.isExistsFile(compressLogFile) && compressLogFile.length() > 0) {
                FileConvertUntil.deleteFile(file)
                // The original is deleted before the upload starts, and a null from initOss skips
                // the upload silently.
                OssManage.initOss()?.asyncUploadFile(compressLogFile)
            } else {
                FileConvertUntil.deleteFile(compressLogFile)
            }
        } else {
            // Any other suffix goes up unchanged, with nothing deleted.
            OssManage.initOss()?.asyncUploadFile(file)
        }
    }
}
