/*
 * Shows one article either as a compact thumbnail built from a manually bound stack of field
 * views, or as full content in a RecyclerView backed by the same adapter. Data arrives through
 * update: a key is fetched through BelsatroSDK, and the resulting article data is styled, wired
 * for clicks and handed to the adapter. In content mode, an ArticleFirebaseConnection keyed by the
 * current article re-fetches the article whenever it reports a change. setThumbnails swaps the
 * inflated layout, so the thumbnailLinearLayout and recyclerView fields are each non-null only in
 * their own mode.
 */
package com.belsatro.sdk.util.view.article;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.BelsatroSdkHelper;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.activity.content.article.BelsatroArticleAdapter;
import com.belsatro.sdk.activity.content.article.BelsatroArticleLayoutManager;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.article.ArticleFieldData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.article.BelsatroRectangle;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.firebase.ArticleFirebaseConnection;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.BelsatroLifecycleFrameLayout;

import java.util.AbstractList;

/**
 * Displays an article either as a thumbnail or as full content.
 * When not showing a thumbnail, this view listens for updates to the article.
 *
 * Use {@link BelsatroArticleView#update(BelsatroArticleData)} and {@link BelsatroArticleView#update(String)} to update the content.
 */
public class BelsatroArticleView extends BelsatroLifecycleFrameLayout {

    private static final String TAG = "BelsatroArticleView";

    @SuppressWarnings("FieldCanBeLocal")
    private final BelsatroArticleAdapter                adapter = new BelsatroArticleAdapter();
    /**
     * Set by both update overloads; startArticleListener and updateArticleData read it, so it must
     * be assigned before either runs.
     */
    private       String                                articleKey;
    private       View background;
    /**
     * Null until applyStyle first runs; after that it always holds a color, Color.TRANSPARENT when
     * the style has none. setAltBackground only repaints when it is non-null.
     */
    Integer       backgroundColor                               = null;
    private       LinearLayout                          thumbnailLinearLayout;
    private       RecyclerView                          recyclerView;
    /**
     * Null only until init calls setThumbnails(true), which makes that first call count as a
     * change and inflate a layout.
     */
    private       Boolean                               thumbnails                                    = null;
    private       ArticleFirebaseConnection             firebaseConnection                            = null;
    /**
     * Built lazily over the thumbnail layout by updateThumbnail, and dropped when content mode is
     * entered so it is rebuilt against the newly inflated layout.
     */
    private       BelsatroArticleAdapter.StackVH rootStackViewHolder;
    private BelsatroSdkHelper.OnErrorListener onErrorListener;

    public BelsatroArticleView(Context context) {
        super(context);
        init();
    }

    public BelsatroArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelsatroArticleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void applyStyle(BelsatroStyle style) {
        BelsatroRectangle padding = style != null ? style.getPadding() : null;
        String background_color = style != null ? style.getBackground_color() : null;
        // The color goes to the alternate background view when one is set, otherwise to this view.
        View background = this.background != null ? this.background : this;
        backgroundColor = background_color != null ? BelsatroUtil.color().hexToColor(background_color) : Color.TRANSPARENT;
        background.setBackgroundColor(backgroundColor);
        // Elevation is applied only to the RecyclerView in content mode; thumbnails ignore it.
        int elevationPx = BelsatroUtil.view().dpToPx(style != null ? style.getElevation() : 0f);

        if (thumbnailLinearLayout != null) {
            BelsatroUtil.view(thumbnailLinearLayout).applyPadding(padding);

            // Reads the listener that handleClick set just before, so only clickable thumbnails
            // get the ripple.
            if(hasOnClickListeners()) {
                thumbnailLinearLayout.setClickable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    BelsatroUtil.view(thumbnailLinearLayout).setupRippleForeground(style);
                } else {
                    BelsatroUtil.view(thumbnailLinearLayout).setupRippleBackground(style);
                }
            }

            // The cast relies on the inflated layouts giving these views FrameLayout parameters.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) thumbnailLinearLayout.getLayoutParams();
            layoutParams.gravity = BelsatroUtil.view().getGravity(style);
            thumbnailLinearLayout.setLayoutParams(layoutParams);
        }

        if (recyclerView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.gravity = BelsatroUtil.view().getGravity(style);
            recyclerView.setLayoutParams(layoutParams);
            ViewCompat.setElevation(recyclerView, elevationPx);
        }
    }

    private void handleClick(BelsatroArticleData articleData) {
        if (articleData == null) return;
        BelsatroNavigationData nav = articleData.getNavigation();
        boolean handled = false;
        // An internal navigation URL takes priority: when one exists, the field-based branch is
        // skipped even if it would match, and outside thumbnail mode nothing is handled.
        if (nav != null && !TextUtils.isEmpty(nav.getInternal_url())) {
            if (isThumbnails()) {
                setOnClickListener(new OnBelsatroContentClick().setData(nav));
                handled = true;
            }
        } else if (isThumbnails() && articleData.getFields() != null && !articleData.getFields().isEmpty()) {
            setOnClickListener(new OnBelsatroContentClick().setData(articleData));
            handled = true;
        }

        // Clears any listener from a previously shown article, so a reused view does not open
        // stale content.
        if (!handled) setOnClickListener(null);
    }

    private void init() {
        setThumbnails(true);
        setClipToPadding(false);
        setClipChildren(false);
        setFocusable(true);
        setClickable(true);
        setWillNotDraw(false);
    }

    private void startArticleListener() {
        // At most one connection per view, and only in content mode. When the article key
        // changes, the old connection is released and one for the new key is made.
        if (!isThumbnails() && (firebaseConnection == null || !TextUtils.equals(firebaseConnection.getKey(), articleKey))) {
            if (firebaseConnection != null) {
                firebaseConnection.stopListening();
                firebaseConnection.onDestroy();
            }
            firebaseConnection = ArticleFirebaseConnection.init(articleKey);
            firebaseConnection.onUpdate(this::updateArticleData);
            firebaseConnection.startConnection(this.getLifecycleOwner());
        }
    }

    /**
     * On failure the view is cleared first, and only then is the error listener told.
     */
    private void updateArticleData() {
        BelsatroSDK.getArticle(articleKey)
                .onData(this::update)
                .onError((statusCode, error) -> {
                    update((BelsatroArticleData) null);
                    if (onErrorListener != null) onErrorListener.onError(statusCode, error);
                })
                .load();
    }

    private void updateThumbnail() {
        if (thumbnailLinearLayout == null) {
            return;
        }
        if (rootStackViewHolder == null) {
            // Gives the layout the id the stack holder works with before the holder is built
            // around it.
            thumbnailLinearLayout.setId(R.id.stack_content);
            rootStackViewHolder = adapter.new StackVH(thumbnailLinearLayout);
        }

        // Binds each adapter item to the sub-holder at the same index instead of letting a
        // RecyclerView do it.
        for (int i = 0; i < adapter.getRealItemCount(); i++) {
            ArticleFieldData data = adapter.getItem(i);
            rootStackViewHolder.updateSubHolder(data, i);
        }

        // Called with the new count after indices 0 to count-1 are bound, so holders left from a
        // longer previous article can be dropped.
        rootStackViewHolder.removeExtraHolders(adapter.getRealItemCount());
        thumbnailLinearLayout.requestLayout();
        thumbnailLinearLayout.postInvalidate();
        thumbnailLinearLayout.forceLayout();
    }

    @Override
    public boolean hasOnClickListeners() {
        // Besides answering, this marks the thumbnail layout clickable, and it reports that
        // layout's listener rather than this view's.
        if(thumbnailLinearLayout != null) {
            thumbnailLinearLayout.setClickable(true);
            return thumbnailLinearLayout.hasOnClickListeners();
        }
        return super.hasOnClickListeners();
    }

    public boolean isThumbnails() {
        return thumbnails == null || thumbnails;
    }

    /**
     * Moves the current color at once: with a new view this view turns transparent and the new one
     * takes the color; with null the color returns to this view.
     */
    public void setAltBackground(View newBg) {
        background = newBg;
        if (backgroundColor != null) {
            if (newBg == null) {
                setBackgroundColor(backgroundColor);
            } else {
                setBackgroundColor(Color.TRANSPARENT);
                newBg.setBackgroundColor(backgroundColor);
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // In thumbnail mode clicks go to the inner layout, which is also where applyStyle installs
        // the ripple.
        if (thumbnailLinearLayout != null) thumbnailLinearLayout.setOnClickListener(listener);
        else super.setOnClickListener(listener);
    }

    /**
     * Register a listener that is called when loading the article fails.
     */
    public BelsatroArticleView setOnErrorListener(BelsatroSdkHelper.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    public void setRecyclerNestedScrollingEnabled(boolean enable) {
        if (recyclerView != null) recyclerView.setNestedScrollingEnabled(enable);
    }

    public void setRecyclerPadding(int left, int top, int right, int bottom) {
        if (recyclerView != null) recyclerView.setPadding(left, top, right, bottom);
    }

    /**
     * Use this method if you want display the Article as a "preview".
     */
    public void setThumbnails(boolean thumbnailsOn) {
        // Setting the same mode again does nothing, so layouts are not re-inflated on repeated
        // calls.
        boolean changed = this.thumbnails == null || thumbnailsOn != this.thumbnails;
        this.thumbnails = thumbnailsOn;

        if (changed) {
            View v;
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Both layouts inflate into this view, so the old one must be removed first.
            removeAllViews();
            if (thumbnailsOn) {
                if (recyclerView != null) {
                    // Detaching adapter and layout manager keeps the shared adapter from staying
                    // bound to a discarded RecyclerView.
                    recyclerView.setAdapter(null);
                    recyclerView.setLayoutManager(null);
                    recyclerView = null;
                }
                v = layoutInflater.inflate(R.layout.belsatro_article_thumbnail, this, true);
                thumbnailLinearLayout = v.findViewById(R.id.stack_content);

            } else {
                if(thumbnailLinearLayout != null) {
                    thumbnailLinearLayout = null;
                }
                if(rootStackViewHolder != null) {
                    rootStackViewHolder = null;
                }


                // The adapter keeps the data chosen for the previous mode until the next update
                // call.
                v = layoutInflater.inflate(R.layout.belsatro_article_content_layout, this, true);
                RecyclerView rv = v.findViewById(R.id.belsatro_article_content_recycler);
                this.recyclerView = rv;
                // Change animations are turned off below so item updates from notifyDataSetChanged
                // redraw without cross-fading.
                rv.setHasFixedSize(true);

                rv.setLayoutManager(new BelsatroArticleLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                rv.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
                RecyclerView.ItemAnimator anim = rv.getItemAnimator();
                if (anim instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) anim).setSupportsChangeAnimations(false);
                }

                rv.setAdapter(adapter);
            }
        }

    }

 
    /**
     * A null or empty key clears the view rather than starting a load.
     */
    public void update(String articleKey) {
        this.articleKey = articleKey;

        if (TextUtils.isEmpty(articleKey)) {
            update((BelsatroArticleData) null);
        } else {
            updateArticleData();
        }
    }

    /**
     * Update the content in this View.
     * @param articleData The data to update. Can be null.
     */

    public void update(BelsatroArticleData articleData) {
        // Clearing resets clicks, background and adapter content; the background becomes
        // transparent because a null style has no color.
        if (articleData == null) {
            setOnClickListener(null);
            applyStyle(null);
            adapter.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        // Taking the key from the data keeps the live connection in step, e.g. switching from key
        // A to key B closes A's connection and opens one for B.
        this.articleKey = articleData.getArticle_key();
        startArticleListener();

        // handleClick must run before applyStyle, whose ripple setup depends on whether a listener
        // was set.
        handleClick(articleData);
        applyStyle(thumbnails != null && thumbnails ? articleData.getThumbnail_style() : articleData.getStyle());

        boolean thumbnail = isThumbnails();
        AbstractList<ArticleFieldData> thumbnailData = articleData.getThumbnail_fields();
        AbstractList<ArticleFieldData> contentData = articleData.getFields();
        // Thumbnail mode prefers thumbnail fields but falls back to the full fields, e.g. a
        // thumbnail article whose thumbnail field list is empty shows its content fields.
        AbstractList<ArticleFieldData> data = thumbnail && thumbnailData != null && !thumbnailData.isEmpty() ? thumbnailData : contentData;
        adapter.updateContent(data, thumbnail);

        // Thumbnails are bound by hand through the stack holder; content mode only needs the
        // RecyclerView to rebind.
        if (isThumbnails()) updateThumbnail();
        else adapter.notifyDataSetChanged();
    }
}
