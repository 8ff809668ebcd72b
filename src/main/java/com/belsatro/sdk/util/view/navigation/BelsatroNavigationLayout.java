/*
 * Builds navigation buttons from a block and keeps two parallel lists, the views and their
 * navigation data, whose indices match so a data lookup maps to its view. Selection goes through
 * setSelectedView, which records the index in cachedSelectedIndex and sets the selected state of
 * every button. The listener is given to each button and passed again whenever it changes. The
 * block's header and footer become BelsatroArticleViews that stay outside both lists.
 */
package com.belsatro.sdk.util.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.util.view.article.BelsatroArticleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row (bottom navigation) or column (drawer menu) of navigation buttons made from a navigation
 * block, between the block's optional header and footer articles. One button at a time is
 * selected; selecting one navigates to it.
 */
public class BelsatroNavigationLayout extends LinearLayout {

    /**
     * Holds only the buttons, not the header or footer views, so indices here can differ from
     * child indices of the layout.
     */
    private final List<BelsatroNavigationView> navigationViews = new ArrayList<>();
    private final List<BelsatroNavigationData> navigationData = new ArrayList<>();
    private OnNavigationDataListener onNavigationDataListener;
    /**
     * -1 means none. setNavigationBlock does not reset it, so after a rebuild it still holds the
     * old index.
     */
    private int cachedSelectedIndex = -1;

    public BelsatroNavigationLayout(Context context) {
        super(context);
    }

    public BelsatroNavigationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsatroNavigationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces all buttons. Buttons lie across this layout: a row gets vertical buttons, a column
     * horizontal ones. The selection is kept by index.
     */
    public void setNavigationBlock(BelsatroNavigationBlockData block) {
        removeAllViews();
        navigationViews.clear();
        navigationData.clear();
        if (block == null) {
            return;
        }

        addArticle(block.getHeader());

        // Orientation is read at build time, so it must be set before this call. Changing it later
        // does not turn the existing buttons.
        boolean isRow = getOrientation() == HORIZONTAL;
        if (block.getNav_list() != null) {
            for (BelsatroNavigationData data : block.getNav_list()) {
                BelsatroNavigationView view = new BelsatroNavigationView(getContext());
                view.setOrientation(isRow ? VERTICAL : HORIZONTAL);
                view.setDefaultToMainFrameIfNoScreenOrFrame(true);
                view.setButtonConfig(BelsatroButtonConfig.create(data.getInternal_url()).setNavData(data));
                view.setParentStyle(block.getStyle());
                // Uses the listener held at this moment. A listener set later reaches the buttons
                // through setOnNavigationDataListener.
                view.setOnNavigationClickListener(onNavigationDataListener);
                // In a row, each button gets width 0 and weight 1, so for example four buttons
                // share the width equally. In a column, each button spans the width at its own
                // height.
                LayoutParams params = isRow
                        ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(view, params);
                navigationViews.add(view);
                navigationData.add(data);
            }
        }

        // The footer is added after the buttons, so it sits at the end of the row or column.
        addArticle(block.getFooter());
    }

    private void addArticle(BelsatroArticleData article) {
        if (article == null) {
            return;
        }
        BelsatroArticleView articleView = new BelsatroArticleView(getContext());
        addView(articleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        articleView.update(article);
    }

    public void setOnNavigationDataListener(OnNavigationDataListener listener) {
        this.onNavigationDataListener = listener;
        for (BelsatroNavigationView view : navigationViews) {
            view.setOnNavigationClickListener(listener);
        }
    }

    /**
     * The index of the last selected button, -1 when none.
     */
    public int getCachedSelectedIndex() {
        return cachedSelectedIndex;
    }

    public int getNavItemCount() {
        return navigationViews.size();
    }

    public boolean isEmpty() {
        return navigationViews.isEmpty();
    }

    public boolean contains(BelsatroNavigationData data) {
        // Null returns false; otherwise the lookup uses the navigation data's equals.
        return data != null && navigationData.contains(data);
    }

    public void setSelectedNavigationIndex(int index) {
        // Out-of-range indices, including the -1 that indexOf gives for unknown data, are ignored
        // and leave the selection as it was.
        if (index < 0 || index >= navigationViews.size()) {
            return;
        }
        setSelectedView(navigationViews.get(index));
    }

    /**
     * Selects the button of that navigation data. Null clears the selection without navigating.
     */
    public void setSelectedNavigation(@Nullable BelsatroNavigationData data) {
        if (data == null) {
            cachedSelectedIndex = -1;
            for (BelsatroNavigationView view : navigationViews) {
                view.setSelected(false);
            }
            return;
        }
        setSelectedNavigationIndex(navigationData.indexOf(data));
    }

    /**
     * Deselects the other buttons, then selects this one, which navigates.
     */
    public void setSelectedView(View selectedView) {
        int index = navigationViews.indexOf(selectedView);
        // A view that is not one of the buttons, such as a header article, is ignored.
        if (index < 0) {
            return;
        }
        cachedSelectedIndex = index;
        // Skipping the chosen view avoids turning it off and back on.
        for (BelsatroNavigationView view : navigationViews) {
            if (view != selectedView) {
                view.setSelected(false);
            }
        }
        selectedView.setSelected(true);
    }
}
