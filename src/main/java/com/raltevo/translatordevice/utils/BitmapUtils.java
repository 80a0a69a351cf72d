/*
 * Converts between a Bitmap and a single-line Base64 JPEG string; both directions give null for
 * null or empty input.
 */
package com.raltevo.translatordevice.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to and from Base64 (JPEG), e.g. video first-frame thumbnails in chat messages.
 */
public class BitmapUtils {

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 is lossy and has no alpha, so a round trip does not return the same
        // pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The decoded bitmap, or null when the string is empty or not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) return null;
        // Text written with NO_WRAP also decodes with DEFAULT.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
