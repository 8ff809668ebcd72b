/*
 * Static helpers for driving a WebView and opening links. Scripts run by loading a javascript:
 * URL, optionally formatted with arguments first. The video helpers act on the first <video>
 * element, and orientation polling reports back through the bridge of BelsatroWebEmbedView.
 * External links go to a matching activity and are logged to analytics; when no activity can
 * handle them, they open inside the SDK.
 */
package com.belsatro.sdk.util.view.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.service.analytics.BelsatroAnalytic;
import com.belsatro.sdk.service.settings.BelsatroSettings;

/**
 * Tools for controlling a WebView
 */

public final class WebUtils {

    /**
     * The trailing space is part of the prefix placed before each script.
     */
    private final static String JAVASCRIPT_INJECTION_PROTOCOL = "javascript: ";

    private WebUtils() { }

    /**
     * String.format runs only when arguments are given, so a script passed with arguments must
     * write a literal % as %%, while a script without arguments is sent unchanged.
     */
    public static void evaluateJavascript(@NonNull final WebView webView, @NonNull final String script, @Nullable final Object... args) {
        if (args != null && args.length > 0) {
            webView.loadUrl(JAVASCRIPT_INJECTION_PROTOCOL + String.format(script, args));
        } else {
            webView.loadUrl(JAVASCRIPT_INJECTION_PROTOCOL + script);
        }
    }

    public static void jsPauseVideo(final WebView webView) {
        // Each statement is a separate load. If the page has no video element, item(0) is null and
        // the script fails inside the page without reaching Java.
        evaluateJavascript(webView, "document.getElementsByTagName(\"video\").item(0).autoplay = false;");
        evaluateJavascript(webView, "document.getElementsByTagName(\"video\").item(0).pause();");
    }

    public static void jsPlayVideo(final WebView webView) {
        // Autoplay is set first, then a click and a play() call are sent, in that order.
        evaluateJavascript(webView, "document.getElementsByTagName(\"video\").item(0).autoplay = true;");
        evaluateJavascript(webView, "document.getElementsByTagName(\"video\").item(0).click();");
        evaluateJavascript(webView, "document.getElementsByTagName(\"video\").item(0).play();");
    }

    public static void jsPollOrientationAngle(final WebView webView) {
        // Depends on the bridge being registered under the name BelsatroWebEmbedView; the angle
        // arrives in notifyJsOrientation().
        evaluateJavascript(webView, "BelsatroWebEmbedView.notifyJsOrientation(window.screen.orientation.angle);");
    }

    public static void jsSetVideoToFullScreen(final WebView webView) {
        evaluateJavascript(webView, "document.getElementsByTagName(\"video\").item(0).requestFullscreen();");
    }

    public static void logOpenInBrowser(@Nullable final Uri uri) {
        // A null Uri is ignored here, while the String overload logs whatever it receives,
        // including null.
        if (uri == null) {
            return;
        }

        final String url = uri.toString();

        logOpenInBrowser(url);
    }

    @UiThread
    public static void openInBrowser(@Nullable final String url) {
        // Empty or null strings stop here, so parsing only ever sees a non-empty URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final Uri uri = Uri.parse(url);

        openInBrowser(uri);
    }

    public static void logOpenInBrowser(@Nullable final String url) {
        BelsatroAnalytic.event("browser").setAction("open").addData("url", url).log();
    }

    @UiThread
    public static void openInBrowser(@Nullable final Uri uri) {
        final Context context = BelsatroSettings.getContext();
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // NEW_TASK lets the start succeed even when the settings context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The browser event is logged only when an external activity was started; the in-SDK
        // fallback logs nothing here.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ContextCompat.startActivity(context, intent, null);
            logOpenInBrowser(uri);
        } else if (uri != null) {
            // Just in case open the URL in Belsatro SDK.
            new OnBelsatroContentClick().setTarget("web").setWebUrl(uri.toString()).openContent();
        }

    }
}
