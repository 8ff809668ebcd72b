/*
 * Hosts a WebView inside a frame and sizes it to either embed markup or a loaded URL. update()
 * picks embed or URL, applies the style through applyStyle()/applySize(), and loads the content.
 * Injected JavaScript polls the page body and calls back through the bridge methods
 * resizeWithHeight()/resizeWithWidth(). Those callbacks change the WebView's layout params and
 * store a width-to-height ratio in the shared WebViewCache, which onMeasure() reuses the next time
 * the same embed loads. Before content reports a size, onMeasure() gives any dynamic axis a
 * 16:9-based size so the view never measures to nothing.
 */
package com.belsatro.sdk.util.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.article.BelsatroRectangle;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.article.BelsatroWebContent;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.web.client.BelsatroWebChromeClient;
import com.belsatro.sdk.util.view.web.client.BelsatroWebViewClient;

/**
 * Belsatro WebEmbedView framework class that provides useful tools for classes that need a web view.
 */
public class BelsatroWebEmbedView extends FrameLayout {

    /**
     * The injected resize scripts and WebUtils.jsPollOrientationAngle() call the bridge by this
     * literal name.
     */
    public final static String JAVASCRIPT_INTERFACE = "BelsatroWebEmbedView";
    /**
     * updateWithEmbed() fills this template by replacing the exact text <body></body>, so that
     * substring must stay unchanged.
     */
    public final static String EMPTY_PAGE = "<!DOCTYPE html><html lang=\"en\"><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\"><title>BelsatroWebEmbedView</title></head><body></body></html>";
    private final static String ENCODING = "UTF-8";
    private final static String MIME_TYPE = "text/html";
    private final static String BASE_URL_INSTAGRAM = "https://www.instagram.com";
    private static final String BASE_URL_TWITTER = "https://twitter.com";
    private static final String BASE_URL_TIKTOK = "https://www.tiktok.com/";
    private static final String BASE_URL_TWITCH = "https://www.twitch.tv";
    private static final String ASSETS_DIRECTORY = "file:///android_asset/";
    private static final String TAG = BelsatroWebEmbedView.class.getSimpleName();
    private static final float ASPECT_RATIO = 0.5625f; // 16:9
    /**
     * Density-independent fallback size; 225 / 400 = 0.5625, so the fallback matches ASPECT_RATIO.
     */
    private static final int FALLBACK_WIDTH = 225;
    private static final int FALLBACK_HEIGHT = 400;
    /**
     * Polling period in milliseconds, substituted for the %d in the resize scripts.
     */
    private static final int RESIZE_CALLBACK_INTERVAL = 400;

    /**
     * Shared with the resize callbacks and onMeasure(): it records what was last loaded and the
     * ratio saved for it.
     */
    protected final WebViewCache cache = new WebViewCache();
    private BelsatroWebViewClient webViewClient;
    private BelsatroWebChromeClient webChromeClient;

    protected WebView webView;
    protected ProgressBar loadingSpinner;
    private View layoutRoot;
    /**
     * Read on every touch by the listener set in init(); false swallows drag moves.
     */
    private boolean scrollingEnabled = false;
    private boolean disableLoadingSpinner = false;
    /**
     * Set only by updateWithEmbed() on a real reload and used once by onMeasure(); page finish,
     * updateWithUrl() and reset() clear it.
     */
    private boolean shouldLoadAspectRatioFromCache;
    /**
     * Both flags stop onMeasure() from recomputing the 16:9 default on an axis that content or an
     * earlier pass has already sized.
     */
    private boolean widthProvided;
    private boolean heightProvided;

    public BelsatroWebEmbedView(Context context) {
        super(context);
        init();
    }

    public BelsatroWebEmbedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelsatroWebEmbedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Applies size given from content.
     * Requires the properties set in this class to be correct to function.
     */
    private void applySize(int width, int height) {

        // Content sizes are written to the WebView's params as given, with no dp conversion. A
        // value of 0 or less clears the provided flag, so the next onMeasure() replaces the
        // fallback with a ratio-based size.
        ViewGroup.LayoutParams params = webView.getLayoutParams();

        if (params != null) {
            if (width > 0) {
                // Explicit width set in content, set given value and do not auto resize this direction!
                widthProvided = true;
                params.width = width;
            } else {
                widthProvided = false;
                if (canGrowHorizontallyDynamic()) {
                    params.width = BelsatroUtil.view().dpToPx(FALLBACK_WIDTH);
                }
            }

            if (height > 0) {
                // Explicit height set in content, set given value and do not auto resize this direction!
                heightProvided = true;
                params.height = height;
            } else {
                heightProvided = false;
                if (canGrowVerticallyDynamic()) {
                    params.height = BelsatroUtil.view().dpToPx(FALLBACK_HEIGHT);
                }
            }
        } else {
            widthProvided = false;
            heightProvided = false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        // Inflating with attachToRoot true places the layout's children inside this frame, which
        // is why findViewById on this view finds them.
        layoutRoot = LayoutInflater.from(getContext()).inflate(R.layout.belsatro_web_embed_view, this, true);

        webView = findViewById(R.id.belsatro_web_embed_view_web_view);
        loadingSpinner = findViewById(R.id.belsatro_web_embed_view_loading_spinner);

        // Set default height to properly apply aspect ratio on videos
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // The params object is changed in place without setLayoutParams(), so the value only
        // counts from the next layout pass.
        layoutParams.height = BelsatroUtil.view().dpToPx(FALLBACK_HEIGHT);

        // With scrolling disabled, only ACTION_MOVE is consumed, so taps and other events still
        // reach the WebView through the explicit onTouchEvent() call.
        webView.setOnTouchListener((v, event) -> {
            boolean allow = scrollingEnabled;

            if (!allow) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
            }
            return webView.onTouchEvent(event);
        });

        // Hide webView scrollbars
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Page completion hides the spinner and ends the one-shot cache lookup. It starts height
        // polling only when this view's height is WRAP_CONTENT or unset.
        webViewClient = new BelsatroWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showLoadingSpinner(false);
                shouldLoadAspectRatioFromCache = false;

                if (canGrowVerticallyDynamic()) {
                    attachHeightResizeListener(RESIZE_CALLBACK_INTERVAL);
                }
            }
        };

        // Polling is stopped while content is shown in the custom fullscreen view and restarted
        // when that view closes, whatever the height mode.
        BelsatroWebChromeClient initialClient = new BelsatroWebChromeClient(this) {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                attachHeightResizeListener(RESIZE_CALLBACK_INTERVAL);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                detachResizeListener();
                super.onShowCustomView(view, callback);
            }
        }
                // Use single-color bitmap as default in onShowCustomView()
                .setCustomPoster(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

                // Set BelsatroWebEmbedView as layout maintainee to make sure fullscreen mode uses a correct layout
                .setLayoutMaintainee(this);

        // clients
        webView.setWebViewClient(webViewClient);
        webChromeClient = initialClient;
        webView.setWebChromeClient(webChromeClient);

        // settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // File access is on so pages based on the asset directory can load bundled files. Scripts
        // on file URLs are still kept from reaching other files or origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // By default using cache. For now using default caching behavior but configuring the cache location to somewhere private on this device.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(getContext().getCacheDir().getPath());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setMinimumFontSize(6);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        // The injected scripts call this object by the hard-coded name BelsatroWebEmbedView, so
        // renaming this constant breaks resizing and orientation callbacks. Only methods marked
        // @JavascriptInterface are reachable from the page.
        webView.addJavascriptInterface(this, JAVASCRIPT_INTERFACE);
    }

    /**
     * Applies style.
     * By default resets (null) to the style.
     */
    public void applyStyle(@Nullable BelsatroStyle style) {
        // A null style resets the view to a white background, no padding or margin, and size 0 on
        // both axes, which applySize() treats as "not provided".
        int backgroundColor = Color.WHITE;
        int width = 0;
        int height = 0;
        BelsatroRectangle padding = null;
        BelsatroRectangle margin = null;

        if (style != null) {
            String hex = style.getBackground_color();
            if (!TextUtils.isEmpty(hex)) {
                backgroundColor = BelsatroUtil.color().hexToColor(hex);
            }
            width = style.getWidth();
            height = style.getHeight();
            padding = style.getPadding();
            margin = style.getMargin();
        }

        BelsatroUtil.view(webView)
                .applyPadding(padding)
                .applyMargin(margin)
                .setBackgroundColor(backgroundColor)
        ;

        applySize(width, height);
    }

    protected void attachHeightResizeListener(int interval) {
        detachResizeListener();
        // In the page, run() compares the body's clientHeight with the previous poll and re-arms a
        // timer stored on document.body. The first pass compares the height with itself, so the
        // bridge is called only after the height changes. The reported value is in CSS pixels and
        // includes vertical margin and padding.
        String heightGetter = "" +
                "function onElementHeightChange(elm, callback) {\n" +
                "    var sizeCheckInterval = %d;\n" +
                "    var lastHeight = elm.clientHeight, newHeight;\n" +
                "    (function run() {\n" +
                "        newHeight = elm.clientHeight;\n" +
                "        if (lastHeight != newHeight) {\n" +
                "            callback();\n" +
                "        }\n" +
                "        lastHeight = newHeight;\n" +
                "        if (elm.onElementHeightChangeTimer) {\n" +
                "            clearTimeout(elm.onElementHeightChangeTimer);\n" +
                "        }\n" +
                "        elm.onElementHeightChangeTimer = setTimeout(run, sizeCheckInterval);\n" +
                "    })();\n" +
                "}\n" +
                "onElementHeightChange(document.body, function () {\n" +
                "BelsatroWebEmbedView.resizeWithHeight(\n" +
                "        (document.body.clientHeight\n" +
                "            + parseFloat(window.getComputedStyle(document.body).getPropertyValue('margin-top'))\n" +
                "            + parseFloat(window.getComputedStyle(document.body).getPropertyValue('margin-bottom'))\n" +
                "            + parseFloat(window.getComputedStyle(document.body).getPropertyValue('padding-top'))\n" +
                "            + parseFloat(window.getComputedStyle(document.body).getPropertyValue('padding-bottom'))));\n" +
                "});";
        // Passing interval makes evaluateJavascript() run String.format, which replaces %d, for
        // example with 400.
        WebUtils.evaluateJavascript(webView, heightGetter, interval);
    }

    protected void attachWidthResizeListener(int interval) {
        // Like the height script, but it watches clientWidth and calls resizeWithWidth() with
        // horizontal margin and padding added.
        detachResizeListener();
        String widthGetter = "" +
                "function onElementWidthChange(elm, callback) {\n" +
                "    var sizeCheckInterval = %d;\n" +
                "    var lastWidth = elm.clientWidth, newWidth;\n" +
                "    (function run() {\n" +
                "        newWidth = elm.clientWidth;\n" +
                "        if (lastWidth != newWidth) {\n" +
                "            callback();\n" +
                "        }\n" +
                "        lastWidth = newWidth;\n" +
                "        if (elm.onElementWidthChangeTimer) {\n" +
                "            clearTimeout(elm.onElementWidthChangeTimer);\n" +
                "        }\n" +
                "        elm.onElementWidthChangeTimer = setTimeout(run, sizeCheckInterval);\n" +
                "    })();\n" +
                "}\n" +
                "onElementWidthChange(document.body, function () {\n" +
                "BelsatroWebEmbedView.resizeWithWidth(\n" +
                "        (document.body.clientWidth\n" +
                "            + parseFloat(window.getComputedStyle(document.body).getPropertyValue('margin-left'))\n" +
                "            + parseFloat(window.getComputedStyle(document.body).getPropertyValue('margin-right'))\n" +
                "            + parseFloat(window.getComputedStyle(document.body).getPropertyValue('padding-left'))\n" +
                "            + parseFloat(window.getComputedStyle(document.body).getPropertyValue('padding-right'))));\n" +
                "});";
        WebUtils.evaluateJavascript(webView, widthGetter, interval);
    }

    /**
     * Checks whether the width of this view is fixed
     *
     * @return true if this view's width changes with the content, or is unspecified.
     */
    protected boolean canGrowHorizontallyDynamic() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Tests this frame's own params, not the WebView's; a null value counts as growable.
        return params == null || params.width == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Checks whether the height of this view is fixed
     *
     * @return true if this view's height changes with the content, or is unspecified.
     */
    protected boolean canGrowVerticallyDynamic() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params == null || params.height == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Detach width/height resize listener
     */
    protected void detachResizeListener() {
        // Clears both timer handles stored on document.body by the attach scripts; no arguments
        // are passed, so no formatting happens.
        String disableWidthGetter = "" +
                "clearTimeout(document.body.onElementWidthChangeTimer);" +
                "clearTimeout(document.body.onElementHeightChangeTimer);";
        WebUtils.evaluateJavascript(webView, disableWidthGetter);
    }

    /**
     * Disable loading spinner feature
     */
    public void disableLoadingSpinner(boolean disable) {
        // Once disabled, showLoadingSpinner() ignores every call until this is called again with
        // false.
        disableLoadingSpinner = disable;
        if (disableLoadingSpinner) {
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    public BelsatroWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public WebView getWebView() {
        return webView;
    }

    public BelsatroWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void injectCSS(String css) {
        byte[] encoded = css.getBytes();
        // NO_WRAP keeps the Base64 text on one line so it fits inside the single-quoted literal;
        // window.atob decodes it in the page.
        String base64 = Base64.encodeToString(encoded, Base64.NO_WRAP);
        String javascript = "javascript:(function() {" +
                "var parent = document.getElementsByTagName('head').item(0);" +
                "var style = document.createElement('style');" +
                "style.type = 'text/css';" +
                "style.innerHTML = window.atob('" + base64 + "');" +
                "parent.appendChild(style)" +
                "})()";
        webView.loadUrl(javascript);
    }

    @JavascriptInterface
    public void notifyJsOrientation(int angle) {
        // Receives the angle requested by WebUtils.jsPollOrientationAngle() and passes it
        // unchanged to the current chrome client.
        webChromeClient.onJsReceiveOrientation(angle);
    }

    /**
     * Modifies web view initial scaling to match current density.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Set initial scaling to match device density
        float density = BelsatroSettings.getContext().getResources().getDisplayMetrics().density;
        // Density is turned into a percentage scale, for example 2.625 gives 262.
        int initialScaling = (int) (density * 100);

        // Modify web view scale to match new size
        webView.setInitialScale(initialScaling);
    }

    /**
     * Measures the current view size.
     * If either width or height is dynamically growing will automatically update both to correct size while waiting for content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass measures the WebView so its measured sizes can seed the defaults below;
        // the final pass further down applies any changed params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean dynamicWidth = canGrowHorizontallyDynamic();
        boolean dynamicHeight = canGrowVerticallyDynamic();

        // Update fixed, dynamic size on dynamic axis to webView; ensure 16:9 aspect ratio by default.
        // This prevents the view disappearing before webView content loads.
        if (dynamicWidth && !widthProvided) {
            // Example: a measured height of 400 px gives a width of 400 × 0.5625 = 225 px.
            int height = webView.getMeasuredHeight();
            webView.getLayoutParams().width = (int) (height * ASPECT_RATIO);
            widthProvided = true;
        }
        if (dynamicHeight && !heightProvided) {
            int width = webView.getMeasuredWidth();
            // Example: a measured width of 1080 px gives a height of 1080 / 0.5625 = 1920 px.
            webView.getLayoutParams().height = (int) (width / ASPECT_RATIO);
            heightProvided = true;
        }

        // Try to use aspect ratio from cache
        if (shouldLoadAspectRatioFromCache && cache.isUsingEmbed()) {
            shouldLoadAspectRatioFromCache = false;
            int width = webView.getMeasuredWidth();
            int height = webView.getMeasuredHeight();
            float aspectRatio = cache.tryLoadAspectRatio();
            // The cached ratio is width / height as stored by saveAspectRatio(); a ratio of 0 or
            // less means nothing was cached and the defaults stay.
            if (aspectRatio > 0 && (dynamicWidth || dynamicHeight)) {
                if (dynamicWidth) {
                    webView.getLayoutParams().width = (int) (height * aspectRatio);
                    widthProvided = true;
                }
                if (dynamicHeight) {
                    webView.getLayoutParams().height = (int) (width / aspectRatio);
                    heightProvided = true;
                }
            }
        }

        // Params were changed in place above, so measuring again makes this pass use them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Resets BelsatroWebEmbedView to its default state.
     */
    public void reset() {
        // Clearing the cache means the next update reloads even content identical to what was
        // shown before.
        shouldLoadAspectRatioFromCache = false;
        applyStyle(null);
        cache.clear();
        webView.loadUrl("about:blank");
        showLoadingSpinner(false);
    }

    @JavascriptInterface
    public void resizeWithHeight(float imageHeight) {
        // Bridge calls arrive on a WebView background thread, so all view changes are posted to
        // the UI thread.
        BelsatroWorkService.runOnUiThread(() -> {
            Context context = BelsatroSettings.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // CSS pixels become device pixels, rounded up; for example 300.5 at density 2.0 gives
            // 601.
            int height = (int) Math.ceil(imageHeight * density);

            // Compares with the laid-out height, not the params, so a pending params change is not
            // detected here.
            if (webView.getHeight() == height) {
                // Size hasn't changed, dimensions already up to date. Stop here.
                return;
            }

            ViewGroup.LayoutParams params = webView.getLayoutParams();

            // When height is dynamic, width is forced to MATCH_PARENT along with the new height.
            // When both axes are fixed, the WebView fills the frame. When only width is dynamic,
            // the params are left as they are.
            if (canGrowVerticallyDynamic()) {
                if (params == null || params.height != height) {
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    } else {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = height;
                    }

                    webView.setLayoutParams(params);
                } else {
                    // Size hasn't changed, dimensions already up to date. Stop here.
                    return;
                }
            } else if (!canGrowHorizontallyDynamic()) {
                // No fixed size provided in content, fill available space.
                setWebViewToMaxSize();
            }

            // Reached in every case except an unchanged dynamic height, so the ratio is saved even
            // when the params were not touched.
            requestLayout();

            // Save aspect ratio for this embed content
            saveAspectRatio();
        });
    }

    @JavascriptInterface
    public void resizeWithWidth(float imageWidth) {
        // Mirror of resizeWithHeight() for the horizontal axis, also posted to the UI thread.
        BelsatroWorkService.runOnUiThread(() -> {
            Context context = BelsatroSettings.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            // For example 200 CSS px at density 3.0 gives 600 device pixels.
            int width = (int) Math.ceil(imageWidth * density);

            if (webView.getWidth() == width) {
                // Size hasn't changed, dimensions already up to date. Stop here.
                return;
            }

            ViewGroup.LayoutParams params = webView.getLayoutParams();

            // When width is dynamic, height is forced to MATCH_PARENT; when both axes are fixed,
            // the WebView fills the frame.
            if (canGrowHorizontallyDynamic()) {
                if (params == null || params.width != width) {
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        params.width = width;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }

                    webView.setLayoutParams(params);
                } else {
                    // Size hasn't changed, dimensions already up to date. Stop here.
                    return;
                }
            } else if (!canGrowVerticallyDynamic()) {
                // No fixed size provided in content, fill available space.
                setWebViewToMaxSize();
            }

            requestLayout();

            // Save aspect ratio for this embed content
            saveAspectRatio();
        });
    }

    protected void saveAspectRatio() {
        // The params are used first, falling back to measured sizes.
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        float width = 0;
        float height = 0;
        if (params != null) {
            width = params.width;
            height = params.height;
        }
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are 0 or less, so those values are replaced with
        // the measured size here.
        if (width <= 0) {
            width = webView.getMeasuredWidth();
        }
        if (height <= 0) {
            height = webView.getMeasuredHeight();
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: params width MATCH_PARENT, height 601, measured width 1080 gives 1080 / 601 ≈
        // 1.797. onMeasure() later divides 1080 by that to get back about 601.
        cache.saveAspectRatio(width / height);
    }

    /**
     * Enables scrolling for element that like to scroll to modal
     * Must be called while still visible.
     */
    public void setScrollingEnabled(boolean enable) {
        // Only sets the flag; the touch listener reads it on the next event.
        this.scrollingEnabled = enable;
    }

    /**
     * Fill available space.
     */
    public void setWebViewToMaxSize() {
        // The WebView's params are reused when present, so other fields on that object are kept.
        ViewGroup.LayoutParams params = webView.getLayoutParams();

        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        webView.setLayoutParams(params);
    }

    /**
     * Shows/hides loading spinner, if not disabled
     */
    public void showLoadingSpinner(boolean show) {
        // A disabled spinner stays gone; disableLoadingSpinner() has already hidden it.
        if (disableLoadingSpinner) {
            return;
        }

        loadingSpinner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void update(@Nullable BelsatroWebContent webContent) {
        // Non-empty embed markup wins over the URL.
        String embed = null;
        String url = null;
        if (webContent != null) {
            embed = webContent.getEmbed();
            url = webContent.getUrl();
        }
        // The style is applied before loading. When neither embed nor URL is set, reset() then
        // replaces it with the default style.
        applyStyle(webContent != null ? webContent.getStyle() : null);
        if (!TextUtils.isEmpty(embed)) {
            updateWithEmbed(embed);
        } else if (!TextUtils.isEmpty(url)) {
            updateWithUrl(url);
        } else {
            reset();
        }
    }

    /**
     * Load embed content and show it in the web view.
     */
    public void updateWithEmbed(@Nullable String content) {
        showLoadingSpinner(true);

        if (TextUtils.isEmpty(content)) {
            reset();
            return;
        }

        // A false result is treated as this embed already being shown, so only the spinner is
        // hidden and no reload happens.
        boolean shouldReload = cache.setLoadedEmbed(content);

        if (!shouldReload) {
            // Already loaded this embed, no update needed.
            showLoadingSpinner(false);
            return;
        }

        // Set only on a real reload, so the next onMeasure() can reuse the ratio saved from an
        // earlier render of the same embed.
        shouldLoadAspectRatioFromCache = true;

        // Fragments without an html tag are wrapped in EMPTY_PAGE. Each max-width or min-width
        // declaration is removed up to its next semicolon; a declaration without a trailing
        // semicolon stays.
        if (!content.contains("<html")) {
            content = EMPTY_PAGE.replace("<body></body>", "<body>" + content.replaceAll("max-width:[^;]*;", "").replaceAll("min-width:[^;]*;", "") + "</body>");
        }

        String baseURL;

        // The first matching marker decides the base URL. The last check is a plain substring test
        // anywhere in the markup. Anything unmatched resolves relative references against the
        // app's asset directory.
        if (content.contains("class=\"instagram-media\"")) {
            baseURL = BASE_URL_INSTAGRAM;
        } else if (content.contains("class=\"twitter-tweet\"")) {
            // Adds a centering rule before </head>; this changes nothing when the markup has no
            // </head> tag.
            String formatStyle = content.replace("</head>", "<style>twitter-widget {\nmargin:auto;\n}</style></head>");
            content = formatStyle;
            baseURL = BASE_URL_TWITTER;
        } else if (content.contains("class=\"tiktok-embed\"")) {
            baseURL = BASE_URL_TIKTOK;
        } else if (content.contains("twitch.tv")) {
            baseURL = BASE_URL_TWITCH;
        } else {
            baseURL = ASSETS_DIRECTORY;
        }

        // Loading with a base URL gives the markup that origin, so its relative links and scripts
        // resolve against the chosen host.
        webView.loadDataWithBaseURL(baseURL, content, MIME_TYPE, ENCODING, null);
        // The full embed markup is logged at debug level along with the base URL.
        QLog.d(TAG, "baseUrl[%s] embedCode: %s", baseURL, content);
    }

    /**
     * Load a web page and show it in the web view.
     */
    public void updateWithUrl(@Nullable String url) {
        // The cached ratio is only used for embeds, so URL loads turn the lookup off first.
        shouldLoadAspectRatioFromCache = false;
        showLoadingSpinner(true);

        if (TextUtils.isEmpty(url)) {
            reset();
            return;
        }

        // As with embeds, a false result skips the reload and only hides the spinner.
        boolean shouldReload = cache.setLoadedUrl(url);

        if (!shouldReload) {
            // Already loaded this URL, no update needed.
            showLoadingSpinner(false);
            return;
        }
        // The spinner stays visible until onPageFinished() in the client set up by init() hides
        // it.
        webView.loadUrl(url);
    }

}
