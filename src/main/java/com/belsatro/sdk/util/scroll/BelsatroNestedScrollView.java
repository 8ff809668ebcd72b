package com.belsatro.sdk.util.scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * The scrolling drawer of the participant screen, moved by a BottomSheetBehavior. It scrolls its
 * content as a NestedScrollView does, so the sheet and the content share one drag.
 */
public class BelsatroNestedScrollView extends NestedScrollView {

    public BelsatroNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public BelsatroNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsatroNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
