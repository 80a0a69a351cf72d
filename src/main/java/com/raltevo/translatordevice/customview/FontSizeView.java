/*
 * Draws a horizontal track with evenly spaced ticks and a round thumb, and turns touches into one
 * of COUNT positions. While a finger is down, the thumb follows it freely through thumbX. On
 * release, the x is rounded to the nearest tick and stored in defaultPosition, and the listener is
 * called only if that position changed. Between drags thumbX is negative and onDraw places the
 * thumb on the tick of defaultPosition.
 */
package com.raltevo.translatordevice.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A font-size slider: a line with {@link #COUNT} tick marks, "A" labels at both ends and a thumb
 * that snaps to the nearest tick. Reports the chosen position (0 = smallest) to the listener.
 */
public class FontSizeView extends View {
    public static final int COUNT = 4;

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChangeCallbackListener listener;
    private int defaultPosition = 1;
    /**
     * Negative means no drag is in progress, so onDraw puts the thumb on the tick of
     * defaultPosition.
     */
    private float thumbX = -1f;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#BBBBBB"));
        linePaint.setStrokeWidth(1.5f * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(3f * density, 0f, 1f * density, Color.parseColor("#55000000"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Hardware acceleration before API 28 does not draw shadow layers on shapes, so software
        // rendering is used to show the thumb's shadow.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        this.listener = listener;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public void setDefaultPosition(int position) {
        // Clamps into 0..COUNT-1: 7 becomes 3 and -2 becomes 0. Resetting thumbX snaps the thumb
        // onto the chosen tick.
        defaultPosition = Math.max(0, Math.min(COUNT - 1, position));
        thumbX = -1f;
        invalidate();
    }

    private float lineStart() {
        // The track is inset 30dp from each padded edge, which leaves room for the "A" labels
        // drawn 12dp in.
        return getPaddingLeft() + 30f * density;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - 30f * density;
    }

    /**
     * Tick spacing: a 360px track with COUNT 4 gives 120px between ticks.
     */
    private float step() {
        return (lineEnd() - lineStart()) / (COUNT - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The width takes whatever the parent offers. The height asks for 64dp unless the spec is
        // exact or smaller.
        int h = resolveSize((int) (64 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float tick = 8f * density;
        canvas.drawLine(lineStart(), cy, lineEnd(), cy, linePaint);
        for (int i = 0; i < COUNT; i++) {
            float x = lineStart() + step() * i;
            canvas.drawLine(x, cy - tick / 2, x, cy + tick / 2, linePaint);
        }
        textPaint.setTextSize(12f * density);
        // Subtracting the mean of descent and ascent centres each glyph vertically on cy. The
        // small A sits at the left end and the large one at the right.
        canvas.drawText("A", getPaddingLeft() + 12f * density, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        textPaint.setTextSize(20f * density);
        canvas.drawText("A", getWidth() - getPaddingRight() - 12f * density, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float x = thumbX < 0 ? lineStart() + step() * defaultPosition : thumbX;
        canvas.drawCircle(x, cy, 12f * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // Touch x is clamped to the track, so the thumb never leaves it even when the finger does.
        float x = Math.max(lineStart(), Math.min(lineEnd(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops an enclosing scroll container from taking over the drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                thumbX = x;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest tick: with a step of 120, x at 190px past lineStart gives
                // 190/120 ≈ 1.58, which rounds to 2.
                int position = Math.round((x - lineStart()) / step());
                // Compared before setDefaultPosition overwrites the old value. The listener then
                // receives the clamped position.
                boolean changed = position != defaultPosition;
                setDefaultPosition(position);
                if (changed && listener != null) listener.onChangeListener(defaultPosition);
                break;
        }
        return true;
    }
}
