/*
 * Resumable HTTP download that runs on the IO dispatcher, with a cancel flag and an overridable
 * completion hook. download asks only for the bytes missing on disk, streams them into the file
 * and then runs onComplete. Subclasses override onComplete to post-process the finished file.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.appendingSink
import okio.buffer
import okio.sink

/**
 * Downloads [url] into [destFile], resuming from the bytes already on disk. [onStatus] gets the
 * state and the current speed in bytes per second (START, then DOWNLOADING about every 500 ms,
 * then COMPLETE or FAIL).
 */
open class DownloaderUtils(
    val url: String,
    val destFile: File,
    private val onStatus: (DownloadStatus, Long) -> Unit
) {
    private val client = OkHttpClient()

    /**
     * The download loop reads this flag on an IO thread, while cancel may be called from any
     * thread. It is never reset, so after cancel every later download on this instance stops at
     * once and reports FAIL.
     */
    @Volatile
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    suspend fun download(): Boolean = withContext(Dispatchers.IO) {
        try {
            destFile.parentFile?.let { if (!it.exists()) it.mkdirs() }
            // For example, with 3000 bytes already on disk the request carries "bytes=3000-". An
            // empty or missing file gives no Range header.
            val soFarStart = if (destFile.exists()) destFile.length() else 0L
            val request = Request.Builder().url(url).apply {
                if (soFarStart > 0) header("Range", "bytes=$soFarStart-")
            }.build()
            onStatus(DownloadStatus.START, 0)
            client.newCall(request).execute().use { response ->
                if (response.code == 416) {
                    // Range not satisfiable: the file on disk is already complete.
                    onStatus(DownloadStatus.COMPLETE, 0)
                    return@withContext onComplete()
                }
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                // A 200 reply ignores the range, so the file is written from the start.
                val append = response.code == 206
                val source = (response.body ?: throw IOException("empty body")).source()
                val sink = (if (append) destFile.appendingSink() else destFile.sink()).buffer()
                sink.use {
                    var windowStart = System.currentTimeMillis()
                    var windowBytes = 0L
                    while (!cancelled) {
                        // Up to 8192 bytes go straight into the sink's buffer.
                        // emitCompleteSegments then writes full segments to the file, which keeps
                        // the buffer from growing.
                        val read = source.read(sink.buffer, 8192)
                        if (read == -1L) break
                        sink.emitCompleteSegments()
                        windowBytes += read
                        val now = System.currentTimeMillis()
                        if (now - windowStart >= 500) {
                            sink.flush()
                            // The speed is averaged over the window. For example, 250000 bytes in
                            // 500 ms gives 250000 * 1000 / 500 = 500000 bytes per second.
                            onStatus(DownloadStatus.DOWNLOADING, windowBytes * 1000 / (now - windowStart))
                            windowStart = now
                            windowBytes = 0
                        }
                    }
                    // The final flush also runs when cancel ends the loop, so whatever was read is
                    // on disk.
                    sink.flush()
                }
            }
            // A cancelled download reports FAIL. The partial file is not deleted, so a later
            // download on a new instance resumes from it.
            if (cancelled) {
                onStatus(DownloadStatus.FAIL, 0)
                return@withContext false
            }
            val ok = onComplete()
            onStatus(if (ok) DownloadStatus.COMPLETE else DownloadStatus.FAIL, 0)
            ok
        } catch (e: Exception) {
            // Every exception, including the "HTTP" error thrown for a non-2xx reply, ends as FAIL
            // and false, and the partial file stays on disk.
            Log.e("DownloaderUtils", "download $url failed", e)
            onStatus(DownloadStatus.FAIL, 0)
            false
        }
    }

    /** Runs after the last byte is written; false turns the result into FAIL. */
    protected open fun onComplete(): Boolean = true
}
