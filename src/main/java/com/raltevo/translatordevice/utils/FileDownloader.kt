/*
 * Downloads the URL passed as the first execute argument into filePath on an AsyncTask background
 * thread. It publishes percent progress, which is only logged, and then reports success or failure
 * to the listener on the main thread.
 */
package com.raltevo.translatordevice.utils

import android.os.AsyncTask
import android.util.Log
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class FileDownloader(private val filePath:String,private val listener: OnDownloadCompleteListener) : AsyncTask<String, Int, Boolean>() {
        private val TAG = "FileDownloader"
        override fun doInBackground(vararg params: String): Boolean {
            val url = params[0]
            try {
                val connection = URL(url).openConnection()
                connection.connect()
                val input = connection.getInputStream()
                val output = FileOutputStream(filePath)
                val fileLength = connection.contentLength.toLong()
                val data = ByteArray(4096)
                var count: Int
                // 以Long计算，避免大文件时进度溢出
                var total: Long = 0
                while (input.read(data).also { count = it } != -1) {
                    output.write(data, 0, count)
                    total += count.toLong()
                    // Percent is computed in Long before narrowing; for example, 2048 of 8192
                    // bytes gives 25.
                    publishProgress((total * 100 / fileLength).toInt())
                }
                output.flush()
                output.close()
                input.close()
                return true
            } catch (e: IOException) {
                Log.e(TAG, "Error downloading file: " + e.message)
            }
            return false
        }

        override fun onProgressUpdate(vararg progress: Int?) {
            val progressValue  = progress[0] ?: 0
            Log.d(TAG, "Progress: $progressValue%")
        }

        override fun onPostExecute(success: Boolean) {
            // This class calls only onDownloadComplete; onDownloadProgress has an empty default
            // body and is never invoked here.
            listener.onDownloadComplete(success)
        }
    public interface OnDownloadCompleteListener {
        fun onDownloadProgress(progress : Int) {}
        fun onDownloadComplete(success: Boolean)
    }

}
