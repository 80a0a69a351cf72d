/*
 * Keeps decoded bitmaps in an LruCache that measures entries in kilobytes against one eighth of
 * the maximum heap. A static helper draws a rounded-corner copy of a bitmap.
 */
package com.raltevo.translatordevice.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.LruCache;

/**
 * In-memory cache of decoded thumbnails (up to 1/8 of the heap), plus corner rounding.
 */
public class GalleryCache {
    private final LruCache<String, Bitmap> cache;

    public GalleryCache() {
        // Example: a 256 MB maximum heap gives a budget of 262144 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // The size is measured in KB, the same unit as the budget. A bitmap under 1 KB
                // counts as 0.
                return value.getByteCount() / 1024;
            }
        };
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) return;
        // The first bitmap stored for a key is kept. The get call also marks that entry as
        // recently used.
        if (cache.get(key) == null) cache.put(key, bitmap);
    }

    public Bitmap getBitmapFromCache(String key) {
        return key == null ? null : cache.get(key);
    }

    /**
     * A copy of the bitmap with rounded corners of the given radius (px).
     */
    public static Bitmap bitmapRound(Bitmap bitmap, float radius) {
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle matches the bitmap size, so the CLAMP shader maps pixels one to one and
        // only fills the rounded area.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }
}
