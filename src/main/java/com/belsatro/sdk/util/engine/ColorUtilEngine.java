package com.belsatro.sdk.util.engine;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsatro.sdk.R;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;

/**
 * Colour parsing and contrast helpers.
 */
public class ColorUtilEngine {

    private static final String TAG = "ColorEngine";

    ColorUtilEngine() {
    }

    /**
     * Parses "#RRGGBB", "#AARRGGBB" or "#RGB", with or without the '#'. Null or unparseable text
     * is logged and gives transparent (0).
     */
    public int hexToColor(@Nullable String hex) {
        if (TextUtils.isEmpty(hex)) {
            return Color.TRANSPARENT;
        }
        String value = hex.trim();
        if (value.startsWith("#")) {
            value = value.substring(1);
        }
        if (value.length() == 3) {
            value = new StringBuilder()
                    .append(value.charAt(0)).append(value.charAt(0))
                    .append(value.charAt(1)).append(value.charAt(1))
                    .append(value.charAt(2)).append(value.charAt(2))
                    .toString();
        }
        try {
            return Color.parseColor("#" + value);
        } catch (IllegalArgumentException e) {
            QLog.w(TAG, "unable to parse color[%s]", hex);
            return Color.TRANSPARENT;
        }
    }

    public int getColorFromResource(@ColorRes int colorRes) {
        return ContextCompat.getColor(BelsatroSettings.getContext(), colorRes);
    }

    /**
     * Perceived brightness (ITU-R BT.601 weights) below one half; alpha is ignored.
     */
    public boolean isDarkColor(int color) {
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255d;
        return brightness < 0.5;
    }

    /**
     * White on dark colours, black on light ones.
     */
    public int getContrastColor(int color) {
        return isDarkColor(color) ? Color.WHITE : Color.BLACK;
    }

    /**
     * Each RGB channel multiplied by factor (e.g. 0.8 for 20 % darker); alpha is kept.
     */
    public int getDarkerColor(int color, float factor) {
        return Color.argb(Color.alpha(color),
                Math.max(0, Math.min(255, Math.round(Color.red(color) * factor))),
                Math.max(0, Math.min(255, Math.round(Color.green(color) * factor))),
                Math.max(0, Math.min(255, Math.round(Color.blue(color) * factor))));
    }

    public void setupSpinnerColor(ProgressBar spinner, int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        spinner.setIndeterminateTintList(tint);
        spinner.setProgressTintList(tint);
    }

    public void setupSpinnerColorResource(ProgressBar spinner, @ColorRes int colorRes) {
        setupSpinnerColor(spinner, ContextCompat.getColor(spinner.getContext(), colorRes));
    }

    /**
     * The refresh spinner in the SDK's primary colours.
     */
    public void setupSwipeColors(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.belsatro_primary, R.color.belsatro_primary_dark);
    }
}
