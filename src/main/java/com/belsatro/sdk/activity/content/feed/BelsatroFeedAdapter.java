/*
 * Flattens a feed into a list of rows, each with a kind and possibly an article. setFeed,
 * addArticles and setLoadingMore each update state and then call buildRows. buildRows rebuilds the
 * whole row list from the feed, the accumulated articles and the loading flag, then redraws
 * everything. The row kind serves as the view type, so onCreateViewHolder picks a holder per kind,
 * while onBindViewHolder fills holders by their class. Articles build up across pages until
 * setFeed replaces the feed and clears them.
 */
package com.belsatro.sdk.activity.content.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.activity.sup.SUPFeedPostVH;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.ad.BelsatroAdView;
import com.belsatro.sdk.util.view.article.BelsatroArticleView;
import com.belsatro.sdk.util.view.follow.TopicFollowButton;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a feed, top to bottom: header article, follow button, the user-post entry (when the
 * feed's custom data names a "sup_key"), the feed's ad, the articles of every loaded page as
 * thumbnails, a spinner while the next page loads, and the footer article.
 * A thumbnail tap opens its article.
 */
public class BelsatroFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When this custom-data value is non-empty it adds the user-post row, and the same value is
     * handed to that row's holder.
     */
    static final String CUSTOM_DATA_SUP_KEY = "sup_key";

    /**
     * These kinds double as RecyclerView view types; any unknown type falls back to an article
     * holder.
     */
    private static final int ROW_HEADER = 1;
    private static final int ROW_FOLLOW = 2;
    private static final int ROW_SUP = 3;
    private static final int ROW_AD = 4;
    private static final int ROW_ARTICLE = 5;
    private static final int ROW_LOADING = 6;
    private static final int ROW_FOOTER = 7;

    /**
     * The article is set only for header, article and footer rows, and is null for the others.
     */
    private static final class Row {
        final int kind;
        final BelsatroArticleData article;

        Row(int kind, @Nullable BelsatroArticleData article) {
            this.kind = kind;
            this.article = article;
        }
    }

    /**
     * rows is derived and rebuilt from scratch, while articles holds every page added since the
     * last setFeed.
     */
    private final List<Row> rows = new ArrayList<>();
    private final List<BelsatroArticleData> articles = new ArrayList<>();
    private BelsatroFeedData feed;
    private String supKey;
    private boolean loadingMore;

    public void setFeed(@Nullable BelsatroFeedData feed) {
        this.feed = feed;
        JSONObject customData = feed != null ? feed.getCustom_data() : null;
        // A missing key gives null; an empty string also hides the row, because buildRows checks
        // with isEmpty.
        supKey = customData != null ? customData.optString(CUSTOM_DATA_SUP_KEY, null) : null;
        // A new feed starts with no articles, so its pages must be added again through
        // addArticles.
        articles.clear();
        buildRows();
    }

    /**
     * Appends the articles of the next page, in order.
     */
    public void addArticles(@Nullable List<BelsatroArticleData> pageArticles) {
        if (pageArticles != null) {
            for (BelsatroArticleData article : pageArticles) {
                // Null entries are skipped, so a page of [a, null, b] adds two articles and
                // getArticle indices count only real ones.
                if (article != null) articles.add(article);
            }
        }
        // Rows are rebuilt even for a null page, which still redraws the list.
        buildRows();
    }

    public void setLoadingMore(boolean loadingMore) {
        // An unchanged flag returns early to avoid a full redraw.
        if (this.loadingMore == loadingMore) return;
        this.loadingMore = loadingMore;
        buildRows();
    }

    /**
     * The number of articles shown, without the other rows.
     */
    public int getArticleCount() {
        return articles.size();
    }

    /**
     * The index counts articles only, from 0 to getArticleCount() - 1, not adapter positions; with
     * a header row and an ad row, position 2 is article 0.
     */
    public BelsatroArticleData getArticle(int index) {
        return articles.get(index);
    }

    private void buildRows() {
        rows.clear();
        if (feed != null) {
            if (feed.getHeader_article() != null) rows.add(new Row(ROW_HEADER, feed.getHeader_article()));
            // Both the flag and the follow data are required, since onBindViewHolder binds
            // feed.getFollow().
            if (feed.isIs_followable() && feed.getFollow() != null) rows.add(new Row(ROW_FOLLOW, null));
            if (!TextUtils.isEmpty(supKey)) rows.add(new Row(ROW_SUP, null));
            if (feed.getAd() != null) rows.add(new Row(ROW_AD, null));
        }
        for (BelsatroArticleData article : articles) {
            rows.add(new Row(ROW_ARTICLE, article));
        }
        // The spinner sits after the last article and before the footer.
        if (loadingMore) rows.add(new Row(ROW_LOADING, null));
        if (feed != null && feed.getFooter_article() != null) rows.add(new Row(ROW_FOOTER, feed.getFooter_article()));
        // Every change redraws all rows; no per-item change notifications are sent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).kind;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ROW_FOLLOW:
                holder = new FollowVH(context);
                break;
            case ROW_SUP:
                // The holder keeps the supKey in effect when it was created.
                holder = SUPFeedPostVH.create(supKey);
                break;
            case ROW_AD:
                holder = new AdVH(context);
                break;
            case ROW_LOADING:
                holder = new LoadingVH(context);
                break;
            case ROW_HEADER:
            case ROW_FOOTER:
            case ROW_ARTICLE:
            default:
                holder = new ArticleVH(context);
                break;
        }
        // Every row spans the full width and wraps its own height.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        // Header, footer and article rows all use ArticleVH with row.article. User-post and
        // loading holders get no binding here. Follow and ad rows exist only when a feed is set,
        // so feed is non-null in those branches.
        if (holder instanceof ArticleVH) {
            ((ArticleVH) holder).articleView.update(row.article);
        } else if (holder instanceof FollowVH) {
            ((FollowVH) holder).followButton.update(feed.getFollow(), null);
        } else if (holder instanceof AdVH) {
            ((AdVH) holder).adView.update(feed.getAd());
        }
    }

    static class ArticleVH extends RecyclerView.ViewHolder {
        final BelsatroArticleView articleView;

        ArticleVH(Context context) {
            super(new BelsatroArticleView(context));
            articleView = (BelsatroArticleView) itemView;
        }
    }

    static class FollowVH extends RecyclerView.ViewHolder {
        final TopicFollowButton followButton;

        FollowVH(Context context) {
            super(new FrameLayout(context));
            followButton = new TopicFollowButton(context);
            ((FrameLayout) itemView).addView(followButton, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    static class AdVH extends RecyclerView.ViewHolder {
        final BelsatroAdView adView;

        AdVH(Context context) {
            super(new BelsatroAdView(context));
            adView = (BelsatroAdView) itemView;
        }
    }

    static class LoadingVH extends RecyclerView.ViewHolder {
        LoadingVH(Context context) {
            super(new FrameLayout(context));
            ProgressBar spinner = new ProgressBar(context);
            // The spinner is 32dp square, and the row is at least twice that, 64dp, tall.
            int size = BelsatroUtil.view().dpToPx(32);
            ((FrameLayout) itemView).addView(spinner, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            itemView.setMinimumHeight(size * 2);
        }
    }
}
