// Stand-in for GDCompressImage (com.wgd.gdcp.gdcplibrary): not served by the registry (see README)
package com.wgd.gdcp.gdcplibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Compresses the image at config.getmPath() into config.getSavePath() on a background thread:
 * scaled down so the longer side is at most 1280 px, then written as JPEG quality 80 (PNG or
 * WEBP when the save path ends so). The listener is called on the main thread.
 */
public class GDCompressC {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public GDCompressC(Context context, GDConfig config, GDCompressImageListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String error = null;
            try {
                compress(config.getmPath(), config.getSavePath());
            } catch (Exception e) {
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            String message = error;
            main.post(() -> {
                if (listener == null) {
                    return;
                }
                if (message == null) {
                    listener.OnSuccess(config.getSavePath());
                } else {
                    listener.OnError(-1, message);
                }
            });
        }).start();
    }

    private static void compress(String path, String savePath) throws Exception {
        if (path == null || savePath == null) {
            throw new IllegalArgumentException("image path and save path must be set");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not a readable image: " + path);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a readable image: " + path);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        String lower = savePath.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        File out = new File(savePath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IllegalStateException("cannot create " + parent);
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(format, QUALITY, stream)) {
                throw new IllegalStateException("compress failed for " + path);
            }
        } finally {
            bitmap.recycle();
        }
    }
}
