/*
 * Splits the padded height into equal cells, one per entry of LETTERS, and draws each letter
 * centred in its cell, highlighting the one being touched. A touch's y is mapped to a cell. The
 * listener hears onLetterUpdate only when the cell changes, and onHiddenLetter on release or
 * cancel.
 */
package com.raltevo.translatordevice.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Vertical A-Z (+ "#") index bar; touching a letter reports it, releasing hides it. */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);

        void onHiddenLetter();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener listener;
    /**
     * -1 means no letter is touched, so none is highlighted.
     */
    private int touchIndex = -1;
    private float cellHeight;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change: a 540px-tall view with no padding gives 20px per cell.
        cellHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // The cell centre is shifted by the paint's ascent and descent so the glyph is centred
            // vertically rather than resting on that line.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            paint.setColor(i == touchIndex ? Color.parseColor("#3A7BFF") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Until the first layout cellHeight is 0, and dividing by it would give an
                // infinite index.
                if (cellHeight <= 0) break;
                // With 20px cells, a touch at y 65 falls in cell 3, "D".
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                // Indices outside 0..26 are ignored, so the last letter stays highlighted while
                // the finger is past either end. The inequality with touchIndex stops a resting
                // finger from firing repeated updates.
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) listener.onLetterUpdate(LETTERS[index]);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (listener != null) listener.onHiddenLetter();
                invalidate();
                break;
        }
        // Always consuming the event keeps MOVE and UP events coming to this view after DOWN.
        return true;
    }
}
