/*
 * Saves an image stream into the shared Pictures/<package name> folder and finds the newest image
 * on the device. On Android Q and later the image is inserted through MediaStore with a relative
 * path. Earlier versions write a File directly and then ask the media scanner to index it. Both
 * paths copy the data with saveFile, which closes both streams. scanLocalImg reports the newest
 * image only when it was taken within MMKVConstant.minute_1 of now.
 */
package com.raltevo.translatordevice.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.raltevo.translatordevice.listener.MediaStoreCallback
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object MediaStoreUtils {
    /**
     * 将InputStream的数据写入/Pictures/package_name/文件夹中
     */
    fun saveImageToMediaStore(
        context: Context,
        inputStream: InputStream,
        fileName: String
    ): Uri? {
        // Any exception from either path becomes a null result.
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveToMediaStore(context, inputStream, fileName)
            } else {
                saveToOldWay(context, inputStream, fileName)
            }
        } catch (e: Exception) {
            return null
        }
    }

    private fun saveToMediaStore(
        context: Context,
        inputStream: InputStream,
        fileName: String
    ): Uri? {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, matching MediaStore's
        // columns.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(
            MediaStore.Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES + "/" + context.packageName
        )
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        var fileUri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        // When the insert returns null, the insert is tried once more with the same name.
        if (fileUri == null) {
            values.put(
                MediaStore.Images.Media.DISPLAY_NAME,
                fileName
            )
            fileUri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
        }
        // The uri is returned only when both the uri and the output stream exist and the copy
        // succeeds; otherwise the result is null.
        val outputStream = fileUri?.let { context.contentResolver.openOutputStream(it) }
        fileUri?.let { uri ->
            outputStream?.let { stream ->
                if (saveFile(
                        inputStream, stream
                    )
                ) return uri
            }

        }
        return null
    }

    private fun saveToOldWay(
        context: Context,
        inputStream: InputStream,
        fileName: String
    ): Uri? {
        val directoryPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/" + context.packageName
        val directory = File(directoryPath)
        if (!directory.exists()) {
            // mkdir creates only the last folder, under the public Pictures directory.
            directory.mkdir()
        }
        val imageFile = File(directory, fileName)
        saveFile(inputStream, FileOutputStream(imageFile))
        MediaScannerConnection.scanFile(
            context,
            arrayOf(imageFile.absolutePath), null, null
        )
        // Returns the file Uri whatever saveFile reports, after the scan request has been queued.
        return Uri.fromFile(imageFile)
    }


    private fun saveFile(
        inputStream: InputStream,
        outputStream: OutputStream
    ): Boolean {
        try {
            val bis = BufferedInputStream(inputStream)
            val buf = ByteArray(2048)
            var len = -1
            // Copies in 2048-byte chunks until read returns -1.
            while (bis.read(buf).also { len = it } != -1) {
                outputStream.write(buf, 0, len)
            }
            outputStream.flush()
            return true
        } catch (e: IOException) {
            return false
        } finally {
            // A return in finally overrides the earlier one, so a failing close turns a successful
            // copy into false.
            try {
                outputStream.close()
                inputStream.close()
            } catch (ignored: Exception) {
                return false
            }
        }
    }


    /**
     * Only the first row of the query, the one with the newest DATE_ADDED, is checked. The
     * callback fires only when its DATE_TAKEN is within MMKVConstant.minute_1 of the current time;
     * otherwise nothing is reported.
     */
    fun scanLocalImg(context: Context, scanResult: MediaStoreCallback) {
        val externalUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN
        )
        // 按日期降序排序，获取最新的照片
        val sortOrder: String = MediaStore.Images.Media.DATE_ADDED + " DESC"
        val latestImageCursor: Cursor? = context.contentResolver.query(
            externalUri, projection, null,
            null, sortOrder
        )
        latestImageCursor?.let { cursor ->
            if (cursor.moveToFirst()) {
                val imageId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                // Builds the content uri by adding the row id to the images collection uri.
                val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendPath(imageId.toString()).build()
                val dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))
                val isLatestImage = System.currentTimeMillis() - dateTaken < MMKVConstant.minute_1
                if (isLatestImage) {
                    val localSourceBean = LocalSourceBean()
                    localSourceBean.sourceId = imageId.toString()
                    localSourceBean.sourceUrl = uri.toString()
                    // sourceName gets the display name, not a file path.
                    localSourceBean.sourceName = path
                    scanResult.callBack(localSourceBean)
                }
            }
            cursor.close()
        }
    }
}
