/*
 * Draws a ring whose full circle uses the secondary paint, with an arc over it in the progress
 * paint whose sweep is the progress times 360 degrees. Progress is always clamped to 0..1, either
 * set at once or animated over 300 ms from the current value. A new set or animate call first
 * cancels any running animation, so only one source writes the progress at a time. Both paints
 * share the same stroke width, and the drawing oval is inset by half that width.
 */
package com.belsatro.sdk.util.view.time;

import android.animation.ValueAnimator;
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
 * A ring: the full circle in the secondary colour, and an arc from the top, clockwise, in the
 * progress colour for a progress between 0 and 1.
 */
public class RoundProgressView extends View {

    /**
     * Length in milliseconds of each animateProgress run.
     */
    private static final long ANIMATION_DURATION = 300L;

    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Fraction of the circle covered by the arc, kept in 0..1; for example 0.25 gives a 90 degree
     * sweep.
     */
    private float progress = 0f;
    /**
     * The last animator started, kept so that the next setProgress or animateProgress call can
     * cancel it.
     */
    @Nullable
    private ValueAnimator animator;

    public RoundProgressView(Context context) {
        super(context);
        init();
    }

    public RoundProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Both paints get the same width so the arc lies exactly over the background ring.
        int width = getResources().getDimensionPixelSize(R.dimen.margin_mini);
        for (Paint paint : new Paint[]{secondaryPaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            // Round caps make the arc's ends rounded, and each cap reaches half a stroke width
            // past the swept angle.
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(width);
        }
        secondaryPaint.setColor(ContextCompat.getColor(getContext(), R.color.belsatro_light_gray));
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.belsatro_primary));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        if (animator != null) {
            // Without this cancel, a running animation's update listener would overwrite the value
            // set here on its next frame.
            animator.cancel();
        }
        // Out-of-range input is clamped, so 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /**
     * Moves the arc from the current progress to the new one.
     */
    public void animateProgress(float progress) {
        if (animator != null) {
            animator.cancel();
        }
        float target = Math.max(0f, Math.min(1f, progress));
        // Starting from the current progress, which may be a value in the middle of an animation,
        // lets an interrupted animation continue smoothly instead of jumping.
        animator = ValueAnimator.ofFloat(this.progress, target).setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            // Each frame stores the in-between value and redraws, so getProgress follows the
            // animation.
            this.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setSecondaryColor(int color) {
        secondaryPaint.setColor(color);
        invalidate();
    }

    public void setProgressWidth(int width) {
        secondaryPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the width to keep the
        // stroke inside the padded area; for example, a width of 8 on a 100 by 100 view with no
        // padding gives an oval from 4 to 96.
        float inset = progressPaint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // The background ring is always the full circle.
        canvas.drawArc(oval, 0f, 360f, false, secondaryPaint);
        // At 0 only the background ring is drawn.
        if (progress > 0f) {
            // Canvas angles start at 3 o'clock and grow clockwise, so -90 is the top; for example,
            // a progress of 0.5 sweeps 180 degrees and ends at the bottom.
            canvas.drawArc(oval, -90f, 360f * progress, false, progressPaint);
        }
    }
}
