/*
 * Converts dp to pixels, maps a style's gravity names to Android Gravity flags, and reads display
 * height and view animation state, taking resources from the SDK context or, without one, from the
 * system.
 */
package com.belsatro.sdk.util.engine;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.settings.BelsatroSettings;

import java.util.Locale;

/**
 * View measures that need no particular view.
 */
public class SimpleViewEngine {

    SimpleViewEngine() {
    }

    public int dpToPx(float dp) {
        // Rounded to the nearest pixel: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * The style's gravity; names may be joined with '|' ("top|center_horizontal"). No style or no
     * known name gives top start.
     */
    public int getGravity(@Nullable BelsatroStyle style) {
        String gravityNames = style != null ? style.getGravity() : null;
        int gravity = Gravity.NO_GRAVITY;
        if (!TextUtils.isEmpty(gravityNames)) {
            for (String name : gravityNames.split("\\|")) {
                // Flags are ORed, so "top|center_horizontal" gives TOP | CENTER_HORIZONTAL; an
                // unknown name adds NO_GRAVITY (0) and changes nothing. Names are trimmed and
                // lower-cased before they are matched against the BelsatroGravity constants.
                gravity |= getGravity(name.trim().toLowerCase(Locale.ROOT));
            }
        }
        // Zero here means no text was given or no name matched.
        return gravity != Gravity.NO_GRAVITY ? gravity : Gravity.TOP | Gravity.START;
    }

    private static int getGravity(String name) {
        switch (name) {
            case BelsatroStyle.BelsatroGravity.START:
                return Gravity.START;
            case BelsatroStyle.BelsatroGravity.END:
                return Gravity.END;
            case BelsatroStyle.BelsatroGravity.TOP:
                return Gravity.TOP;
            case BelsatroStyle.BelsatroGravity.BOTTOM:
                return Gravity.BOTTOM;
            case BelsatroStyle.BelsatroGravity.CENTER:
                return Gravity.CENTER;
            case BelsatroStyle.BelsatroGravity.LEFT:
                return Gravity.LEFT;
            case BelsatroStyle.BelsatroGravity.RIGHT:
                return Gravity.RIGHT;
            case BelsatroStyle.BelsatroGravity.CENTER_HORIZONTAL:
                return Gravity.CENTER_HORIZONTAL;
            case BelsatroStyle.BelsatroGravity.CENTER_VERTICAL:
                return Gravity.CENTER_VERTICAL;
            default:
                return Gravity.NO_GRAVITY;
        }
    }

    public int getWindowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True while a view Animation (not a property animation) runs on the view.
     */
    public boolean isAnimating(View view) {
        Animation animation = view.getAnimation();
        // hasStarted stays true after the end, so both checks are needed; an animation that is set
        // but not yet started counts as not animating.
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    static Resources getResources() {
        Context context = BelsatroSettings.getContext();
        // Without the SDK context, system resources give the display metrics of the whole screen
        // but none of the app's own resources.
        return context != null ? context.getResources() : Resources.getSystem();
    }
}
