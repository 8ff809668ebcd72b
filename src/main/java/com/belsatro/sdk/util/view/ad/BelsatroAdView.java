package com.belsatro.sdk.util.view.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.activity.content.factory.BelsatroAdFactory;
import com.belsatro.sdk.activity.video.ad.VideoAdDisplayer;
import com.belsatro.sdk.activity.video.ad.VideoAdListener;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.view.BelsatroLifecycleFrameLayout;

import java.util.concurrent.TimeUnit;

/**
 * View for displaying advertisements.
 * How the ad is displayed depends on the Ad's type and the ad factory set in {@link BelsatroSettings}.
 */
@SuppressWarnings("unused")
public class BelsatroAdView extends BelsatroLifecycleFrameLayout {

    private final AdAnalytics analytics = new AdAnalytics();
    /**
     * Hands any listener passed to the displayer to this view, so that notifyAdClosed can call
     * onAdDismiss on it. A later listener replaces the earlier one.
     */
    private final VideoAdDisplayer videoAdDisplayer = listener -> videoAdListener = listener;
    /**
     * Reports ad visibility once, after the current ad view's first layout pass, and then
     * unregisters itself. setAdView registers it again for each new ad view.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayout = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
            int visibility = displayingAdView.getWindowVisibility();
            analytics.notifyAdVisible(visibility == View.VISIBLE);
            displayingAdView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    private VideoAdListener videoAdListener;
    private View displayingAdView;
    private boolean defaultImplementation;

    public BelsatroAdView(Context context) {
        super(context);
        init();
    }

    public BelsatroAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelsatroAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Unknown types fall through to "video" and give null. setAdView then only removes the current
     * view.
     */
    private View createDefaultAdView(@NonNull BelsatroAdData ad) {
        switch (ad.getType()) {
            case "image":
                return new BelsatroAdImageView(getContext());
            case "article":
                return new BelsatroAdArticleView(getContext());
            default:
            case "video":
                return null;
        }
    }

    @Nullable
    private static BelsatroAdView findAdView(@Nullable View view) {
        if (view instanceof BelsatroAdView) {
            return (BelsatroAdView) view;
        }
        BelsatroAdView adView = null;
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof BelsatroAdView) {
                adView = (BelsatroAdView) parent;
                break;
            } else {
                parent = parent.getParent();
            }
        }
        return adView;
    }

    private void init() {
        setClickable(false);
        setFocusable(false);
    }

    public static void notifyAdClicked(@NonNull View adClickedView) {
        // The @NonNull annotation is not enforced at runtime, so null is still filtered out here.
        if (adClickedView == null) return;
        BelsatroAdView adView = findAdView(adClickedView);
        if (adView != null) adView.analytics.logClick();
    }

    public static void notifyAdClosed(@NonNull View adClosedView) {
        if (adClosedView == null) return;
        BelsatroAdView adView = findAdView(adClosedView);
        if (adView != null) {
            // The video listener is told about the dismiss before the close is logged.
            if (adView.videoAdListener != null) adView.videoAdListener.onAdDismiss();
            adView.analytics.logClose();
        }
    }

    private void removeAdView() {
        if (displayingAdView != null) {
            displayingAdView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayout);
            removeView(displayingAdView);
            displayingAdView = null;
        }
    }

    private void setAdView(View view) {
        // A view is kept only when the old and new views both have real ids and those ids match.
        // For example, if both have id 42, the existing view stays and the new one is never added.
        // Views without an id are always replaced.
        boolean isAd = view != null && displayingAdView != null && displayingAdView.getId() != View.NO_ID;
        boolean isSameAd = isAd && view.getId() == displayingAdView.getId();
        if (!isSameAd) {
            removeAdView();
            if (view != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                addView(view, params);
                displayingAdView = view;
                // Visibility is measured only after the new view has been laid out in the window.
                displayingAdView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayout);
            }
        }
    }

    /**
     * Wrapper for the supplied onClickListener which will call {@link BelsatroAdView#notifyAdClicked(View)}.
     */
    public static void setOnAdClick(@NonNull View adClickView, @Nullable View.OnClickListener onClickListener) {
        adClickView.setOnClickListener(v -> {
            notifyAdClicked(adClickView);
            if (onClickListener != null) onClickListener.onClick(v);
        });
    }

    /**
     * Wrapper for a listener for ad closing.
     * This listener will call {@link BelsatroAdView#notifyAdClosed(View)}.
     */
    public static void setOnAdClose(@NonNull View adCloseView, @Nullable View.OnClickListener onClickListener) {
        adCloseView.setOnClickListener(v -> {
            notifyAdClosed(adCloseView);
            if (onClickListener != null) onClickListener.onClick(v);
        });
    }

    private void updateDefaultAdView(@NonNull BelsatroAdData ad) {
        switch (ad.getType()) {
            case "image":
                if (displayingAdView instanceof BelsatroAdImageView) {
                    BelsatroAdImageView view = (BelsatroAdImageView) displayingAdView;
                    view.update(ad);
                }
                break;
            case "article":
                if (displayingAdView instanceof BelsatroAdArticleView) {
                    BelsatroAdArticleView view = (BelsatroAdArticleView) displayingAdView;
                    view.update(ad);
                }
                break;
            default:
            case "video":
                break;
        }
    }

    /**
     * Load the ad with the given key and create its view.
     * If you need to update an already displayed ad, call {@link BelsatroAdView#update(String, int)}.
     *
     * @param adKey Key of the ad.
     */
    public void create(@NonNull String adKey) {
        // Uses an update interval of one day (86,400,000 ms). On a load error, create(null)
        // removes the displayed ad.
        BelsatroSDK.getAdData(adKey)
                .setUpdateInterval(TimeUnit.DAYS.toMillis(1))
                .onData(this::create)
                .onError((statusCode, error) -> create((BelsatroAdData) null))
                .load();
    }

    /**
     * Create a displayed ad immediately.
     * If you need to update an already displayed ad, call {@link BelsatroAdView#update(BelsatroAdData, int)}.
     *
     * @param ad The ad data to create. If null, the displayed ad is removed.
     */
    public void create(@Nullable BelsatroAdData ad) {
        if (ad == null) {
            removeAdView();
            return;
        }
        BelsatroAdFactory adFactory = BelsatroSettings.factory().getAdFactory();
        View adView = null;
        if (adFactory != null) adView = adFactory.makeAdView(ad, getContext());
        // Records whether the view came from the factory or from the built-in views, so that
        // update() routes data to the same source.
        defaultImplementation = false;
        if (adView == null) {
            adView = createDefaultAdView(ad);
            defaultImplementation = true;
        }
        setAdView(adView);

    }

    /**
     * @return A representation of the possibility of opening a video ad.
     */
    public VideoAdDisplayer getVideoAdDisplayer() {
        return videoAdDisplayer;
    }

    /**
     * Update or create an ad depending on if an ad already has been created.
     * This method should be used every time the ad is displayed (Pagers, recyclerview item updates etc.)
     *
     * @param adKey The key of the ad data to load.
     */
    public void update(@NonNull String adKey) {
        // -1 stands for "no index" when passed to the ad factory.
        update(adKey, -1);
    }

    /**
     * Update or create an ad depending on if an ad already has been created.
     * This method should be used every time the ad is displayed (Pagers, recyclerview item updates etc.)
     *
     * @param ad The ad to display.
     */
    public void update(BelsatroAdData ad) {
        update(ad, -1);
    }

    /**
     * Update or create an ad depending on if an ad already has been created.
     * This method should be used every time the ad is displayed (Pagers, recyclerview item updates etc.)
     *
     * @param adKey The key of the ad data to load.
     * @param index The current index of the ad, passed on to the ad factory.
     */
    public void update(@NonNull String adKey, int index) {
        BelsatroSDK.getAdData(adKey)
                .setUpdateInterval(TimeUnit.DAYS.toMillis(1))
                .onData(ad -> update(ad, index))
                .onError((statusCode, error) -> update((BelsatroAdData) null, index))
                .load();
    }

    /**
     * Update or create an ad depending on if an ad already has been created.
     * This method should be used every time the ad is displayed (Pagers, recyclerview item updates etc.)
     *
     * @param ad    The ad to display.
     * @param index The current index of the ad, passed on to the ad factory.
     */
    public void update(BelsatroAdData ad, int index) {
        // When nothing is displayed, the view is created first and then filled by the update path
        // below. The load is logged even for a null ad, with a null key.
        if (displayingAdView == null) create(ad);
        analytics.logAdLoad((ad != null) ? ad.getAd_key() : null, getContext());
        // A null ad leaves an already displayed view in place; only create(null) removes it.
        if (ad == null) return;

        BelsatroAdFactory adFactory = BelsatroSettings.factory().getAdFactory();
        if (displayingAdView != null) {
            // Built-in views ignore index, and only factory views receive it.
            if (defaultImplementation) {
                updateDefaultAdView(ad);
            } else if (adFactory != null) {
                adFactory.updateAdView(displayingAdView, ad, index);
            }
        }
    }

}
