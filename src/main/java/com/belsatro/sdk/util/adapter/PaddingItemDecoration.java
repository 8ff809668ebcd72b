package com.belsatro.sdk.util.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a list or grid: padding/divider around each item, and the full padding on
 * the outer sides of the first and last column.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final float padding;
    private final int columnCount;
    private final int divider;

    public PaddingItemDecoration(float padding, int columnCount, int divider) {
        this.padding = padding;
        this.columnCount = Math.max(columnCount, 1);
        this.divider = Math.max(divider, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int inner = Math.round(padding / divider);
        int outer = Math.round(padding);
        int column = position % columnCount;
        outRect.left = column == 0 ? outer : inner;
        outRect.right = column == columnCount - 1 ? outer : inner;
        outRect.top = inner;
        outRect.bottom = inner;
    }
}
