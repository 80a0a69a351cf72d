/*
 * Appends timestamped lines to text files in the app's storage. saveLog writes to
 * toycloudLog/watchLog.txt and moves it to watchLog-1.txt once it passes 4096 KB. The background
 * thread's loop drains serviceLogs and appends each entry to
 * toycloudLog/service/<serviceContextId>.txt. The static path fields are set by saveLog and read
 * by getFileSize, so they hold empty strings until saveLog has run once.
 */
package com.raltevo.translatordevice.utils;

import android.os.Environment;
import android.util.Log;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.ServiceLog;
import com.raltevo.translatordevice.data.TranslationLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

public class LogSaveManager {
    /**
     * Producer side of the per-service log writer: entries are queued here and written by the
     * thread below in queue order.
     */
    public static LinkedBlockingQueue<ServiceLog> serviceLogs = new LinkedBlockingQueue<>();
    public static String LOG_LOCAL_PATH = "";
    public static String FIRLE_PATH = "";
    public static String FIRLE_UPLOAD_PATH = "";

    /**
     * Sleeps 200 ms whenever the queue is empty; an interrupt is only printed, so the loop keeps
     * running.
     */
    private static final Thread thread = new Thread(() -> {
        while (true) {
            if (serviceLogs.isEmpty()) {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                ServiceLog serviceLog = LogSaveManager.serviceLogs.poll();
                // poll can still return null if the queue emptied after the isEmpty check.
                if (null == serviceLog) {
                    continue;
                }
                String content = serviceLog.getContent();
                String serviceContextId = serviceLog.getServiceContextId();

                // Each entry starts on a new CRLF line with a yyyy-MM-dd HH:mm:ss:SSS timestamp
                // and the "/ launcher / " tag.
                content = "\r\n" + getStringTime() + "/ launcher / " + content;
                String ServiceLogPath = ITourBudsApplication.getInstance().getExternalFilesDir(null).getCanonicalPath() + "/toycloudLog/service/";

                File file = new File(ServiceLogPath);
                if (!file.exists()) {
                    // mkdir creates only the last directory, so toycloudLog must already exist;
                    // otherwise createNewFile throws and the catch drops the entry.
                    file.mkdir();
                }
                File log = new File(ServiceLogPath, serviceContextId + ".txt");
                if (!log.exists()) {
                    log.createNewFile();
                }
                // Seeking to the current length makes the write append instead of overwriting the
                // file's start.
                RandomAccessFile mm = new RandomAccessFile(log, "rw");
                mm.seek(log.length());
                mm.write(content.getBytes());
                mm.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("sunwei", "LogSaveManage error = " + e.toString());
            }
        }
    });

    public static void init() {
    }

    public static void saveLog(String logStr) {
        try {
            logStr = "\r\n" + getStringTime() + "/ launcher / " + logStr;
            String SDPATH;
            // Internal storage is used only when external storage is both not mounted and
            // removable; otherwise the external files dir is used.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                SDPATH = ITourBudsApplication.getInstance().getFilesDir().getCanonicalPath();
            } else {
                SDPATH = ITourBudsApplication.getInstance().getExternalFilesDir(null).getCanonicalPath();
            }
            LOG_LOCAL_PATH = SDPATH + "/toycloudLog/";
            File file = new File(LOG_LOCAL_PATH);
            if (!file.exists()) {
                file.mkdir();
            }
            File log = new File(LOG_LOCAL_PATH, "watchLog.txt");
            if (!log.exists()) {
                log.createNewFile();
            }
            FIRLE_PATH = LOG_LOCAL_PATH + "watchLog.txt";
            RandomAccessFile mm = new RandomAccessFile(log, "rw");
            // Size is in KB, so the limit is about 4 MB: a 5,000,000-byte file is 4882.81 KB and
            // triggers the move.
            double size = getFileOrFilesSize(FIRLE_PATH);
            if (size > 4096) {
                getStringDate();
                // The moved file always gets the same name, so each move replaces the previous
                // watchLog-1.txt.
                FIRLE_UPLOAD_PATH = LOG_LOCAL_PATH + "watchLog-" + "1" + ".txt";

                renameFile(FIRLE_PATH, FIRLE_UPLOAD_PATH);

                File mylogFile = new File(LOG_LOCAL_PATH, "watchLog.txt");
                mylogFile.createNewFile();

                mm.seek(log.length());
                mm.write(logStr.getBytes());
                mm.close();
            } else {
                mm.seek(log.length());
                mm.write(logStr.getBytes());
                mm.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("sunwei", "LogSaveManage error = " + e.toString());
        }
    }

    public static void saveLog(String serviceContextId, String logStr) {
    }

    /**
     * Deletes any file at the target and creates an empty one before renaming the old file onto
     * that path.
     */
    public static void renameFile(String oldPath, String newPath) throws IOException {
        File oleFile = new File(oldPath);
        File newFile = new File(newPath);
        if (newFile.exists()) {
            newFile.delete();
        }
        newFile = new File(newPath);
        newFile.createNewFile();
        //执行重命名
        oleFile.renameTo(newFile);
    }

    /**
     * 取得文件大小(KB)
     */
    public static double getFileOrFilesSize(String filePath) {
        //从文件中获取大小
        File file = new File(filePath);
        // Stays 0 when getFileSize throws, so a read error reports 0 KB and never triggers a move.
        long blockSize = 0;
        try {
            blockSize = getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("获取文件大小", "获取失败!");
        }
        // Bytes divided by 1024.0 through SystemUtil.div with scale 2, e.g. 2048 bytes gives 2.0.
        return SystemUtil.div(blockSize, 1024.0, 2);
    }

    /**
     * 取得文件大小
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                // For a regular file just opened, available() returns the bytes left to read,
                // which is the whole file length.
                size = fis.available();
            }
        } else {
            // A missing file is created under LOG_LOCAL_PATH as watchLog.txt, whatever file was
            // asked for, and 0 is returned.
            File mylogFile = new File(LOG_LOCAL_PATH, "watchLog.txt");
            mylogFile.createNewFile();
            Log.i("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 获取当前系统时间
     **/
    public static String getStringDate() {
        Date date = new Date();
        // A new formatter on each call, because SimpleDateFormat is not thread-safe and these
        // helpers run on both the logging thread and callers' threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateString = formatter.format(date);
        return dateString;
    }

    public static String getStringTime() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String dateString = formatter.format(date);
        return dateString;
    }

    public static void uploadTranslationLog(TranslationLog translationLog) {
    }

}
