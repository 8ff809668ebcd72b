package com.belsatro.sdk.util.engine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Entry point to the util engines. The no-argument engines are shared (they keep no state); the
 * engines for a view, text or link are made for each call.
 */
public final class BelsatroUtil {

    private static final ApiUtilEngine API = new ApiUtilEngine();
    private static final SimpleTextEngine TEXT = new SimpleTextEngine();
    private static final SimpleViewEngine VIEW = new SimpleViewEngine();
    private static final SimpleImageEngine IMAGE = new SimpleImageEngine();
    private static final ColorUtilEngine COLOR = new ColorUtilEngine();
    private static final TimeUtilEngine TIME = new TimeUtilEngine();
    private static final SimpleLinkEngine LINK = new SimpleLinkEngine();
    private static final LifecycleUtilEngine LIFECYCLE = new LifecycleUtilEngine();
    private static final FileUtilEngine FILE = new FileUtilEngine();
    private static final ShareUtilEngine SHARE = new ShareUtilEngine();

    private BelsatroUtil() {}

    public static ApiUtilEngine api() {
        return API;
    }

    public static SimpleTextEngine text() {
        return TEXT;
    }

    public static TextUtilEngine text(@NonNull TextView textView) {
        return new TextUtilEngine(textView);
    }

    public static SimpleViewEngine view() {
        return VIEW;
    }

    public static <T extends View> ViewUtilEngine<T> view(@NonNull T view) {
        return new ViewUtilEngine<>(view);
    }

    public static SimpleImageEngine image() {
        return IMAGE;
    }

    public static ImageUtilEngine image(@NonNull ImageView imageView) {
        return new ImageUtilEngine(imageView);
    }

    public static ColorUtilEngine color() {
        return COLOR;
    }

    public static TimeUtilEngine time() {
        return TIME;
    }

    public static SimpleLinkEngine link() {
        return LINK;
    }

    /**
     * A deeplink (belsatro://type/key) or a site url with ctype and ckey parameters.
     */
    public static LinkEngine link(@Nullable String url) {
        return new LinkEngine(url);
    }

    /**
     * Launch extras; the engine writes the resolved content extras into this same bundle.
     */
    public static LinkEngine link(@NonNull Bundle data) {
        return new LinkEngine(data);
    }

    public static LifecycleUtilEngine Lifecycle() {
        return LIFECYCLE;
    }

    public static FileUtilEngine file() {
        return FILE;
    }

    public static ShareUtilEngine share() {
        return SHARE;
    }
}
