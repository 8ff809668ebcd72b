package com.belsatro.sdk.util.engine;

import android.text.TextUtils;
import android.widget.ImageView;

import java.util.Locale;

/**
 * Turns a style's image_crop value ("center_crop", "fit_start", ...) into the
 * ImageView.ScaleType of the same name.
 */
public final class ScaleTypeParser {

    private ScaleTypeParser() {}

    /**
     * Matches the value against the ScaleType names, ignoring case ("center_crop" gives
     * CENTER_CROP). An empty or unknown value gives FIT_CENTER, the ImageView default.
     */
    public static ImageView.ScaleType parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return ImageView.ScaleType.FIT_CENTER;
        }
        String name = value.trim().toUpperCase(Locale.ROOT);
        for (ImageView.ScaleType scaleType : ImageView.ScaleType.values()) {
            if (scaleType.name().equals(name)) {
                return scaleType;
            }
        }
        return ImageView.ScaleType.FIT_CENTER;
    }
}
