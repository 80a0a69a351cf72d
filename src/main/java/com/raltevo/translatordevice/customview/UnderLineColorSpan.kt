/*
 * A text span that underlines text in a colour set through setColor, with a thicker line on newer
 * Android versions. The same colour is also applied as the link colour.
 */
package com.raltevo.translatordevice.customview

import android.os.Build
import android.text.TextPaint
import android.text.style.UnderlineSpan

class UnderLineColorSpan : UnderlineSpan() {
    private var color: Int = 0

    fun setColor(color: Int) {
        this.color = color
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isAntiAlias = true
        ds.isUnderlineText = true
        // underlineColor and underlineThickness exist only from API 29, so older devices keep the
        // default underline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ds.underlineColor = color
            ds.underlineThickness = 5f
        }
        ds.linkColor = color
    }
}
