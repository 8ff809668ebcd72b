package com.belsatro.sdk.util.engine;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.R;

/**
 * Tints an ImageView through its color filter, animating from the last color set here when one is
 * known.
 */
public class ImageUtilEngine extends ViewUtilEngine<ImageView> {

    ImageUtilEngine(@NonNull ImageView view) {
        super(view);
    }

    /**
     * Use this method to change icon tints with animation
     *
     * @param color to apply
     * @return this engine
     */
    public ImageUtilEngine changeIconTint(@Nullable final Integer color) {
        return changeIconTint(true, color);
    }

    public ImageView.ScaleType getScaleType(String imageCrop) {
        return ScaleTypeParser.parse(imageCrop);
    }

    /**
     * Use this method to change icon tints (with optional animation)
     *
     * @param animate if null color is passed or current color tag is null then no animation.
     *                if you wish to override animation use changeIconTint(animate, newColor, currentColor) method.
     * @param color   to apply
     * @return this engine
     */
    public ImageUtilEngine changeIconTint(boolean animate, @Nullable final Integer color) {
        ImageView view = getView();
        if (view == null) {
            return this;
        }

        // The tag holds the last color given to changeIconTint, so it is the animation start
        // color; it is null if no color was ever set or the tint was cleared.
        Integer oldColor = (Integer) view.getTag(R.id.color_tag_id);
        return changeIconTint(animate, color, oldColor);
    }

    /**
     * Use this method to change icon tints (with optional animation)
     *
     * @param animate      current color null for animation off
     * @param color        to apply
     * @param currentColor current color to use for animation
     * @return this engine
     */
    @Nullable

    public ImageUtilEngine changeIconTint(boolean animate, @Nullable final Integer color, @Nullable Integer currentColor) {
        ImageView view = getView();
        if (view == null) {
            return this;
        }
        // The tag is written before any early return, so the next call starts from this color even
        // when this call skips the animation.
        view.setTag(R.id.color_tag_id, color);
        if (color == null) {
            view.setColorFilter(null);
            return this;
        }
        // Animation needs a known start color. An equal color returns here and leaves the current
        // filter untouched.
        if (animate && currentColor != null) {
            if (currentColor.equals(color)) return this;
            // The animator calls the view's setColorFilter setter on each frame, with
            // ArgbEvaluator blending each channel from currentColor to color.
            ObjectAnimator colorAnim = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofObject("colorFilter", new ArgbEvaluator(), currentColor, color));
            colorAnim.setDuration(300);
            colorAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            colorAnim.start();
        } else {
            view.setColorFilter(color);
        }
        return this;
    }
}
