package com.raltevo.translatordevice.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round talk button (text in the middle) that draws spreading waves behind itself while
 * {@link #startWave()} is active; {@link #setVolume(int)} (0-100) enlarges the waves.
 */
public class SpeakButton extends AppCompatTextView {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;
    private int volume;

    public SpeakButton(Context context) {
        this(context, null);
    }

    public SpeakButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpeakButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setColor(Color.parseColor("#3A7BFF"));
        wavePaint.setStyle(Paint.Style.FILL);
        setGravity(Gravity.CENTER);
    }

    public void startWave() {
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopWave() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0f;
        volume = 0;
        invalidate();
    }

    public boolean isWaving() {
        return animator != null && animator.isRunning();
    }

    /** @param volume input level, 0-100 */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator != null) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float base = Math.min(getWidth(), getHeight()) / 2f * 0.6f;
            float spread = Math.min(getWidth(), getHeight()) / 2f - base;
            float scale = 0.6f + 0.4f * volume / 100f;
            for (int i = 0; i < 2; i++) {
                float f = (fraction + i * 0.5f) % 1f;
                wavePaint.setAlpha((int) ((1f - f) * 80));
                canvas.drawCircle(cx, cy, base + spread * f * scale, wavePaint);
            }
        }
        super.onDraw(canvas);
    }
}
