package com.belsatro.sdk.activity.video.ad;

/**
 * Something that can show a video ad. The listener hears when that ad is dismissed.
 */
public interface VideoAdDisplayer {
    void showVideoAd(VideoAdListener listener);
}
