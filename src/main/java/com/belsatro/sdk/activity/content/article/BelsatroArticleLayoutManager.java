package com.belsatro.sdk.activity.content.article;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays out the fields of an article in a list, in their order.
 */
public class BelsatroArticleLayoutManager extends LinearLayoutManager {

    public BelsatroArticleLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Field heights change while images and pages load, so items are not animated in from guesses.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
