/*
 * Draws up to three concentric outlined rings at the view's centre, which grow outward in 5-pixel
 * steps each time startSpeak is called and wrap back to zero at the edge. Calls are throttled so
 * the rings advance at most once per 100 ms, and stopSpeak collapses them again. Both methods only
 * change fields and request a redraw; onDraw reads those radii to paint the rings.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SpeakView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private val paintCircle = Paint()
    private val paintCircle2 = Paint()
    private var radiusTwo = 0f
    private var radiusThree = 0f
    /**
     * Time of the last accepted startSpeak step, used to drop calls that arrive within 100 ms of
     * it.
     */
    private var lastTime = System.currentTimeMillis()
    private var radius = 0f
    private var isOpen = false

    init {
        paintCircle.color = Color.parseColor("#80BEC5CC")
        paintCircle.isAntiAlias = true
        paintCircle.style = Paint.Style.STROKE
        paintCircle.strokeWidth = 3f

        paintCircle2.color = Color.RED
        paintCircle2.isAntiAlias = true
        paintCircle2.style = Paint.Style.STROKE
        paintCircle2.strokeWidth = 3f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawableCircle(canvas)
    }

    private fun drawableCircle(canvas: Canvas) {
        val x = width / 2f
        val y = height / 2f
        canvas.drawCircle(x, y, radius, paintCircle)
        canvas.drawCircle(x, y, radiusTwo, paintCircle)
        canvas.drawCircle(x, y, radiusThree, paintCircle)
    }

    fun startSpeak() {
        // Calls closer together than 100 ms are ignored, so how often callers fire does not change
        // the animation speed.
        if ((System.currentTimeMillis() - lastTime) > 100) {
            lastTime = System.currentTimeMillis()
            val maxWidth = width / 2 - 5f
            val increase = width / 4f
            // The first call after creation or stopSpeak spreads the rings evenly, e.g. width 400
            // gives radii 0, 50 and 100.
            if (!isOpen) {
                isOpen = true
                radius = 0f
                radiusTwo = increase / 2f
                radiusThree = increase
            } else {
                // Each ring grows by 5 and restarts at 0 once it passes half the width minus 5,
                // e.g. 195 for width 400, so it stays inside the view.
                radius += 5f
                val radiusOne = radius
                radiusTwo += 5f
                val radiusTwoCopy = radiusTwo
                radiusThree += 5f
                val radiusThreeCopy = radiusThree
                if (radiusOne > maxWidth) {
                    radius = 0f
                }
                if (radiusTwoCopy > maxWidth) {
                    radiusTwo = 0f
                }
                if (radiusThreeCopy > maxWidth) {
                    radiusThree = 0f
                }
            }
            postInvalidate()
        }
    }

    /**
     * Resets all radii and the open flag, so the next startSpeak lays the rings out again.
     */
    fun stopSpeak() {
        radius = 0f
        radiusTwo = 0f
        radiusThree = 0f
        isOpen = false
        postInvalidate()
    }

}
