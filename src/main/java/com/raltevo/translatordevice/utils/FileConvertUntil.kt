/*
 * Turns content Uris into local files and offers helpers that create, check, delete, size, copy
 * and append to files. uriToFile picks a path by SDK level. On Q and above it tries the legacy
 * DATA column first and falls back to copying the content into the cache directory under its
 * display name. scanFileLength walks a directory tree on the IO dispatcher, summing the sizes of
 * files with a given suffix through scanSonFile. writeFile appends JSON text to a per-service,
 * per-direction file in the app's files directory.
 */
package com.raltevo.translatordevice.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.raltevo.translatordevice.base.LxService
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文件转换相关类
 */

object FileConvertUntil {
    /**
     * Returns null when neither branch yields a path.
     */
    fun uriToFile(context: Context, uri: Uri): File? {
        // On Q and above the DATA column path is read directly when it is readable; otherwise, and
        // below Q, the content is copied into the cache directory.
        val filePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uriToFileQ(context, uri)
        } else {
            uriToFileBelowQ(context, uri)
        }
        return if (filePath != null) File(filePath) else null
    }

    private fun uriToFileQ(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA) // 旧版媒体库路径列
        val contentResolver: ContentResolver = context.contentResolver
        val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)

        return if (cursor != null) {
            cursor.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
                    // A missing, null or unreadable DATA path falls back to copying the content
                    // into the cache directory.
                    val path = if (columnIndex >= 0) it.getString(columnIndex) else null
                    if (path != null && File(path).canRead()) path else uriToFileBelowQ(context, uri)
                } else {
                    uriToFileBelowQ(context, uri) // Fallback to copying the content into the cache directory
                }
            }
        } else {
            uri.path // Use URI path directly if the query fails
        }
    }


    private fun uriToFileBelowQ(context: Context, uri: Uri): String? {

        // Only the display name is needed, to name the copy inside the cache directory.
        val cursor: Cursor? = context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)
        if (cursor != null) {
            cursor.use {
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                    val fileName = it.getString(columnIndex)
                    val cacheDir = context.cacheDir
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs()
                    }
                    // File(fileName).name strips directory parts, so a display name of "a/b.jpg"
                    // becomes "b.jpg"; a name such as ".." survives this, resolves to the cache
                    // directory's parent and is rejected by the canonical-path check below.
                    val file = File(cacheDir, File(fileName).name)
                    if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                        return null
                    }

                    // A null input stream, an empty cursor or a null cursor all end at the final
                    // return null; an existing cache file with the same name is truncated and
                    // overwritten.
                    context.contentResolver.openInputStream(uri)?.use { inputStream ->
                        FileOutputStream(file).use { outputStream ->
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                outputStream.write(buffer, 0, bytesRead)
                            }
                            outputStream.flush()
                            // Returning from inside both use blocks closes the output and input
                            // streams before the path reaches the caller.
                            return file.absolutePath
                        }
                    }
                }
            }
        }
        return  null
    }


    //创建文件拼接的文件夹
    @SuppressLint("SdCardPath")
    fun createFileDirectory(filePath: String): File {
        val file = File(filePath)
        if (!file.exists() || !file.isDirectory) {
            file.mkdirs()
        }
        return file
    }

    //检查文件是否存在
    fun isExistsFile(filePath: String): Boolean {
        return File(filePath).exists() && File(filePath).isFile
    }
    /**
     * A null or empty path returns false before any File is built.
     */
    fun isCheckFile(filePath: String?): Boolean {
        return !filePath.isNullOrEmpty()
                &&
                File(filePath).exists()
                && File(filePath).isFile
    }
    //检查文件是否存在
    fun isExistsFile(file: File?): Boolean {
        return file!= null && file.exists() && file.isFile
    }

    //检查文件夹是否存在
    fun isExistsDirectory(filePath: String): Boolean {
        return File(filePath).exists() && File(filePath).isDirectory
    }
    //检查文件夹是否存在
    fun isExistsDirectory(file: File?): Boolean {
        return file!= null && file.exists() && file.isDirectory
    }
    //删除文件夹里面所有文件（保留文件夹）
    fun deleteFileDirectory(filePath: String) {
        // Recursion empties every level but deletes only regular files, so the whole directory
        // tree, subdirectories included, is kept.
        val file = File(filePath)
        if (file.exists() && file.isDirectory) {
            val files = file.listFiles()
            files?.forEach {
                if (it.isDirectory) {
                    deleteFileDirectory(it.absolutePath)
                } else {
                    it.delete()
                }
            }
        }
    }
    //删除子文件夹里面的所有文件
    fun deleteSonFileDirectory(filePath: String) {
        // Regular files directly inside filePath are kept; only the contents of its subdirectories
        // are removed, and the subdirectories themselves remain.
        val file = File(filePath)
        if (file.exists() && file.isDirectory) {
            val files = file.listFiles()
            files?.forEach {
                if (it.isDirectory) {
                    deleteFileDirectory(it.absolutePath)
                }
            }
        }
    }

    //删除文件
    fun deleteFile(filePath: String): Boolean {
        try {
            val file = File(filePath)
            if (file.exists() && file.isFile) {
                // Returns true once an existing regular file was found, whatever delete() reports;
                // a missing path or a directory gives false.
                file.delete()
                return true
            }
        }catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return false
    }

        //删除文件
    fun deleteFile(file: File?): Boolean {
        try {
            if (file != null) {
                if (file.exists() && file.isFile) {
                    file.delete()
                    return true
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return false
    }

        //创建图片路径
    fun createImageFile(context: Context): File {
        // Create an image file name
        val storageDir: File = context.cacheDir
        // Only a File object is built here; nothing is created on disk, and the name is unique per
        // millisecond.
        val imageFile = File(storageDir, "JPEG_${System.currentTimeMillis()}.jpeg")
        return imageFile
    }
    //创建png图片路径
    fun createImage(context: Context, filePath: String): File {
        // Create an image file name

        val imageFile = File(filePath, "PNG_${System.currentTimeMillis()}.png")
        // filePath is used as the parent directory and is neither created nor checked.
        return imageFile
    }


    //得到文件的总长度
   suspend fun scanFileLength(file: File, type: String): Long = withContext(Dispatchers.IO) {
       // Example with type ".pcm": a directory holding a.pcm (100 bytes), b.txt (50) and sub/c.pcm
       // (30) gives 130. A path that is not a directory, or whose listing fails, gives 0.
       var sumLength  = 0L
           if (isExistsDirectory(file)) {
               val files = file.listFiles()
               if (files != null) {
                   if (files.isEmpty()) return@withContext 0L
                   for (files in files) {
                       if (isExistsFile(files)) {
                           sumLength += scanSonFile(files, type)

                       } else {
                           if (isExistsDirectory(files)) {
                              sumLength += scanFileLength(files, type)

                           }
                       }

                   }

               }
           }

       sumLength
    }
    //得到拥有后缀的文件长度
    fun scanSonFile(file: File, type: String): Long {
        var sumLength  = 0L
        if (isExistsFile(file)) {
                // This is a case-sensitive match on the whole path, so with type "mp3" a file
                // named "song.MP3" is not counted, while "xmp3" is.
                if (file.absolutePath.endsWith(type)) {
                    sumLength += file.length()
                }

            }

        return sumLength
    }

    //文件的复制
    fun copyFile(sourcePath: String, destFile: String): Boolean {
        return try {
            if (isCheckFile(sourcePath)) {
                // A missing source or an empty path gives false without calling
                // FileUtils.copyFile; any exception from the copy also becomes false.
                FileUtils.copyFile(sourcePath, destFile)
            } else {
                false
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }


    //保存json到本地
    @Throws(IOException::class)
    fun writeFile(lxService: LxService, type: Int, json: String, context: Context) {
        var bufferWriter: BufferedWriter? = null
        var fileWriter : FileWriter? = null
        try {
            // Type 0 selects "to" and every other value selects "from", giving, for example,
            // <filesDir>/<id>_<languageType>_to.json.
            val language = if(type == 0) {
                "to"
            }else {
                "from"
            }
            val path =
                context.filesDir.toString()+ "/" + lxService.id() + "_" + AppUtil.languageType + "_" + language + ".json"
            val file = File(path)
            if (!isExistsFile(file)) {
                File(path).createNewFile()
            }
            // Append mode means each call adds json after the existing content, with no separator.
            fileWriter = FileWriter(file,true)
            bufferWriter = BufferedWriter(fileWriter) //设置缓冲区
            bufferWriter.write(json)
        }catch (e: java.lang.Exception) {
            // Exceptions from the try block are printed and swallowed, so only a failure in flush
            // or close in the finally block can reach the caller.
            e.printStackTrace()
        } finally {
            bufferWriter?.flush()
            bufferWriter?.close()
            fileWriter?.close()
        }
    }


}
