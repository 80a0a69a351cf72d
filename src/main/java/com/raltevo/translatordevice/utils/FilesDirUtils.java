/*
 * Lazily created singleton that hands out paths of app-private folders under the internal files
 * directory.
 */
package com.raltevo.translatordevice.utils;

import com.raltevo.translatordevice.app.ITourBudsApplication;

import java.io.File;

/**
 * App-private folders.
 */
public class FilesDirUtils {
    private static volatile FilesDirUtils mInstance;

    private FilesDirUtils() {
    }

    public static FilesDirUtils getInstance() {
        if (mInstance == null) {
            synchronized (FilesDirUtils.class) {
                if (mInstance == null) {
                    mInstance = new FilesDirUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Folder of the Youdao offline packages (the offlinePath the offline engines read), created when
     * missing.
     */
    public String getOfflineDirs() {
        // The folder lives under internal files storage, so it is private to the app.
        File dir = new File(ITourBudsApplication.getInstance().getFilesDir(), "yd_offline");
        // The mkdirs result is ignored, so the path is returned even when creating the folder
        // failed.
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
