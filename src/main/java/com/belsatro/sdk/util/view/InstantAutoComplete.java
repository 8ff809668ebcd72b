package com.belsatro.sdk.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

/**
 * AutoCompleteTextView whose drop-down shows from the first character and again when the field
 * gets focus. With the filter disabled, typing does not run the adapter's filter: the owner fills
 * the adapter, and the drop-down follows the rows it holds.
 */
public class InstantAutoComplete extends AutoCompleteTextView {

    private boolean isFilterEnabled = true;

    public InstantAutoComplete(Context context) {
        super(context);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.isFilterEnabled = filterEnabled;
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (isFilterEnabled) {
            super.performFiltering(text, keyCode);
            return;
        }
        ListAdapter adapter = getAdapter();
        onFilterComplete(adapter != null ? adapter.getCount() : 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null && getWindowVisibility() == VISIBLE) {
            performFiltering(getText(), 0);
        }
    }
}
