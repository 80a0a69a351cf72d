package com.raltevo.translatordevice.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.raltevo.translatordevice.home.data.OfflineResources

/**
 * Download ring for an offline pack: state 0 shows a download arrow, otherwise the ring shows
 * downSize / size with the percentage in the middle.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.5f * density
        color = Color.parseColor("#E5E5E5")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.5f * density
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#3A7BFF")
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#3A7BFF")
        textAlign = Paint.Align.CENTER
        textSize = 10f * density
    }
    private val arrowPath = Path()
    private val oval = RectF()

    private var state = 0
    private var percent = 0

    fun setProgress(item: OfflineResources?) {
        state = item?.state ?: 0
        percent = if (item != null && item.size > 0) {
            ((item.downSize * 100) / item.size).toInt().coerceIn(0, 100)
        } else 0
        invalidate()
    }

    fun setProgress(progress: Int) {
        percent = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val r = minOf(width, height) / 2f - trackPaint.strokeWidth
        if (r <= 0) return
        oval.set(cx - r, cy - r, cx + r, cy + r)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        if (state == 0 && percent == 0) {
            val a = r * 0.45f
            arrowPath.reset()
            arrowPath.moveTo(cx, cy - a)
            arrowPath.lineTo(cx, cy + a)
            arrowPath.moveTo(cx - a * 0.7f, cy + a * 0.3f)
            arrowPath.lineTo(cx, cy + a)
            arrowPath.lineTo(cx + a * 0.7f, cy + a * 0.3f)
            canvas.drawPath(arrowPath, progressPaint)
        } else {
            canvas.drawArc(oval, -90f, 360f * percent / 100f, false, progressPaint)
            val baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText("$percent%", cx, baseline, textPaint)
        }
    }
}
