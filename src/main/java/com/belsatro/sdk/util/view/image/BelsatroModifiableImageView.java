/*
 * Extends BelsatroImageView with a bit set of shape flags read in two places: onMeasure squares
 * the size and onDraw clips to a circle. setImageModifiers stores the flags and asks for both a
 * new layout and a redraw, since either flag can change.
 */
package com.belsatro.sdk.util.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.belsatro.sdk.service.image.BelsatroImageView;

/**
 * An image view whose shape is set by modifier flags: MODIFIER_CIRCLE clips the image to a circle,
 * MODIFIER_SQUARE makes the view as tall as it is wide. Both together (3) give a round image in a
 * square.
 */
public class BelsatroModifiableImageView extends BelsatroImageView {

    public static final int MODIFIER_NONE = 0;
    public static final int MODIFIER_CIRCLE = 1;
    public static final int MODIFIER_SQUARE = 2;

    private int imageModifiers = MODIFIER_NONE;
    private final Path clipPath = new Path();

    public BelsatroModifiableImageView(Context context) {
        super(context);
    }

    public BelsatroModifiableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsatroModifiableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageModifiers(int imageModifiers) {
        // An unchanged value skips the layout pass and the redraw.
        if (this.imageModifiers == imageModifiers) {
            return;
        }
        this.imageModifiers = imageModifiers;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent measures first, then the height is replaced by the measured width. For
        // example, 300 x 180 becomes 300 x 300 whatever the height spec said.
        if ((imageModifiers & MODIFIER_SQUARE) != 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ((imageModifiers & MODIFIER_CIRCLE) != 0) {
            // The radius uses the smaller side so the circle fits inside the view. For example, a
            // 300 x 200 view gets a circle of radius 100 centred at 150, 100.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.reset();
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
            // Saving and then restoring to that count removes the clip once the image is drawn, so
            // later drawing on the canvas is not clipped.
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
