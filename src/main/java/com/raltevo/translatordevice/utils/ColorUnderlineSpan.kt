/*
 * An underline span that sets the text colour and link colour from colour strings parsed on every
 * draw, and clears the background colour.
 */
package com.raltevo.translatordevice.utils

import android.graphics.Color
import android.text.TextPaint
import android.text.style.UnderlineSpan

class ColorUnderlineSpan(val textColor: String, val lineColor: String) :
    UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor(textColor)
        ds.bgColor = 0
        ds.linkColor = Color.parseColor(lineColor)
    }
}
