package com.belsatro.sdk.util.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.belsatro.sdk.service.image.BelsatroImageView;

/**
 * A header image that scrolls slower than its content: while the view moves up past the top
 * offset (e.g. below a toolbar), the image is shifted down by half of that distance, at most the
 * parallax amount.
 */
public class BelsatroParallaxImageView extends BelsatroImageView {

    private int parallaxTopOffset = 0;
    private int parallax = 0;
    private final int[] location = new int[2];
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::invalidate;

    public BelsatroParallaxImageView(Context context) {
        super(context);
    }

    public BelsatroParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsatroParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Screen y (px) from which the view counts as scrolled away.
     */
    public void setParallaxTopOffset(int parallaxTopOffset) {
        this.parallaxTopOffset = parallaxTopOffset;
        invalidate();
    }

    /**
     * Largest shift of the image, in px.
     */
    public void setParallax(int parallax) {
        this.parallax = parallax;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (parallax <= 0) {
            super.onDraw(canvas);
            return;
        }
        getLocationInWindow(location);
        int scrolledAway = Math.max(0, parallaxTopOffset - location[1]);
        float shift = Math.min(parallax, scrolledAway / 2f);
        int save = canvas.save();
        canvas.translate(0, shift);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
