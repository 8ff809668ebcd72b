/*
 * Builds the pages of a screen activity's pager: one content page, and a blank page before it when
 * the activity is in closing page mode. makeContentFragment turns a content type string into a
 * fragment, first from the fixed list and then from the content factory in the settings. getItem
 * calls it for the content page and passes the adapter's bundle as arguments. The page count and
 * getItem both read the closing-page flag from the activity on every call, and setScreenData
 * writes that flag, so the activity holds the state they share. The activity is held weakly; once
 * it is gone the adapter reports a single page.
 */
package com.belsatro.sdk.activity.content;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.activity.BelsatroBaseFragment;
import com.belsatro.sdk.activity.content.article.BelsatroArticleFragment;
import com.belsatro.sdk.activity.content.feed.BelsatroFeedFragment;
import com.belsatro.sdk.activity.content.survey.BelsatroSurveyFragment;
import com.belsatro.sdk.activity.content.factory.BelsatroContentFactory;
import com.belsatro.sdk.activity.contest.BelsatroContestLoaderFragment;
import com.belsatro.sdk.activity.image.BelsatroImageFragment;
import com.belsatro.sdk.activity.image.BelsatroSelectImageFragment;
import com.belsatro.sdk.activity.purchase.subscription.BelsatroSubscriptionFragment;
import com.belsatro.sdk.activity.sup.BelsatroSUPFragment;
import com.belsatro.sdk.activity.video.BelsatroVideoFragment;
import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.purchase.history.BelsatroPurchaseHistoryFragment;
import com.belsatro.sdk.service.settings.BelsatroSettings;

import java.lang.ref.WeakReference;

/**
 * The pages of a screen: its content fragment, preceded by a blank closing page when the screen
 * closes by swiping. Giving it screen data decides the closing page mode of the screen.
 */
public class BelsatroContentFragmentAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "BelsatroContentFragmentAdapter";

    /**
     * A weak reference, so the adapter does not keep a finished activity reachable; every read of
     * it checks for null.
     */
    private final WeakReference<BelsatroScreenActivity> activity;
    private final String type;
    private final Bundle data;
    private BelsatroScreenData screenData;

    public BelsatroContentFragmentAdapter(BelsatroScreenActivity activity, FragmentManager fragmentManager, String type, Bundle data) {
        // With this behaviour only the fragment of the current page reaches the resumed state; the
        // page off screen stays started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = new WeakReference<>(activity);
        this.type = type;
        // A null bundle becomes an empty one, so getItem always has arguments to set and the
        // content factory never receives null data.
        this.data = data != null ? data : new Bundle();
    }

    /**
     * The fragment for a content type, or null when no one makes that type. Unknown types go to
     * the content factory set in BelsatroSettings.factory().
     */
    public static BelsatroContentFragment makeContentFragment(Context context, String type, Bundle data) {
        // Null or empty types log and give null, which getItem turns into a blank page.
        if (TextUtils.isEmpty(type)) {
            QLog.w(TAG, "No content type");
            return null;
        }
        // Content type -> fragment. One line per type.
        switch (type) {
            case "web":
                return new BelsatroWebFragment();
            case "article":
                return new BelsatroArticleFragment();
            case "feed":
                return new BelsatroFeedFragment();
            case "shop":
            case "manage_subscription":
                return new BelsatroSubscriptionFragment();
            case "pending_purchase":
                return new BelsatroPurchaseHistoryFragment();
            case "survey":
                return new BelsatroSurveyFragment();
            case "sup":
                return new BelsatroSUPFragment();
            case "select_image":
                return new BelsatroSelectImageFragment();
            case "contest":
            case "contest_loader":
                return new BelsatroContestLoaderFragment();
            case "image":
                return new BelsatroImageFragment();
            case "video":
                return new BelsatroVideoFragment();
            default: {
                // Without a registered factory, or when the factory declines the type, the result
                // is null and a warning is logged.
                BelsatroContentFactory factory = BelsatroSettings.factory().getContentFactory();
                BelsatroContentFragment fragment = factory != null ? factory.makeContentFragment(context, type, data) : null;
                if (fragment == null) {
                    QLog.w(TAG, "No fragment for content type[%s]", type);
                }
                return fragment;
            }
        }
    }

    /**
     * The screen is told its closing page mode here, which puts the first page on screen.
     */
    public void setScreenData(BelsatroScreenData screenData) {
        this.screenData = screenData;
        BelsatroScreenActivity screenActivity = activity.get();
        // A null screenData is stored but leaves the activity's mode as it was.
        if (screenActivity != null && screenData != null) {
            screenActivity.setHasClosingPage(screenData.isSwipe_to_close());
        }
    }

    private boolean isHasClosingPage() {
        BelsatroScreenActivity screenActivity = activity.get();
        return screenActivity != null && screenActivity.isHasClosingPage();
    }

    @Override
    public int getCount() {
        // For example, swipe_to_close true gives 2 pages, with the blank page at 0 and the content
        // at 1; false gives 1 page, with the content at 0.
        return isHasClosingPage() ? 2 : 1;
    }

    /**
     * Page 0 is the closing page in closing page mode; the content is the last page. Content
     * nobody makes shows as a blank page.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Outside closing page mode, every position makes the content, so position 0 is then the
        // content page.
        if (isHasClosingPage() && position == 0) {
            return new ClosingPageFragment();
        }
        // A new fragment on each call; this pager adapter saves and restores fragment state
        // itself.
        BelsatroContentFragment fragment = makeContentFragment(activity.get(), type, data);
        if (fragment == null) {
            return new ClosingPageFragment();
        }
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * A blank, see-through page.
     */
    public static class ClosingPageFragment extends BelsatroBaseFragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare View with no background, so the page is see-through and whatever lies behind
            // it shows while the user swipes. It is kept in the base fragment's layoutView field.
            layoutView = new View(inflater.getContext());
            return layoutView;
        }

        /**
         * A blank page has nothing to fill in.
         */
        @Override
        protected void updateContent(BelsatroBaseActivity activity, View rootView, Bundle extras) {
        }
    }
}
