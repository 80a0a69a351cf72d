/*
 * Captures this process's logcat output into size-limited files, compresses full files to zip, and
 * uploads the zips one at a time. Construction does the setup: it zips or queues non-empty files
 * left in the log directory, picks a new timestamped file name and starts a Timer. run() streams
 * logcat lines into the current file. Every 30 seconds the Timer thread rotates the file once it
 * reaches 1 MiB and, if the MMKV OSS_ISVALID_TOKEN flag is set, hands one queued zip to OssManage.
 * fileToUploadQueue and currentLogFile are shared by both threads, and isUpLoadFile makes later
 * ticks skip while an upload is pending.
 */
package com.raltevo.translatordevice.utils

import android.os.Process
import android.util.Log
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.listener.UpLoadListener
import com.raltevo.translatordevice.utils.FileConvertUntil.deleteFile
import com.raltevo.translatordevice.utils.FileConvertUntil.isExistsFile
import com.raltevo.translatordevice.utils.OssManage.initOss
import com.raltevo.translatordevice.utils.OssManage.isValidToken
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class LogRecorder(private val logLevel: Int = 4) : Thread() {

    private var cmdSr = ""
    private val mPId: Int = Process.myPid()
    private var currentLogFile = "" // 当前日志文件

    /**
     * Holds zips waiting to upload; a file that fails or can't be sent yet is offered back at the
     * tail, so queued files are retried in turn.
     */
    private val fileToUploadQueue = ConcurrentLinkedQueue<File>()
    /**
     * Cleared by uploadLogFile's early returns, by its catch and by the upload callback, and by
     * startScope when the token check fails.
     */
    private var isUpLoadFile = false

    companion object {
        const val DATE_FORMAT = "yyyyMMdd_HH_mm_ss"
        const val LOG_DIRECTORY = "MyAppLogs"
        /**
         * 1024 * 1024 bytes, which is 1 MiB; it is only checked on each timer tick, so a file can
         * grow past it for up to 30 seconds.
         */
        const val MAX_FILE_SIZE = 1024 * 1024
        const val UPLOAD_INTERVAL: Long = 30_000 // 30秒
    }

    /**
     * Runs at construction, not when the thread starts, so the directory scan and the upload Timer
     * begin as soon as a LogRecorder exists.
     */
    init {
        // logcat's --pid keeps only lines of this process id.
        cmdSr = "logcat --pid=$mPId *:e *:d"
        // 检查日志文件
        val file = File(getLogDirectoryPath())
        if (!file.exists()) {
            file.mkdir()
        }
        if (file.isDirectory) {
            val filList = file.list()
            if (null != filList && filList.isNotEmpty()) {
                file.listFiles()?.forEach { fileItem ->
                    Log.d("uploadFile", "初始化的时候遍历文件--" + fileItem.name)
                    // Empty files are left alone; a .log is deleted and its zip queued only when
                    // the zip came out non-empty, otherwise the zip is removed and the .log kept.
                    if (isExistsFile(fileItem) && fileItem.length() > 0L) {

                        if (fileItem.name.endsWith(".log")) {
                            val zipFile = compressLogFile(fileItem)
                            Log.d("uploadFile", "开始压缩文件==>" + zipFile.absolutePath)
                            if (isExistsFile(zipFile) && zipFile.length() > 0L) {
                                deleteFile(fileItem)
                                fileToUploadQueue.offer(zipFile)
                            } else {
                                deleteFile(zipFile)
                            }
                        } else if (fileItem.name.endsWith(".zip")) {
                            fileToUploadQueue.offer(fileItem)
                        }
                    }
                }
            }
        }
        // The new name is chosen after the scan, so the scan never touches it; the file itself is
        // created later by run().
        currentLogFile = generateNewLogFileName()
        startLogUploadTask()
    }

    private fun getLogDirectoryPath(): String =
        ITourBudsApplication.getInstance().filesDir.toString() + "/" + LOG_DIRECTORY

    /**
     * Computes a path named after the current local time in DATE_FORMAT inside the log directory;
     * nothing is created here.
     */
    private fun generateNewLogFileName(): String {
        val timestamp = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date())
        return "${getLogDirectoryPath()}/${timestamp}.log"
    }

    /**
     * Opens the file, appends one line and closes it again for every logcat line; a write failure
     * is only logged and that line is lost.
     */
    private fun writeLogToFile(logMessage: String) {
        val file = File(currentLogFile)
        try {
            BufferedWriter(FileWriter(file, true)).apply {
                write(logMessage)
                newLine()
                close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LogRecorder", "Failed to write log to file", e)
        }
    }

    private fun startLogUploadTask() {
        try {
            // The first run is 30 seconds after construction and repeats every 30 seconds on the
            // Timer's thread; rotation runs before the upload step, so a just-rotated zip can be
            // sent on the same tick.
            Timer().scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // 处理日志压缩
                    checkLogFileSize()

                    if (MMKVUtils.getBoolean(MMKVConstant.OSS_ISVALID_TOKEN, false)) {
                        Log.d("uploadFile", "启动任务")
                        startScope()
                    }
                }
            }, UPLOAD_INTERVAL, UPLOAD_INTERVAL)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Takes the queue head only when no upload is pending; with an invalid token the file goes
     * back to the tail and the flag is cleared, so the next tick retries it.
     */
    fun startScope() {
        // 处理上传队列
        if (fileToUploadQueue.isNotEmpty() && !isUpLoadFile) {
            isUpLoadFile = true
            fileToUploadQueue.poll()?.let { file ->
                if (isValidToken()) {
                    uploadLogFile(file)
                } else {
                    fileToUploadQueue.offer(file)
                    isUpLoadFile = false
                }
            }
        }
    }

    private fun uploadLogFile(file: File) {
        try {
            // A file that has vanished or is empty is deleted and not requeued.
            if (!isExistsFile(file) || file.length() <= 0) {
                deleteFile(file)
                isUpLoadFile = false
                return
            }
            val ossConfig = initOss()
            // If initOss() returns null, the file goes back to the queue and is retried on a
            // later tick.
            if (ossConfig == null) {
                fileToUploadQueue.offer(file)
                isUpLoadFile = false
                return
            }
            // Success deletes the local zip and failure requeues it; in either case the flag is
            // then cleared so the next tick can send another file.
            ossConfig?.asyncUploadLogFile(file, object : UpLoadListener {
                override fun upLoad(isSuccess: Boolean) {
                    try {
                        if (isSuccess) {
                            deleteFile(file)
                        } else {
                            fileToUploadQueue.offer(file)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    isUpLoadFile = false
                }
            })
        } catch (e: Exception) {
            isUpLoadFile = false
            e.printStackTrace()
        }
    }

    /**
     * Writes a single-entry zip named after the source with ".log" removed, so a.log becomes a.zip
     * holding entry a.log, and an existing zip of that name is overwritten. Errors are only
     * printed, so callers judge the result by the zip's existence and size.
     */
    private fun compressLogFile(sourceFile: File): File {
        val zipFileName = sourceFile.name.replace(".log", "")
        val zipFile = File("${getLogDirectoryPath()}/$zipFileName.zip")
        zipFile.outputStream().use { fileOutputStream ->
            ZipOutputStream(BufferedOutputStream(fileOutputStream)).use { zipOutputStream ->
                try {
                    zipOutputStream.putNextEntry(ZipEntry(sourceFile.name))
                    sourceFile.inputStream().use { fileInputStream ->
                        val buffer = ByteArray(1024)
                        var length: Int
                        while (fileInputStream.read(buffer).also { length = it } > 0) {
                            zipOutputStream.write(buffer, 0, length)
                        }
                    }
                    zipOutputStream.flush()
                    zipOutputStream.closeEntry()
                    zipOutputStream.close()
                    fileOutputStream.flush()
                    fileOutputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return zipFile
    }

    /**
     * Switches currentLogFile to a fresh name before compressing, so run() stops appending to the
     * file being zipped and creates the new file on its next line.
     */
    private fun checkLogFileSize() {
        try {
            val logFile = File(currentLogFile)
            Log.d("LogRecorder", "日志文件大小--------->" + logFile.length())
            if (isExistsFile(logFile) && logFile.length() >= MAX_FILE_SIZE) {
                currentLogFile = generateNewLogFileName()
                val zipFile = compressLogFile(logFile)
                if (isExistsFile(zipFile) && zipFile.length() > 0L) {
                    deleteFile(logFile)
                    fileToUploadQueue.offer(zipFile)
                } else {
                    deleteFile(zipFile)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each outer pass starts a logcat process and reads until its output ends, then starts a new
     * one, until the thread is interrupted.
     */
    override fun run() {
        super.run()
        try {
            while (!this.isInterrupted) {
                try {
                    val process = Runtime.getRuntime().exec(cmdSr)
                    val `is` = process.inputStream
                    val bufferedReader = BufferedReader(InputStreamReader(`is`))

                    while (true) {
                        val line = bufferedReader.readLine() ?: break
                        // When the current file is missing, the line just read is not written and
                        // the file is created, so the first line after each rotation goes
                        // unwritten.
                        if (checkFileExists()) {
                            // A line is skipped if it contains any of these substrings anywhere,
                            // not only in its tag.
                            if (line.contains("native") ||
                                line.contains("FirebaseInstanceId") ||
                                line.contains("AdaptiveSlideParameterUtil") ||
                                line.contains("OpenGLRenderer") ||
                                line.contains("NetworkKit_")
                            ) {
                                continue
                            }

                            writeLogToFile(line)
                        } else {
                            try {
                                if (!checkFileExists()) {
                                    if (currentLogFile.isNotEmpty()) {
                                        File(currentLogFile).createNewFile()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    bufferedReader.close()
                    `is`.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun checkFileExists(): Boolean {
        if (currentLogFile.isEmpty()) return false
        return try {
            val f = File(currentLogFile)
            isExistsFile(f)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Takes the priority letter at index 19 and rejects n or N at index 21; V, D, I, W, E and A
     * map to Log constants, so with the default 4 a W line (5) passes and a D line (3) does not,
     * and a line too short to index returns true from the catch.
     */
    private fun isLogLevelValid(log: String): Boolean {
        return try {
            val logLevelChar = log[19]
            val aata = log[21]
            if (aata.toString() == "n" || aata.toString() == "N") {
                Log.d("当前数据", "AAA")
                return false
            }
            Log.d("当前数据", "logLevelChar==$logLevelChar")
            val logLevel = when (logLevelChar) {
                'V' -> Log.VERBOSE
                'D' -> Log.DEBUG
                'I' -> Log.INFO
                'W' -> Log.WARN
                'E' -> Log.ERROR
                'A' -> Log.ASSERT
                else -> return false
            }
            logLevel >= this.logLevel
        } catch (e: Exception) {
            Log.d("上传日志级别", "e==$log")
            e.printStackTrace()
            true
        }
    }

}
