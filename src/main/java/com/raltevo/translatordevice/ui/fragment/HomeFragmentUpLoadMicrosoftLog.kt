/*
 * Follows the same compress-then-upload path as upLoadFile, but hands each file to
 * asyncUploadMicrosoftFile instead.
 */
package com.raltevo.translatordevice.ui.fragment

import android.util.Log
import com.raltevo.translatordevice.home.viewmodel.compressLogFile
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.OssManage
import java.io.File

internal fun upLoadMicrosoftLog(listFile: Array<File>) {
    listFile.forEachIndexed { _, file ->
        Log.d("uploadFile", "upLoadMicrosoftLog" + "==" + file.name)
        if (file.name.endsWith(".txt")) {
            // Text logs are uploaded compressed; the original goes once the archive exists
            val compressLogFile = compressLogFile(file)
            // The archive is used only if it exists and is non-empty; otherwise the partial
            // archive is removed and the text log stays.
            if (FileConvertUntil.isExistsFile(compressLogFile) && compressLogFile.length() > 0) {
                FileConvertUntil.deleteFile(file)
                // The source log is deleted before the upload begins; if initOss returns null,
                // nothing is uploaded and no error is raised.
                OssManage.initOss()?.asyncUploadMicrosoftFile(compressLogFile)
            } else {
                FileConvertUntil.deleteFile(compressLogFile)
            }
        } else {
            // Files without the .txt suffix are uploaded as they are.
            OssManage.initOss()?.asyncUploadMicrosoftFile(file)
        }
    }
}
