/*
 * Shows the SUP as it will look when posted, by rendering the shared SUPHelper's article in an
 * article view with thumbnails turned off. setSupHelper only stores the helper and does not
 * redraw, so it has to be set before onCreateView, whose updateContent call draws the article.
 * Without a helper the article view is left as inflated.
 */
package com.belsatro.sdk.activity.sup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.util.view.article.BelsatroArticleView;

public class BelsatroSUPPreviewFragment extends BelsatroContentFragment {

    // ui related
    private BelsatroArticleView articleView;

    // data related
    private SUPHelper supHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_sup_preview_fragment, container, false);
        articleView = (BelsatroArticleView) findViewById(R.id.belsatro_sup_preview_article_view);
        articleView.setThumbnails(false);
        updateContent();
        return layoutView;
    }

    public void setSupHelper(SUPHelper supHelper) {
        this.supHelper = supHelper;
    }

    @Override
    protected void updateContent(@NonNull BelsatroScreenActivity activity,@Nullable Bundle savedInstances) {
        if (this.supHelper == null) return;
        articleView.update(this.supHelper.getArticle());
    }
}
