package com.belsatro.sdk.activity.video.exo;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Stateless static helpers. Each takes the listener explicitly, so the class holds no listener
 * reference.
 */
public final class ExoPlayerListenerNotifier {

    public static void onError(final ExoPlayerListener listener, ExoPlaybackException playbackException) {}

    public static void onLifecycleBackground(final ExoPlayerListener listener) {}

    public static void onLifecycleForeground(final ExoPlayerListener listener) {}

    public static void onVideoSeekEnd(final ExoPlayerListener listener) {}

    public static void onVideoPlayPause(final ExoPlayerListener listener, final boolean playWhenReady) {}

    public static void onVideoReady(final ExoPlayerListener listener) {}

    public static void onVideoSeekStart(final ExoPlayerListener listener) {}

    public static void onVideoSkip(final ExoPlayerListener listener) {}

}
