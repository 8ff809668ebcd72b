/*
 * Shows a fallback splash built from the fragment's arguments. onCreateView inflates the layout,
 * turns off article thumbnails and then calls updateBackupSplash. That method shows the article
 * view when an article key is given, or else the image view when an image id is given. An article
 * key wins over an image id, and with neither key both views are hidden. The image is looked up in
 * Realm inside a transaction run through runOnUiThread.
 */
package com.belsatro.studio.splash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.util.view.article.BelsatroArticleView;
import com.belsatro.studio.android.R;

public final class BelsatroBackupSplashScreenFragment extends AbstractSplashFragment {

    private BelsatroArticleView articleView;
    private ImageView imageView;

    /**
     * Runs from onCreateView after both views are found, so the fields are set here. With no
     * arguments, both views keep the visibility the layout gives them.
     */
    private void updateBackupSplash() {
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }
        String articleKey = bundle.getString("intent_article_key", null);
        String imageId = bundle.getString("intent_image_id", null);
        if(!TextUtils.isEmpty(articleKey)){
            articleView.update(articleKey);
            imageView.setVisibility(View.GONE);
            articleView.setVisibility(View.VISIBLE);
        } else if(!TextUtils.isEmpty(imageId)){
            BelsatroRealmHelper.transaction(realm -> {
                ImageIdentifierInterface image = BelsatroImageData.getImage(realm, imageId);
                // If no stored image matches the id, neither view's visibility is changed.
                if(image != null) {
                    image.getImageChooser().to(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    articleView.setVisibility(View.GONE);
                }
            }).runOnUiThread();
        } else {
            imageView.setVisibility(View.GONE);
            articleView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.belsatro_backup_splash_screen_fragment, container, false);

        articleView = layout.findViewById(R.id.belsatro_splash_screen_fragment_article);
        imageView = layout.findViewById(R.id.belsatro_splash_screen_fragment_image);

        articleView.setThumbnails(false);
        updateBackupSplash();

        return layout;
    }

    /**
     * SplashActivity restarts its readiness delay with this value after each task finishes.
     */
    @Override
    protected long getSplashDuration() {
        return SplashActivity.DEFAULT_SPLASH_DURATION;
    }
}
