/*
 * Writes a Bitmap to a fresh JPEG file under the app's files storage and reports its path, using
 * "" as the failure value.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves camera pictures.
 */
public class FileUtil {

    /**
     * Saves the bitmap as a JPEG in the folder dirName of the app's external files directory and
     * returns its path, or "" when it could not be saved.
     */
    public static String saveBitmap(Context context, String dirName, Bitmap bitmap) {
        if (context == null || bitmap == null) return "";
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, dirName);
        // Returns "" when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) return "";
        // The name comes from the current milliseconds, so two saves in the same millisecond would
        // write to the same file.
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 means the least JPEG compression. The try block closes the stream even
            // when writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
