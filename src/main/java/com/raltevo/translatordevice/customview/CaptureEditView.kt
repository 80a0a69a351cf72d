/*
 * Lets the user draw freehand strokes. ACTION_DOWN starts a Path, ACTION_MOVE extends it and
 * redraws, and ACTION_UP stores it with the current Paint in list, which onDraw, undo and the
 * bitmap export all read. editColor builds a new Paint instead of changing the old one, so
 * committed strokes keep their colour. undo removes the newest stroke or, when none are left,
 * notifies the ClearEditListener; signatureBitmap renders the committed strokes on demand.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.raltevo.translatordevice.R

class CaptureEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Committed strokes in drawing order; each pair keeps its own Paint object.
     */
    private val list: MutableList<Pair<Paint, Path>> = mutableListOf()
    private var currentPath: Path? = null
    private var clearEditListener: ClearEditListener? = null
    private var currentPaint: Paint? = null

    init {
        setupPaint(R.color.black)
    }

    private fun setupPaint(colorID: Int) {
        currentPaint = null
        // colorID is a color resource id, resolved through the resources here.
        currentPaint = Paint().apply { color = context.resources.getColor(colorID) }
        currentPaint?.isAntiAlias = true
        currentPaint?.style = Paint.Style.STROKE
        currentPaint?.strokeJoin = Paint.Join.ROUND
        currentPaint?.strokeCap = Paint.Cap.ROUND
        currentPaint?.strokeWidth = 10f
    }

    fun editColor(colorID: Int) {
        setupPaint(colorID)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke in progress is drawn before the committed ones, so it sits beneath them where
        // they overlap.
        currentPath?.let {
            currentPaint?.let { paint -> canvas.drawPath(it, paint) }
        }

        for (i in 0 until list.size) {
            val pair = list[i]
            canvas.drawPath(pair.second!!, pair.first!!)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                currentPath = Path().apply { moveTo(x, y) }
                // Returning true for ACTION_DOWN is what makes the view receive the following MOVE
                // and UP events.
                return true // 返回 true 表示事件已被处理
            }
            MotionEvent.ACTION_MOVE -> {
                currentPath?.lineTo(x, y)
                postInvalidate()
            }
            MotionEvent.ACTION_UP -> {
                if (currentPaint != null && currentPath != null) {
                    // A path holding only its moveTo, from a tap without movement, is still
                    // committed as a stroke.
                    list.add(Pair(currentPaint!!, currentPath!!))
                    android.util.Log.d("绘制-->", list.size.toString())
                }
                currentPath = null
                postInvalidate()
            }
        }
        return super.onTouchEvent(event) // 返回父类处理结果
    }


    fun undo() {

        if (!list.isEmpty()) {
            // 删除最后一个元素
            list.removeAt(list.size - 1)
            postInvalidate()
        } else {
            // With nothing left to undo, the call is passed to the ClearEditListener, if one is
            // set.
            clearEditListener?.clear()
        }
    }


    /**
     * Each read builds a new bitmap from the committed strokes, or returns null when there are
     * none; the stroke in progress is not included.
     */
    var signatureBitmap: Bitmap? = null
        private set
        get() {
            // 如果 Path 不为空，则生成 Bitmap
            field = if (list.isNotEmpty()) createSignatureBitmap() else null
            return field
        }

    private fun createSignatureBitmap(): Bitmap {
        // The bitmap matches the view's current size, so the view must be laid out with non-zero
        // width and height or createBitmap throws.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        for (i in 0 until list.size) {
            val pair = list[i]
            canvas.drawPath(pair.second!!, pair.first!!)
        }
        return bitmap
    }

    fun clearSignature() {
        list.clear()
        currentPath = null
        // The getter recomputes this value on the next read, so this assignment only clears the
        // stored field.
        signatureBitmap = null
        invalidate()
    }


    fun setClearEditListener(clearEditListener: ClearEditListener) {
        this.clearEditListener = clearEditListener
    }

    fun isSignatureEmpty(): Boolean {
        return list.isEmpty()
    }

    interface ClearEditListener {
        fun clear()
    }

}
