/*
 * When the page asks for fullscreen, onShowCustomView adds the page's view over the activity's
 * decor view. It saves the orientation and system UI flags, hides the system bars, and asks the
 * page for its orientation angle. The answer comes back through onJsReceiveOrientation, which
 * moves to the UI thread and maps the angle to a requested screen orientation. onHideCustomView
 * undoes each step, tells the web view, and lays out the maintained view again. The customView
 * field marks whether fullscreen is active, and the activity is found by unwrapping the embed
 * view's context.
 */
package com.belsatro.sdk.util.view.web.client;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.view.web.BelsatroWebEmbedView;
import com.belsatro.sdk.util.view.web.WebUtils;

/**
 * Shows a page's fullscreen view (e.g. a video) over the whole window, turns the screen the way
 * the page reports, and restores the window and the layout afterwards.
 */
public class BelsatroWebChromeClient extends WebChromeClient {

    private static final String TAG = "BelsatroWebChromeClient";
    /**
     * Immersive sticky keeps the bars hidden, and a swipe shows them only briefly; the layout
     * flags let content lay out under the bars.
     */
    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private final BelsatroWebEmbedView embedView;
    private Bitmap customPoster;
    private View layoutMaintainee;

    /**
     * Non-null exactly while fullscreen is shown; the show, hide and orientation paths all check
     * it.
     */
    private View customView;
    private CustomViewCallback customViewCallback;
    /**
     * Saved when fullscreen starts and restored when it ends, along with the system UI flags
     * below.
     */
    private int originalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int originalSystemUiVisibility;

    public BelsatroWebChromeClient(@Nullable BelsatroWebEmbedView embedView) {
        this.embedView = embedView;
    }

    /**
     * The poster shown for videos before they play, instead of the web view's grey default.
     */
    public BelsatroWebChromeClient setCustomPoster(@Nullable Bitmap customPoster) {
        this.customPoster = customPoster;
        return this;
    }

    /**
     * The view whose layout is requested again after fullscreen, so it takes its size back.
     */
    public BelsatroWebChromeClient setLayoutMaintainee(@Nullable View layoutMaintainee) {
        this.layoutMaintainee = layoutMaintainee;
        return this;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // With no custom poster, the platform default is returned.
        return customPoster != null ? customPoster : super.getDefaultVideoPoster();
    }

    @Nullable
    private Activity getActivity() {
        // With no embed view there is no activity, so every fullscreen request is refused.
        Context context = embedView != null ? embedView.getContext() : null;
        // Walks the ContextWrapper chain, for example a themed wrapper around an activity, until
        // it reaches an Activity; a context that is not a wrapper, such as the application, yields
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Activity activity = getActivity();
        // Calling onCustomViewHidden at once tells the web view the view was not shown, so the
        // page can leave fullscreen.
        if (customView != null || activity == null) {
            // Already fullscreen, or nowhere to show it.
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The values are saved before anything changes, so onHideCustomView can restore them
        // exactly.
        originalOrientation = activity.getRequestedOrientation();
        originalSystemUiVisibility = decor.getSystemUiVisibility();
        // MATCH_PARENT in the decor view covers the whole window, above the activity's own
        // content.
        decor.addView(customView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.setSystemUiVisibility(FULLSCREEN_FLAGS);

        // The page answers through BelsatroWebEmbedView.notifyJsOrientation.
        if (embedView != null) {
            WebUtils.jsPollOrientationAngle(embedView.getWebView());
        }
    }

    @Override
    public void onHideCustomView() {
        Activity activity = getActivity();
        if (customView == null || activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(customView);
        decor.setSystemUiVisibility(originalSystemUiVisibility);
        // This also undoes any orientation set by applyOrientation while fullscreen.
        activity.setRequestedOrientation(originalOrientation);
        // Clearing this marks fullscreen as over, so an orientation answer that arrives later is
        // ignored.
        customView = null;

        if (customViewCallback != null) {
            // The callback is cleared after use, so it is invoked once per show.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (layoutMaintainee != null) {
            // Asks the maintained view to lay out again, so it takes its size back.
            layoutMaintainee.requestLayout();
        }
    }

    /**
     * While fullscreen, turns the screen to the page's orientation angle (0, 90, 180, 270).
     */
    public void onJsReceiveOrientation(int angle) {
        // The JavaScript bridge calls in on its own thread.
        BelsatroWorkService.runOnUiThread(() -> applyOrientation(angle));
    }

    private void applyOrientation(int angle) {
        Activity activity = getActivity();
        // Answers that arrive after fullscreen has ended, or with no activity, change nothing.
        if (customView == null || activity == null) {
            return;
        }
        int orientation;
        // The angle is mapped as follows: 90 gives landscape, 180 reverse portrait, and 270 or -90
        // reverse landscape; any other value, such as 0 or 45, gives portrait.
        switch (angle) {
            case 90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case 270:
            case -90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }
        QLog.d(TAG, "Page orientation angle[%d]", angle);
        activity.setRequestedOrientation(orientation);
    }
}
