/*
 * Shows a feed in a vertical list that loads more pages as it scrolls. onCreateView sets up the
 * list, its gaps, the scroll check and the width limit, then updateContent fetches the feed
 * through BelsatroSDK.getFeed. showFeed stores the feed, applies its style and divider, adds the
 * first page's articles and records the next page key. Scrolling near the end runs checkLoadMore,
 * which posts loadNextPage, and each page's articles are appended. The fields feed, nextPageKey
 * and loadingPage are shared by these steps, and the values captured in loadNextPage let late
 * answers be dropped.
 */
package com.belsatro.sdk.activity.content.feed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.util.Date;

/**
 * Shows a feed (belsatro://feed/&lt;key&gt;, extra intent_feed_key): its first page of articles as
 * thumbnails, then the following pages (next_page_key) as the list scrolls to its end.
 */
public class BelsatroFeedFragment extends BelsatroContentFragment {

    /**
     * Rows left below the last visible one when the next page starts loading.
     */
    private static final int LOAD_AHEAD = 3;

    private RecyclerView recyclerView;
    private ProgressBar loadingSpinner;
    private final BelsatroFeedAdapter adapter = new BelsatroFeedAdapter();
    /**
     * The feed last given to showFeed; loadNextPage captures it so that a failed page request made
     * for an older feed is ignored.
     */
    private BelsatroFeedData feed;
    /**
     * Key of the next page to fetch; null or empty means there are no more pages, which stops
     * checkLoadMore.
     */
    private String nextPageKey;
    /**
     * True from the moment checkLoadMore decides to load until the page request answers or a feed
     * is shown again, so only one page request runs at a time.
     */
    private boolean loadingPage;
    /**
     * Pixels below each row except the last: margin_half unless the feed sets its own divider
     * height.
     */
    private int dividerHeight;

    public BelsatroFeedFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_feed_fragment, container, false);
        recyclerView = layoutView.findViewById(R.id.belsatro_feed_fragment_recycler);
        loadingSpinner = layoutView.findViewById(R.id.belsatro_feed_fragment_loading_spinner);

        dividerHeight = getResources().getDimensionPixelSize(R.dimen.margin_half);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The last row gets no gap: with 5 items, positions 0 to 3 get dividerHeight below
                // them and position 4 gets 0.
                outRect.bottom = parent.getChildAdapterPosition(view) < adapter.getItemCount() - 1 ? dividerHeight : 0;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Runs on every scroll event; checkLoadMore returns at once while a page loads or
                // when there is no next page.
                checkLoadMore();
            }
        });
        // Wide screens keep the feed at its maximum width, centred.
        recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int maxWidth = BelsatroSettings.config().getOptimalMaxContentWidth();
            // Equal side padding centres the content: a 1200 px list with a maximum of 800 gets
            // 200 on each side, a 600 px list gets max(0, -100) = 0, and a maximum of 0 or less
            // means no padding.
            int side = maxWidth > 0 ? Math.max(0, (right - left - maxWidth) / 2) : 0;
            // Padding is set only when it differs, since setPadding asks for a new layout and this
            // listener runs after each layout change.
            if (recyclerView.getPaddingLeft() != side || recyclerView.getPaddingRight() != side) {
                recyclerView.setPadding(side, recyclerView.getPaddingTop(), side, recyclerView.getPaddingBottom());
            }
        });

        // Runs after the views and adapter are set up, because loading the feed shows the spinner
        // and fills the adapter.
        updateContent();

        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        // The key comes from intent_feed_key, or else from the link in the extras; with no extras
        // or no key the spinner is hidden and nothing loads.
        String feedKey = extras != null ? extras.getString("intent_feed_key") : null;
        if (TextUtils.isEmpty(feedKey) && extras != null) {
            feedKey = BelsatroUtil.link(extras).getKey();
        }
        d("feed[%s]", feedKey);
        if (TextUtils.isEmpty(feedKey)) {
            loadingSpinner.setVisibility(View.GONE);
            return;
        }

        loadingSpinner.setVisibility(View.VISIBLE);
        BelsatroSDK.getFeed(feedKey)
                .onData(feedData -> {
                    // A result that arrives after the fragment has lost its context is dropped,
                    // because its views may no longer be shown.
                    if (getContext() == null) return;
                    loadingSpinner.setVisibility(View.GONE);
                    showFeed(feedData);
                })
                .onError((code, message) -> {
                    if (getContext() == null) return;
                    loadingSpinner.setVisibility(View.GONE);
                    invokeNetworkError(code);
                })
                .load();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // what=52, obj=pageKey: a user post was published and its feed page stored again, so a
        // feed showing that page shows it anew.
        if (msg.what == 52 && feed != null && feed.getFirst_page() != null
                && TextUtils.equals(feed.getFirst_page().getPage_key(), (String) msg.obj)) {
            // Loads the feed again through showFeed, starting from its first page.
            updateContent();
            return true;
        }
        return super.handleMessage(msg);
    }

    private void showFeed(BelsatroFeedData feedData) {
        // Showing a feed ends any page load in progress. The flag and the loading row are reset,
        // and the values captured in loadNextPage let its late answer be dropped.
        feed = feedData;
        loadingPage = false;
        adapter.setLoadingMore(false);
        adapter.setFeed(feedData);
        if (feedData == null) {
            nextPageKey = null;
            return;
        }
        BelsatroUtil.view(recyclerView).style(feedData.getStyle());
        int divider = feedData.getDivider_height();
        // DEFAULT_DIVIDER_HEIGHT keeps the current gap. Any other value is taken as dp, with
        // negatives treated as 0, and the decorations are invalidated so that rows already laid
        // out get the new gap.
        if (divider != BelsatroFeedData.DEFAULT_DIVIDER_HEIGHT) {
            dividerHeight = BelsatroUtil.view().dpToPx(Math.max(divider, 0));
            recyclerView.invalidateItemDecorations();
        }
        BelsatroFeedPageData firstPage = feedData.getFirst_page();
        if (firstPage != null) {
            adapter.addArticles(firstPage.getArticles());
            // The first page's next key starts the paging; with no first page there is nothing
            // more to load.
            nextPageKey = firstPage.getNext_page_key();
        } else {
            nextPageKey = null;
        }
    }

    private void checkLoadMore() {
        // Only one page loads at a time, and none loads after the last page.
        if (loadingPage || TextUtils.isEmpty(nextPageKey)) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Loading starts once the last visible position reaches the last LOAD_AHEAD items: with 20
        // adapter items, position 17 or later being visible starts the next page.
        if (lastVisible >= adapter.getItemCount() - LOAD_AHEAD) {
            // Set before posting so that scroll events arriving before the post runs do not post a
            // second load.
            loadingPage = true;
            // Posted: this runs from a scroll callback, where the list must not change.
            recyclerView.post(this::loadNextPage);
        }
    }

    private void loadNextPage() {
        // The key and feed are captured so the callbacks can tell whether the fragment has moved
        // on to another page or feed.
        final String pageKey = nextPageKey;
        final BelsatroFeedData pageFeed = feed;
        // Clears the flag set by checkLoadMore so a later scroll can try again.
        if (getContext() == null || TextUtils.isEmpty(pageKey)) {
            loadingPage = false;
            return;
        }
        adapter.setLoadingMore(true);
        // The feed's updated date is sent along with the page request.
        Date feedDate = feed != null ? feed.getUpdated() : null;
        BelsatroSDK.getFeedPage(pageKey, feedDate)
                .onData(page -> {
                    // If nextPageKey no longer matches, showFeed has shown a feed since and has
                    // already reset the loading state, so this page is dropped.
                    if (getContext() == null || !TextUtils.equals(pageKey, nextPageKey)) return;
                    loadingPage = false;
                    adapter.setLoadingMore(false);
                    if (page != null) {
                        adapter.addArticles(page.getArticles());
                        nextPageKey = page.getNext_page_key();
                    } else {
                        // A null page ends the paging.
                        nextPageKey = null;
                    }
                })
                .onError((code, message) -> {
                    // An error for a feed that has since been replaced is ignored.
                    if (getContext() == null || feed != pageFeed) return;
                    w("Feed page[%s] failed: %d %s", pageKey, code, message);
                    loadingPage = false;
                    adapter.setLoadingMore(false);
                    // The page is not asked for again until the feed reloads.
                    nextPageKey = null;
                })
                .load();
    }
}
