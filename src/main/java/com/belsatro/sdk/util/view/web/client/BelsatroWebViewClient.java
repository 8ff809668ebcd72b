package com.belsatro.sdk.util.view.web.client;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.web.WebUtils;

/**
 * Decides where the links of a page open: a custom handler first, app links (belsatro://) as app
 * content, other schemes (mailto:, tel:, ...) in the system, and web links either in the browser
 * or in this web view. Can also start the page's first video when a page finishes.
 */
public class BelsatroWebViewClient extends WebViewClient {

    private static final String TAG = "BelsatroWebViewClient";
    private static final String BELSATRO_SCHEME = "belsatro";

    /**
     * Handles the uris of a page before the client does.
     */
    public interface BelsatroUriHandler {
        /**
         * @return true when the uri was handled and the web view must not load it.
         */
        boolean handleUri(WebView view, Uri uri);
    }

    private boolean openLinksInBrowser = true;
    private BelsatroUriHandler uriHandler;
    private boolean forceFullscreen = false;
    private boolean autoPlay = false;

    public BelsatroWebViewClient setOpenLinksInBrowser(boolean openLinksInBrowser) {
        this.openLinksInBrowser = openLinksInBrowser;
        return this;
    }

    public BelsatroWebViewClient setUriHandler(@Nullable BelsatroUriHandler uriHandler) {
        this.uriHandler = uriHandler;
        return this;
    }

    public BelsatroWebViewClient setForceFullscreen(boolean forceFullscreen) {
        this.forceFullscreen = forceFullscreen;
        return this;
    }

    public BelsatroWebViewClient setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean userAction = Build.VERSION.SDK_INT < Build.VERSION_CODES.N || request.hasGesture();
        return handleUri(view, request.getUrl(), userAction);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUri(view, Uri.parse(url), true);
    }

    /**
     * @param userAction true when a tap started the navigation. Script redirects stay in the web
     *                   view even when links open in the browser.
     */
    private boolean handleUri(WebView view, Uri uri, boolean userAction) {
        if (uri == null) {
            return false;
        }
        if (uriHandler != null && uriHandler.handleUri(view, uri)) {
            return true;
        }

        String scheme = uri.getScheme();
        String url = uri.toString();
        if (BELSATRO_SCHEME.equals(scheme)) {
            OnBelsatroContentClick click = BelsatroUtil.link(url).clickFromUrl();
            if (click != null) {
                click.openContent();
            } else {
                QLog.w(TAG, "Unable to open app link[%s]", url);
            }
            return true;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            // about:, data: and javascript: stay in the page; other schemes belong to other apps.
            if (TextUtils.isEmpty(scheme) || "about".equals(scheme) || "data".equals(scheme)
                    || "javascript".equals(scheme) || "file".equals(scheme)) {
                return false;
            }
            WebUtils.openInBrowser(uri);
            return true;
        }
        if (openLinksInBrowser && userAction) {
            WebUtils.openInBrowser(uri);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (autoPlay) {
            WebUtils.jsPlayVideo(view);
        }
        if (forceFullscreen) {
            WebUtils.jsSetVideoToFullScreen(view);
        }
    }
}
