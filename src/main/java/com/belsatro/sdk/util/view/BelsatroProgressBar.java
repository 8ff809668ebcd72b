/*
 * Draws a rounded grey track and, over it, a rounded fill in the primary colour whose width is
 * progress times the padded width. init sets both starting colours from SDK colour resources and
 * is called by every constructor. Each setter stores its value and calls invalidate so that onDraw
 * repaints.
 */
package com.belsatro.sdk.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belsatro.sdk.R;

/**
 * A flat horizontal bar with rounded ends, filled from the left to a progress between 0 and 1.
 */
public class BelsatroProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress = 0f;

    public BelsatroProgressBar(Context context) {
        super(context);
        init();
    }

    public BelsatroProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelsatroProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.belsatro_light_gray));
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.belsatro_primary));
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..1.
     */
    public void setProgress(float progress) {
        // Example: 1.4 becomes 1 and -0.2 becomes 0, so the fill never runs past the right end of
        // the track or starts before its left end.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundBarColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The radius is half the inner height, so both ends are semicircles. An inner area 20 px
        // tall gives a radius of 10 px.
        float radius = (bottom - top) / 2f;

        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        // At zero progress only the track is drawn.
        if (progress > 0f) {
            // The fill's right edge is left plus inner width times progress. With left 10, right
            // 210 and progress 0.25 it ends at 10 + 200 × 0.25 = 60.
            rect.set(left, top, left + (right - left) * progress, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
