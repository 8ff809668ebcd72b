package com.belsatro.sdk.util.view.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.util.view.article.BelsatroArticleView;

/**
 * The default view of an "article" ad: the ad's article as a thumbnail. A tap is logged and opens
 * the ad's navigation target, else the article's own target, else the full article.
 */
public class BelsatroAdArticleView extends FrameLayout {

    private final BelsatroArticleView articleView;

    public BelsatroAdArticleView(Context context) {
        super(context);
        articleView = new BelsatroArticleView(context);
        addView(articleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public BelsatroArticleView getArticleView() {
        return articleView;
    }

    public void update(@Nullable BelsatroAdData ad) {
        BelsatroArticleData article = ad != null ? ad.getArticle() : null;
        articleView.update(article);
        if (article == null) {
            return;
        }

        BelsatroNavigationData navigation = ad.getNavigation();
        if (navigation == null || TextUtils.isEmpty(navigation.getInternal_url())) {
            navigation = article.getNavigation();
        }
        OnBelsatroContentClick target = navigation != null && !TextUtils.isEmpty(navigation.getInternal_url())
                ? new OnBelsatroContentClick().setData(navigation)
                : new OnBelsatroContentClick().setData(article);
        // Replaces the article view's own click, so the click is logged before it opens.
        BelsatroAdView.setOnAdClick(articleView, target);
    }
}
