/*
 * Overrides SeekBar touch handling so a gesture moves progress only when it starts near the thumb;
 * every other gesture is ignored.
 */
package com.raltevo.translatordevice.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Captcha slider: it can only be dragged by its thumb; a tap elsewhere on the track does not
 * jump the progress.
 */
class SlideSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * Set on ACTION_DOWN, cleared on UP or CANCEL; MOVE is passed on only while true.
     */
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val bounds = thumb?.bounds
                val x = event.x - paddingLeft + thumbOffset
                // Accepts a press within one thumb width on either side of the thumb, with x
                // shifted into thumb coordinates. Example: bounds 100 to 140 (width 40) accept x
                // from 60 to 180.
                dragging = bounds != null && x >= bounds.left - bounds.width() && x <= bounds.right + bounds.width()
                // Returning false to ACTION_DOWN means this view gets no further events of that
                // gesture.
                if (!dragging) return false
            }
            MotionEvent.ACTION_MOVE -> if (!dragging) return false
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                dragging = false
            }
        }
        return super.onTouchEvent(event)
    }
}
