/*
 * Fills one ImageView from an ad's image and wires a tap to the ad's navigation through
 * BelsatroAdView.setOnAdClick. update can be called again with another ad or null: it clears
 * whatever the ad lacks, so no image or click target is left over from an earlier ad.
 */
package com.belsatro.sdk.util.view.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;

/**
 * The default view of an "image" ad: the ad's image across the full width, its height following
 * the image. A tap is logged and opens the ad's navigation target.
 */
public class BelsatroAdImageView extends FrameLayout {

    private final ImageView imageView;

    public BelsatroAdImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // With adjustViewBounds and a WRAP_CONTENT height, the view keeps the drawable's aspect
        // ratio at full width; a 600×300 image in a 1080 px wide view ends up 540 px tall.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void update(@Nullable BelsatroAdData ad) {
        BelsatroImageData image = ad != null ? ad.getImage() : null;
        if (image != null) {
            image.getImageChooser().to(imageView);
        } else {
            // Clears any image set by an earlier update, so an ad without an image shows nothing.
            imageView.setImageDrawable(null);
        }

        BelsatroNavigationData navigation = ad != null ? ad.getNavigation() : null;
        if (navigation != null) {
            BelsatroAdView.setOnAdClick(this, new OnBelsatroContentClick().setData(navigation));
        } else {
            // Without navigation, the earlier listener and the clickable flag are both dropped, so
            // taps pass through instead of opening an earlier ad's target.
            setOnClickListener(null);
            setClickable(false);
        }
    }
}
