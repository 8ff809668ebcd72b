package com.belsatro.sdk.activity.video.exo;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Told about what happens to a video player. ExoPlayerListenerNotifier calls these.
 */
public interface ExoPlayerListener {

    void onError(ExoPlaybackException playbackException);

    void onLifecycleBackground();

    void onLifecycleForeground();

    void onVideoSeekEnd();

    void onVideoPlayPause(boolean playWhenReady);

    void onVideoReady();

    void onVideoSeekStart();

    void onVideoSkip();
}
