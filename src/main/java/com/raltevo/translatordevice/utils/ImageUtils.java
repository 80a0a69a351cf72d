/*
 * Fills an ImageView with a head image. When there is no path but there is a name, it draws a
 * colored circle with the name's first letter. Otherwise it loads the path through Glide with a
 * circle crop and head_me as both placeholder and error image.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltevo.translatordevice.R;

import java.util.Locale;

/**
 * Round head images for chat and contact rows: the picture at path, or, without one, a letter
 * avatar made from the name.
 */
public class ImageUtils {
    /**
     * Background colors for letter avatars. The name's hash picks one.
     */
    private static final int[] COLORS = {0xFF5C9DFF, 0xFF3FC6A4, 0xFFFFA14A, 0xFFB27CF5, 0xFFF26D7D};

    /**
     * Head image of the other party.
     */
    public static void showHeadImage(Context context, String path, String name, ImageView imageView) {
        show(context, path, name, imageView);
    }

    /**
     * Head image of the sender (the user).
     */
    public static void showSendHeadImage(Context context, String path, String name, ImageView imageView) {
        show(context, path, name, imageView);
    }

    private static void show(Context context, String path, String name, ImageView imageView) {
        if (context == null || imageView == null) return;
        // When both path and name are empty, the request still goes to Glide, which then shows
        // head_me.
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(name)) {
            // The view's width is 0 before layout, so a 40 dp square is used instead.
            int size = imageView.getWidth() > 0 ? imageView.getWidth() : SystemUtil.dp2px(context, 40);
            imageView.setImageBitmap(letterAvatar(name, size));
            return;
        }
        Glide.with(context)
                .load(path)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.head_me)
                        .error(R.drawable.head_me))
                .into(imageView);
    }

    private static Bitmap letterAvatar(String name, int size) {
        // A blank name shows "?".
        String letter = name.trim().isEmpty() ? "?" : name.trim().substring(0, 1).toUpperCase(Locale.ROOT);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The color comes from the name's hash, so the same name always gets the same color.
        paint.setColor(COLORS[Math.abs(name.hashCode()) % COLORS.length]);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.45f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative and descent is positive, so subtracting their average centers the
        // glyphs vertically. For example, a size of 120 gives a text size of 54.
        canvas.drawText(letter, size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return bitmap;
    }
}
