/*
 * Downloads one file to destFile, resuming from the bytes already on disk. download() launches a
 * job in the given scope that, on Dispatchers.IO, sends a Range request starting at the current
 * file length. Depending on the reply it appends or overwrites, then copies the body in chunks of
 * up to 8192 bytes. onProgress is called from that IO context with status 0 at most every 200 ms,
 * 1 at the end, and -1 with the on-disk length after any exception. cancel() stops the job, which
 * the copy loop notices between chunks.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import com.raltevo.translatordevice.home.data.DownLoadUrl
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.appendingSink
import okio.buffer
import okio.sink

// 下载工具类，使用协程处理文件下载，支持从已下载长度处续传。
class Downloader(
    // 下载所需的数据
    val downLoadUrl: DownLoadUrl,
    // 目标下载文件
    val destFile: File,
    // 协程作用域，用于启动下载协程
    private val coroutineScope: CoroutineScope,
    // 下载进度回调，包含已下载字节数和状态（0：下载中，1：下载完成）
    val onProgress: ((Long, Int) -> Unit)? = null,
) {
    // 下载任务，用于取消下载
    private var downloadJob: Job? = null
    // OkHttp客户端，用于发起下载请求
    val client = OkHttpClient()

    // 开始下载方法，创建新的协程进行下载操作
    fun download() {
        // Each call launches a new job and replaces downloadJob, so cancel() reaches only the
        // latest one.
        downloadJob = coroutineScope.launch {
            try {
                // 在IO调度器上切换执行下载操作
                withContext(Dispatchers.IO) {
                    // 获取已下载的文件长度，作为下载的起始点
                    var soFar = destFile.length()

                    // 创建下载请求，设置下载范围和必要的请求头信息
                    val request: Request = Request.Builder().url(downLoadUrl.url)
                        .header("Range", "bytes=$soFar-")
                        .header("authorization", downLoadUrl.authorization)
                        .header("date", downLoadUrl.date)
                        .build()

                    // 执行下载请求并处理响应
                    val response = client.newCall(request).execute()

                    // 使用use确保资源正确释放
                    response.use { responseValue ->
                        // 416: the range starts at the end, so the file on disk is already complete.
                        if (responseValue.code == 416) {
                            onProgress?.invoke(soFar, 1)
                            return@use
                        }
                        if (!responseValue.isSuccessful) throw IOException("HTTP ${responseValue.code}")
                        // A success other than 206 means the server ignored Range and sent the
                        // whole file, so counting restarts at zero and the sink below truncates
                        // instead of appending. For example, with 1000 bytes on disk, a 206 reply
                        // appends from 1000, while a 200 reply rewrites from 0.
                        if (responseValue.code != 206) soFar = 0L
                        // 获取下载文件的输入流
                        val source = responseValue.body!!.source()
                        // 创建目标文件的输出缓冲区
                        val sink = (if (soFar == 0L) destFile.sink() else destFile.appendingSink()).buffer()
                        // 记录进度回调的时间点
                        var progressTime = System.currentTimeMillis()

                        // 将输入流数据读取到缓冲区
                        while (true) {
                            // 读取数据到缓冲区
                            val read = source.read(sink.buffer, 8192)

                            // 检查是否读取完成或协程是否仍在运行
                            if (read == -1L || this.isActive.not()) {
                                // Leaving on cancellation still runs the final flush below,
                                // but the status-1 callback is skipped.
                                break
                            }else{
                                // 更新已下载字节数
                                soFar += read
                            }

                            // 根据设定的时间间隔回调进度信息
                            if ((System.currentTimeMillis() - progressTime) >= 200) {
                                // Resets the clock so the next status-0 report comes at least 200
                                // ms later.
                                progressTime = System.currentTimeMillis()
                                // 将缓冲区数据写入输出文件
                                sink.flush() // 将sink里面的数据输出到File里面
                                onProgress?.invoke(soFar,0)
                            }
                        }
                        // Writes out the bytes read since the last throttled flush, including when
                        // the loop left on cancellation.
                        sink.flush()
                        sink.close()
                        source.close()
                        Log.d("DownloadOfflineViewModel", "download: finish ${downLoadUrl.url}")
                        // 下载完成后的最后一次进度回调
                        if (this.isActive) {
                            onProgress?.invoke(soFar,1)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("Downloader", "下载失败了--e==${e}")
                // Reports the file length rather than soFar, so a later download() resumes from
                // exactly what reached disk.
                onProgress?.invoke(destFile.length(), -1)
                e.printStackTrace()
            }
        }
    }

    // 取消下载任务，用于中断正在进行的下载操作。
    fun cancel() {
        // Only requests cancellation; the copy loop stops at its next isActive check.
        downloadJob?.cancel()
    }
}
