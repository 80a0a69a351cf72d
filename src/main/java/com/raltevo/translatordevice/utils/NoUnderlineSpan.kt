/*
 * A text span that draws in the given color string with a transparent background and no underline.
 */
package com.raltevo.translatordevice.utils

import android.graphics.Color
import android.text.TextPaint
import android.text.style.UnderlineSpan

/**
 * 无下划线
 */
class NoUnderlineSpan(val color: String) : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // Color.parseColor throws if the string is not a color it recognizes.
        ds.color = Color.parseColor(color)
        ds.bgColor = Color.TRANSPARENT
    }
}
