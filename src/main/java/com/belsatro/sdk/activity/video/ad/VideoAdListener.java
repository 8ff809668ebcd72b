package com.belsatro.sdk.activity.video.ad;

/**
 * Told when a displayed video ad goes away, so playback can go on.
 */
public interface VideoAdListener {
    void onAdDismiss();
}
