package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Builds an intent that opens a local file in another app.
 */
public class OpenFileUtil {
    private static final String AUTHORITY = "com.raltevo.translatordevice.provider";

    /**
     * A VIEW intent for the file with its MIME type (from the extension), or null when the file
     * does not exist.
     */
    public static Intent openFile(Context context, String path) {
        if (context == null || path == null) return null;
        File file = new File(path);
        if (!file.isFile()) return null;
        String mimeType = null;
        int dot = file.getName().lastIndexOf('.');
        if (dot >= 0) {
            String ext = file.getName().substring(dot + 1).toLowerCase(Locale.ROOT);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if (mimeType == null) mimeType = "*/*";
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
