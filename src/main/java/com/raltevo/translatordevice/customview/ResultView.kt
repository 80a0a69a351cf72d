/*
 * Keeps one matrix, built in setImgSize, that maps raw image pixels to view pixels. That matrix is
 * used both to draw the bitmap and to move each OCR box into view space. onDraw draws nothing
 * until a valid bitmap has been set. After that it covers each box with translucent white and
 * writes the text scaled to fit inside it. setImgSize must be given the view's size; invalid input
 * triggers failResult and leaves the earlier bitmap in place.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.raltevo.translatordevice.home.data.OcrResult
import com.raltevo.translatordevice.home.data.parseBoundingBox
import kotlin.math.min

/**
 * Shows the photo (turned by the capture rotation, fitted in the view) with each recognised
 * block covered by its translation at the block's place. Type 1 results (HuaWei) carry
 * words_block_list with point lists, the others regions/lines with "x1,y1,...,x4,y4" boxes.
 */
class ResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface FailListener {
        fun failResult()
    }

    private var bitmap: Bitmap? = null
    private var ocrResult: OcrResult? = null
    private var resultType = 0
    private var failListener: FailListener? = null
    private val drawMatrix = Matrix()

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val coverPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E6FFFFFF") }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    fun setFailListener(listener: FailListener) {
        failListener = listener
    }

    /** Fits [bitmap], turned by [rotation] degrees, into a view of [width] x [height]. */
    fun setImgSize(width: Int, height: Int, bitmap: Bitmap?, rotation: Int) {
        if (bitmap == null || bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0 ||
            width <= 0 || height <= 0
        ) {
            failListener?.failResult()
            return
        }
        this.bitmap = bitmap
        val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // Rotates first, then shifts the rotated bounds back to the origin: rotating a 400x300
        // image by 90 puts its bounds at x -300..0, so it is moved right by 300.
        drawMatrix.reset()
        drawMatrix.postRotate(rotation.toFloat())
        drawMatrix.mapRect(bounds)
        drawMatrix.postTranslate(-bounds.left, -bounds.top)
        // Applies a uniform scale to fit: a rotated 300x400 image in a 600x600 view scales by
        // min(2, 1.5) = 1.5 and is centred with 75px margins at the left and right.
        val scale = min(width / bounds.width(), height / bounds.height())
        drawMatrix.postScale(scale, scale)
        drawMatrix.postTranslate(
            (width - bounds.width() * scale) / 2f,
            (height - bounds.height() * scale) / 2f
        )
        invalidate()
    }

    fun setOcrResult(data: OcrResult?, type: Int) {
        ocrResult = data
        resultType = type
        invalidate()
    }

    fun getResultData(): OcrResult? = ocrResult

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = bitmap ?: return
        canvas.drawBitmap(bmp, drawMatrix, bitmapPaint)
        val result = ocrResult ?: return
        if (resultType == 1) {
            result.words_block_list?.forEach { block ->
                val points = block.location?.filter { it.size >= 2 }?.flatMap { listOf(it[0], it[1]) }
                // Falls back to the recognised words when a block has no translation.
                drawBlock(canvas, points, block.translate ?: block.words)
            }
        } else {
            result.regions?.forEach { region ->
                val lines = region.lines
                // Lines are drawn one by one only when at least one of them has a translation, and
                // lines without one show their own text. Otherwise the whole region is covered
                // with the region's translation.
                if (!lines.isNullOrEmpty() && lines.any { !it.translation.isNullOrEmpty() }) {
                    lines.forEach { line ->
                        drawBlock(canvas, boxPoints(line.boundingBox), line.translation ?: line.text)
                    }
                } else {
                    drawBlock(canvas, boxPoints(region.boundingBox), region.translation)
                }
            }
        }
    }

    private fun boxPoints(boundingBox: String?): List<Int>? =
        try {
            parseBoundingBox(boundingBox).points.flatMap { listOf(it.x, it.y) }
        } catch (e: NumberFormatException) {
            null
        }

    /** Covers the box given by image points [x1, y1, x2, y2, ...] and writes [text] in it. */
    private fun drawBlock(canvas: Canvas, points: List<Int>?, text: String?) {
        if (points.isNullOrEmpty() || text.isNullOrEmpty()) return
        val mapped = FloatArray(points.size) { points[it].toFloat() }
        // Maps the image-space points through the same matrix as the bitmap, so the covers line up
        // with the drawn photo.
        drawMatrix.mapPoints(mapped)
        val rect = RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)
        for (i in mapped.indices step 2) {
            rect.union(mapped[i], mapped[i + 1])
        }
        if (rect.width() <= 0f || rect.height() <= 0f) return
        canvas.drawRect(rect, coverPaint)
        // The text starts at 80% of the box height and shrinks in proportion if it is too wide:
        // 200px of text at size 40 in a 100px-wide box becomes size 20.
        textPaint.textSize = rect.height() * 0.8f
        val textWidth = textPaint.measureText(text)
        if (textWidth > rect.width()) {
            textPaint.textSize = textPaint.textSize * rect.width() / textWidth
        }
        // The baseline is placed so the glyphs are centred vertically in the box, and the text
        // starts at the box's left edge.
        val baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, rect.left, baseline, textPaint)
    }
}
