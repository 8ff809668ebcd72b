/*
 * Adds no behaviour to CardView. Each of the three constructors passes its arguments unchanged to
 * the matching CardView constructor, so the card draws, measures and reads XML attributes just as
 * CardView does.
 */
package com.belsatro.sdk.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * The CardView base of SDK card views such as the toolbar.
 */
public class BelsatroLifecycleCardView extends CardView {

    public BelsatroLifecycleCardView(@NonNull Context context) {
        super(context);
    }

    public BelsatroLifecycleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsatroLifecycleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
