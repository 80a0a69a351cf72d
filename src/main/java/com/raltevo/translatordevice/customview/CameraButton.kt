/*
 * Draws a round record button as a white outer ring, a progress arc and a filled centre circle,
 * all recomputed in onDraw from isRecording and progress. startRecording resets progress and
 * starts a self-posting updateProgress loop that adds 0.1 every 100 ms and redraws. stopRecording,
 * or progress reaching 20, ends the loop, so a full run takes about 200 ticks, roughly 20 seconds.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.raltevo.translatordevice.utils.SystemUtil

class CameraButton  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply { isAntiAlias = true }
    private var isRecording = false
    private var progress = 0f
    private val recordingCircleRadius = 20f
    private val progressWidth = 10f
    private var defaultCircleRadius = 70f

    init {
        if (SystemUtil.isPad(context)) defaultCircleRadius = 50f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制外部空心圆圈
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = progressWidth
        // The stroke is centred on the radius, so with the default radius of 70 the 10-wide ring
        // covers radii 70 to 80.
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            defaultCircleRadius + progressWidth / 2,
            paint
        )

        // 绘制进度
        paint.color = if (isRecording) Color.GREEN else Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = progressWidth
        // Insetting the arc bounds by half the stroke width keeps the stroke inside the view; the
        // arc follows the view bounds, so it is an oval when the view is not square.
        val progressWidth = progressWidth / 2
        // The sweep starts at the top (-90°) and grows with progress: progress 10 gives 180° and
        // progress 20 gives a full circle.
        canvas.drawArc(
            progressWidth,
            progressWidth,
            width - progressWidth,
            height - progressWidth,
            -90f,
            360 * progress / 20,
            false,
            paint
        )

        // 绘制中心圆
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // While recording, the centre circle shrinks to radius 20.
        val radius = if (isRecording) recordingCircleRadius else defaultCircleRadius
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)

    }

    fun startRecording() {
        isRecording = true
        progress = 0f
        invalidate()
        updateProgress()
    }

    fun stopRecording() {
        isRecording = false
        progress = 0f
        invalidate()
    }

    private fun updateProgress() {
        // Once stopRecording clears isRecording, the next posted call falls through here and the
        // loop ends.
        if (isRecording) {
            progress += 0.1f
            invalidate()
            if (progress < 20f) {
                // Continue updating progress until it reaches the end
                postDelayed({ updateProgress() }, 100)
            } else {
                // Stop recording when progress reaches the end
                stopRecording()
            }
        }
    }

}
