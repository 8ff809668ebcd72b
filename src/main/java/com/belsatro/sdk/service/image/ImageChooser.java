package com.belsatro.sdk.service.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.image.BelsatroImageSize;

import java.lang.ref.WeakReference;

/**
 * Which image to show and how: url on the media server (server + image id, "?w=<px>" for a
 * size), a default resource while loading or without image, blur, cross-fade and animations.
 * Fluent; to(ImageView) shows it.
 */
public class ImageChooser {

    private static final int DEFAULT_CROSS_FADE_DURATION = 300;

    /**
     * The image's url, null without an image id.
     */
    @Nullable
    public final String url;

    @DrawableRes
    private int defaultResource = 0;
    private boolean blur = false;
    private boolean crossFade = true;
    private int crossFadeDuration = DEFAULT_CROSS_FADE_DURATION;
    @Nullable
    private Animation enterAnimation;
    @Nullable
    private Animation exitAnimation;
    private WeakReference<ImageView> target = new WeakReference<>(null);

    public ImageChooser(@Nullable String imageID, @Nullable BelsatroImageSize size) {
        url = makeUrl(imageID, size);
    }

    @Nullable
    private static String makeUrl(@Nullable String imageID, @Nullable BelsatroImageSize size) {
        if (TextUtils.isEmpty(imageID)) {
            return null;
        }
        String server = BelsatroSettings.config().getMediaServer();
        String imageUrl = server.endsWith("/") ? server + imageID : server + "/" + imageID;
        return size != null ? imageUrl + "?w=" + size.getWidth() : imageUrl;
    }

    /**
     * Shown while the image loads, and instead of it when there is no url or it fails.
     */
    public ImageChooser setDefaultResource(@DrawableRes int defaultResource) {
        this.defaultResource = defaultResource;
        return this;
    }

    public ImageChooser setBlur(boolean blur) {
        this.blur = blur;
        return this;
    }

    /**
     * On by default: a loaded image fades in over what the view shows.
     */
    public ImageChooser setCrossFade(boolean crossFade) {
        this.crossFade = crossFade;
        return this;
    }

    public ImageChooser setCrossFadeDuration(int crossFadeDuration) {
        this.crossFadeDuration = crossFadeDuration;
        return this;
    }

    /**
     * Started on the view when the loaded image is set.
     */
    public ImageChooser setEnterAnimation(@Nullable Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }

    /**
     * The exit animation runs on the view's old image before the loaded one is set, then the enter
     * animation.
     */
    public ImageChooser setAnimations(@Nullable Animation enterAnimation, @Nullable Animation exitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
        return this;
    }

    /**
     * Shows the image in the view: at once when it is in memory, otherwise the default resource
     * (when set) until it has loaded. Only the latest chooser given to a view sets its image.
     */
    public void to(@Nullable ImageView imageView) {
        if (imageView == null) {
            return;
        }
        target = new WeakReference<>(imageView);
        BelsatroImageService.getInstance().show(this, imageView);
    }

    boolean isBlur() {
        return blur;
    }

    @Nullable
    ImageView getTarget() {
        return target.get();
    }

    /**
     * Shows the default resource, or nothing when none is set.
     */
    void showDefault(ImageView imageView) {
        if (defaultResource != 0) {
            imageView.setImageResource(defaultResource);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Sets a freshly loaded bitmap with the cross-fade and animations.
     */
    void showLoaded(ImageView imageView, Bitmap bitmap) {
        if (exitAnimation != null && imageView.getDrawable() != null) {
            Animation exit = exitAnimation;
            exit.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    exit.setAnimationListener(null);
                    setBitmap(imageView, bitmap);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            imageView.startAnimation(exit);
        } else {
            setBitmap(imageView, bitmap);
        }
    }

    private void setBitmap(ImageView imageView, Bitmap bitmap) {
        Drawable current = imageView.getDrawable();
        BitmapDrawable loaded = new BitmapDrawable(imageView.getResources(), bitmap);
        if (crossFade && crossFadeDuration > 0 && current != null) {
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{current, loaded});
            transition.setCrossFadeEnabled(true);
            imageView.setImageDrawable(transition);
            transition.startTransition(crossFadeDuration);
        } else {
            imageView.setImageDrawable(loaded);
        }
        if (enterAnimation != null) {
            imageView.startAnimation(enterAnimation);
        }
    }
}
