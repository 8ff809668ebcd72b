package com.belsatro.sdk.util.view.contest.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belsatro.sdk.util.view.contest.result.ContestResultsView;

/**
 * The header row above a contest's participants: the host's own header, the tabs (grid, results,
 * swipe) and the result group filter. The toggles change the selected tab without telling the
 * tab listener; only a tap does.
 */
public class ContestParticipantHeader extends LinearLayout {

    private final FrameLayout customHeaderContainer;
    private final ContestTabHeader tabHeader;
    private final ContestResultsView resultsView;

    public ContestParticipantHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);

        customHeaderContainer = new FrameLayout(context);
        addView(customHeaderContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tabHeader = new ContestTabHeader(context);
        addView(tabHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        resultsView = new ContestResultsView(context);
        resultsView.setVisibility(GONE);
        addView(resultsView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        showResults(false);
        showSwipe(false);
    }

    public void setResultsFilterListener(@Nullable ContestResultsView.ResultFilterListener listener) {
        resultsView.setResultFilterListener(listener);
    }

    public void setTabHeaderSelectionListener(@Nullable ContestTabHeader.SelectionListener listener) {
        tabHeader.setSelectionListener(listener);
    }

    /**
     * Puts the host's header view above the tabs, in place of an earlier one.
     */
    public void setCustomHeader(@Nullable View header) {
        customHeaderContainer.removeAllViews();
        if (header == null) {
            return;
        }
        ViewParent parent = header.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(header);
        }
        customHeaderContainer.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows or hides the host's header above the tabs.
     */
    public void showCustomHeader(boolean show) {
        customHeaderContainer.setVisibility(show ? VISIBLE : GONE);
    }

    public void toggleSwipe() {
        tabHeader.select(ContestTabHeader.TAB_SWIPE);
    }

    public void toggleResults() {
        tabHeader.select(ContestTabHeader.TAB_RESULTS);
    }

    public void update() {
        tabHeader.update();
    }

    public boolean isGridSelected() {
        return tabHeader.getSelectedTab() == ContestTabHeader.TAB_GRID;
    }

    public boolean isResultsSelected() {
        return tabHeader.getSelectedTab() == ContestTabHeader.TAB_RESULTS;
    }

    public boolean isSwipeSelected() {
        return tabHeader.getSelectedTab() == ContestTabHeader.TAB_SWIPE;
    }

    /**
     * The grid or the results list is chosen, so participants are listed under the header.
     */
    public boolean isShowingParticipants() {
        return isGridSelected() || isResultsSelected();
    }

    /**
     * Shows or hides the results tab; hiding it while selected goes back to the grid.
     */
    public void showResults(boolean show) {
        tabHeader.setTabVisible(ContestTabHeader.TAB_RESULTS, show);
        if (!show && isResultsSelected()) {
            tabHeader.select(ContestTabHeader.TAB_GRID);
        }
    }

    /**
     * Shows or hides the swipe tab; hiding it while selected goes back to the grid.
     */
    public void showSwipe(boolean show) {
        tabHeader.setTabVisible(ContestTabHeader.TAB_SWIPE, show);
        if (!show && isSwipeSelected()) {
            tabHeader.select(ContestTabHeader.TAB_GRID);
        }
    }

    public ContestResultsView getContestResultsView() {
        return resultsView;
    }
}
