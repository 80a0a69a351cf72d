// Stand-in for croplayout (me.littlecheesecake.croplayout): not served by the registry (see README)
package me.littlecheesecake.croplayout.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageHelper {
    private ImageHelper() {
    }

    /** The decoded image, or null when the file cannot be decoded. */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
