/*
 * Changes ViewPager in two ways. Both touch handlers return false while the view is disabled. A
 * single listener is told when children whose ViewPager layout params mark them as decor are added
 * or removed.
 */
package com.belsatro.sdk.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that cannot be swiped while disabled and reports its decor views (views added as
 * pager decor, like tab strips) as they come and go.
 */
public class BelsatroViewPager extends ViewPager {

    private OnDecorViewAddedListener onDecorViewAddedListener;

    public BelsatroViewPager(@NonNull Context context) {
        super(context);
    }

    public BelsatroViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decor views already present are reported at once.
     */
    public void setOnDecorViewAddedListener(OnDecorViewAddedListener listener) {
        this.onDecorViewAddedListener = listener;
        if (listener == null) {
            return;
        }
        // Existing decor children are replayed, so a listener set after inflation still hears
        // about them. A null listener clears the field and skips this loop.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDecor(child)) {
                listener.onDecorViewAdded(child);
            }
        }
    }

    private static boolean isDecor(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only ViewPager.LayoutParams carry isDecor. Any other params, or none at all, count as
        // not decor.
        return params instanceof LayoutParams && ((LayoutParams) params).isDecor;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (onDecorViewAddedListener != null && isDecor(child)) {
            onDecorViewAddedListener.onDecorViewAdded(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (onDecorViewAddedListener != null && isDecor(child)) {
            onDecorViewAddedListener.onDecorViewRemoved(child);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the pager is disabled, super is not called and false is returned, so touches pass
        // to the children and the pager never takes over a drag.
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled pager neither swipes nor consumes the touches that reach it.
        return isEnabled() && super.onTouchEvent(event);
    }

    /**
     * onDecorViewRemoved is called from onViewRemoved, and only for decor children while a
     * listener is set.
     */
    public interface OnDecorViewAddedListener {

        void onDecorViewAdded(View view);

        void onDecorViewRemoved(View view);
    }
}
