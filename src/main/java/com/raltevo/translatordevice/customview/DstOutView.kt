package com.raltevo.translatordevice.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet

/**
 * File-upload veil: a dark cover over the file card with the uploaded part cut out as a growing
 * pie (Porter-Duff DST_OUT). Failure state is drawn by [CircularProgressView].
 */
class DstOutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CircularProgressView(context, attrs, defStyleAttr) {

    private val coverPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        if (isNotSend) {
            super.onDraw(canvas)
            return
        }
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), coverPaint)
        val r = minOf(width, height) / 4f
        val cx = width / 2f
        val cy = height / 2f
        oval.set(cx - r, cy - r, cx + r, cy + r)
        canvas.drawArc(oval, -90f, 360f * currentProgress / 100f, true, clearPaint)
        canvas.restoreToCount(layer)
    }
}
