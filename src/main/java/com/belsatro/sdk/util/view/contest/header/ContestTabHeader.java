/*
 * Takes three TextViews from an inflated layout. A tap goes through onTabClick, which ignores the
 * selected tab, selects the new one and then tells the listener. select only stores the tab and
 * repaints through update. Visibility is kept apart from selection, so a hidden tab can still be
 * the selected one.
 */
package com.belsatro.sdk.util.view.contest.header;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belsatro.sdk.R;

/**
 * The tabs above a contest's participants: the grid, the results and the swipe voting. A tap on
 * a tab selects it and tells the selection listener; select() from code tells no one.
 */
public class ContestTabHeader extends LinearLayout {

    /**
     * These values are also the loop bounds in update, so they must stay consecutive from 0 to 2.
     */
    public static final int TAB_GRID = 0;
    public static final int TAB_RESULTS = 1;
    public static final int TAB_SWIPE = 2;

    private TextView gridTab;
    private TextView resultsTab;
    private TextView swipeTab;
    /**
     * The grid is selected until a tap or select changes it.
     */
    private int selectedTab = TAB_GRID;
    @Nullable
    private SelectionListener selectionListener;

    public ContestTabHeader(Context context) {
        super(context);
        init();
    }

    public ContestTabHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.contest_tab_header, this, true);
        gridTab = findViewById(R.id.contest_tab_header_grid);
        resultsTab = findViewById(R.id.contest_tab_header_results);
        swipeTab = findViewById(R.id.contest_tab_header_swipe);

        gridTab.setOnClickListener(v -> onTabClick(TAB_GRID));
        resultsTab.setOnClickListener(v -> onTabClick(TAB_RESULTS));
        swipeTab.setOnClickListener(v -> onTabClick(TAB_SWIPE));
        update();
    }

    private void onTabClick(int tab) {
        // Tapping the selected tab again does nothing, and the listener is not called.
        if (tab == selectedTab) {
            return;
        }
        select(tab);
        if (selectionListener != null) {
            selectionListener.onTabSelected(tab);
        }
    }

    public void setSelectionListener(@Nullable SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void select(int tab) {
        // The value is not checked. An unknown tab, such as 5, leaves every tab gray, since no tab
        // in the update loop matches it.
        selectedTab = tab;
        update();
    }

    public boolean isTabVisible(int tab) {
        return getTab(tab).getVisibility() == VISIBLE;
    }

    public void setTabVisible(int tab, boolean visible) {
        getTab(tab).setVisibility(visible ? VISIBLE : GONE);
    }

    private TextView getTab(int tab) {
        switch (tab) {
            case TAB_RESULTS:
                return resultsTab;
            case TAB_SWIPE:
                return swipeTab;
            case TAB_GRID:
            default:
                // Any unknown tab number maps to the grid tab, so setTabVisible(7, false) hides
                // the grid.
                return gridTab;
        }
    }

    /**
     * Shows the selected tab in the primary colour and bold, the others in gray.
     */
    public void update() {
        // Colours are read on every update, so they follow the current resources.
        int selectedColor = ContextCompat.getColor(getContext(), R.color.belsatro_primary);
        int color = ContextCompat.getColor(getContext(), R.color.belsatro_gray);
        for (int tab = TAB_GRID; tab <= TAB_SWIPE; tab++) {
            TextView tabView = getTab(tab);
            boolean selected = tab == selectedTab;
            tabView.setTextColor(selected ? selectedColor : color);
            tabView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // The selected state lets state-list backgrounds or colours in the layout mark the tab
            // as well.
            tabView.setSelected(selected);
        }
    }

    public interface SelectionListener {
        void onTabSelected(int tab);
    }
}
