/*
 * Shows one article that is looked up by key and loaded through the SDK. onCreateView inflates the
 * layout, turns off thumbnails on the article view and then calls updateContent().
 * updateContent(activity, extras) takes the key from the extras, loads the article asynchronously
 * and fills the view. When the article arrives, a share button is added to the toolbar if share
 * navigation exists for that article. On an error, the error code goes to the network error
 * handler instead.
 */
package com.belsatro.sdk.activity.content.article;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.article.BelsatroArticleView;
import com.belsatro.sdk.util.view.navigation.BelsatroButtonConfig;

/**
 * Shows one article in full (belsatro://article/&lt;key&gt;, extra intent_article_key), kept up to
 * date while it is open. When the app has share settings, the toolbar gets a share button.
 */
public class BelsatroArticleFragment extends BelsatroContentFragment {

    /**
     * ID the share button is registered under in the toolbar's top-right buttons.
     */
    private static final String SHARE_BUTTON_ID = "article_share";

    private BelsatroArticleView articleView;
    private String articleKey;

    public BelsatroArticleFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_article_fragment, container, false);
        articleView = layoutView.findViewById(R.id.belsatro_article_fragment_article_view);
        articleView.setThumbnails(false);

        updateContent();

        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        // The explicit extra wins, and the link parsed from the extras is used only when that
        // extra is missing or empty.
        articleKey = extras != null ? extras.getString("intent_article_key") : null;
        if (TextUtils.isEmpty(articleKey) && extras != null) {
            articleKey = BelsatroUtil.link(extras).getKey();
        }
        d("article[%s]", articleKey);
        if (TextUtils.isEmpty(articleKey)) {
            // With no key the view is cleared rather than left showing an earlier article; the
            // cast selects the update overload that takes article data.
            articleView.update((BelsatroArticleData) null);
            return;
        }

        // The load is asynchronous, so both callbacks may run after this method has returned.
        BelsatroSDK.getArticle(articleKey)
                .onData(article -> {
                    // The answer can come after the fragment has left its screen.
                    if (getContext() == null) return;
                    articleView.update(article);
                    addShareButton(activity, article);
                })
                .onError((code, message) -> {
                    // Same detach guard as the data callback, so no error is raised for a screen
                    // that is gone.
                    if (getContext() == null) return;
                    invokeNetworkError(code);
                })
                .load();
    }

    private void addShareButton(BelsatroScreenActivity activity, BelsatroArticleData article) {
        // Without an activity, an article or a toolbar, no button is added and nothing fails.
        if (activity == null || article == null || activity.getToolbar() == null) return;
        BelsatroNavigationData share = BelsatroUtil.share().getShare(article);
        // No share navigation for this article means no button.
        if (share == null) return;
        activity.addTopRightButton(BelsatroButtonConfig.create(SHARE_BUTTON_ID).setNavData(share));
    }
}
