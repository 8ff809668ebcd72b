/*
 * Builds a full-size, aspect-preserving ImageView in code and fills it once the SDK has loaded the
 * requested image. The id comes from the "intent_image_id" extra, or failing that from the key of
 * the link carried in the extras. With neither, the screen reports a 404 network error without
 * sending any request.
 */
package com.belsatro.sdk.activity.image;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.util.engine.BelsatroUtil;

/**
 * Shows one image whole (belsatro://image/&lt;id&gt;, extra intent_image_id), as an article's
 * full-screen image field opens it.
 */
public class BelsatroImageFragment extends BelsatroContentFragment {

    private ImageView imageView;

    public BelsatroImageFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutView = imageView;

        // Runs only after imageView exists, because the load callback writes straight into it.
        updateContent();

        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        String imageId = extras.getString("intent_image_id");
        if (TextUtils.isEmpty(imageId)) {
            imageId = BelsatroUtil.link(extras).getKey();
        }
        d("image[%s]", imageId);
        if (TextUtils.isEmpty(imageId)) {
            // A missing id is reported as 404 here, so the base fragment's error handling covers
            // it like a server answer.
            invokeNetworkError(404);
            return;
        }

        BelsatroSDK.getImage(imageId)
                .onData(image -> {
                    // The answer can come after the fragment has left its screen.
                    if (getContext() == null || image == null) return;
                    image.getImageChooser().to(imageView);
                })
                .onError((code, message) -> {
                    if (getContext() == null) return;
                    // The server's error code is passed on unchanged to the shared network-error
                    // handling.
                    invokeNetworkError(code);
                })
                .load();
    }
}
