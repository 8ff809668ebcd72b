package com.belsatro.sdk.util.view.ad;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belsatro.sdk.service.analytics.BelsatroAnalytic;

/**
 * Logs what happens to one ad view: the ad loaded, became visible, was clicked or closed.
 * The events carry the key of the ad last loaded and the screen it shows on.
 */
class AdAnalytics {

    private static final String EVENT = "ad";

    private String adKey;
    private String screen;
    private boolean visibleLogged;

    void logAdLoad(@Nullable String adKey, @Nullable Context context) {
        if (adKey == null || !adKey.equals(this.adKey)) {
            // A new ad may be seen again.
            visibleLogged = false;
        }
        this.adKey = adKey;
        this.screen = context != null ? context.getClass().getSimpleName() : null;
        event("load");
    }

    /**
     * Logs the first time the current ad is seen.
     */
    void notifyAdVisible(boolean visible) {
        if (!visible || visibleLogged) {
            return;
        }
        visibleLogged = true;
        event("visible");
    }

    void logClick() {
        event("click");
    }

    void logClose() {
        event("close");
    }

    private void event(String action) {
        BelsatroAnalytic.event(EVENT)
                .setAction(action)
                .addData("ad_key", adKey)
                .addData("screen", screen)
                .log();
    }
}
