package com.belsatro.sdk.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Gives the view a visibility (GONE unless told otherwise) when its animation ends.
 */
public class AnimationEndListener extends AnimatorListenerAdapter {

    private final View view;
    private final int visibility;

    public AnimationEndListener(View view) {
        this(view, View.GONE);
    }

    public AnimationEndListener(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(visibility);
    }
}
