/*
 * Static helpers for app storage paths, log-file creation, extension parsing and stream copying.
 * copyFile and copyFileByResolver both create the destination's parent folder and then pass
 * through the private copy loop. Failures never throw: they return false, null, or the source uri
 * string.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.net.Uri;

import com.raltevo.translatordevice.app.ITourBudsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers: app storage paths, log files, copying.
 */
public class FileUtils {

    /**
     * The app's external files directory, or its internal files directory when there is no
     * external storage.
     */
    public static String getSDPath() {
        // Relies on the application instance already existing.
        Context context = ITourBudsApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        return dir.getAbsolutePath();
    }

    /**
     * Creates (or reuses) fileName in the folder dirName under the app's files directory; null on
     * failure.
     */
    public static File createLogFile(String dirName, String fileName) {
        try {
            // dirName is appended directly to the path, so it needs a leading separator. For
            // example, "/logs" gives files/logs, while "logs" gives a sibling folder named
            // "fileslogs".
            File dir = new File(ITourBudsApplication.getInstance().getFilesDir().getAbsolutePath() + dirName);
            if (!dir.exists() && !dir.mkdirs()) return null;
            File file = new File(dir, fileName);
            // An existing file is reused as it is and is not truncated.
            if (!file.exists() && !file.createNewFile()) return null;
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lower-case extension of the file name, or "" when it has none.
     */
    public static String getFileType(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        // Examples: "a.MP3" gives "mp3", "a." gives "", "archive.tar.gz" gives "gz", and ".bashrc"
        // gives "bashrc" because the dot is at index 0.
        if (dot < 0 || dot == fileName.length() - 1) return "";
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean copyFile(String sourcePath, String destPath) {
        File source = new File(sourcePath);
        if (!source.isFile()) return false;
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        // The mkdirs result is ignored. If it fails, opening the output stream throws, and the
        // method returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // FileOutputStream truncates an existing destination. Both streams close on every path.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the content behind uri to destPath and returns destPath, or the uri string when
     * copying fails.
     */
    public static String copyFileByResolver(Context context, Uri uri, String destPath) {
        // A null uri gives null, while a null destination returns the uri string without copying.
        if (uri == null) return null;
        if (destPath == null) return uri.toString();
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            // By this point the destination has already been opened, so when the resolver returns
            // no stream an empty file is left behind.
            if (in == null) return uri.toString();
            copy(in, out);
            return dest.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return uri.toString();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1, then flushes.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }
}
