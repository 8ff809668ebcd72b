/*
 * Forwards each playback event to an ExoPlayerListener that may be absent. Every method checks the
 * listener for null first, so callers can pass null to ignore that event without guarding the call
 * themselves.
 */
package com.belsatro.sdk.activity.video.exo;

import com.google.android.exoplayer2.ExoPlaybackException;

public final class ExoPlayerListenerNotifier {

    /**
     * The exception is passed through unchanged. Only the listener is checked for null.
     */
    public static void onError(final ExoPlayerListener listener, ExoPlaybackException playbackException) {
        if (listener != null) listener.onError(playbackException);
    }

    public static void onLifecycleBackground(final ExoPlayerListener listener) {
        if (listener != null) listener.onLifecycleBackground();
    }

    public static void onLifecycleForeground(final ExoPlayerListener listener) {
        if (listener != null) listener.onLifecycleForeground();
    }

    public static void onVideoSeekEnd(final ExoPlayerListener listener) {
        if (listener != null) listener.onVideoSeekEnd();
    }

    /**
     * Passes on the player's play-when-ready value, true for play and false for pause.
     */
    public static void onVideoPlayPause(final ExoPlayerListener listener, final boolean playWhenReady) {
        if (listener != null) listener.onVideoPlayPause(playWhenReady);
    }

    public static void onVideoReady(final ExoPlayerListener listener) {
        if (listener != null) listener.onVideoReady();
    }

    public static void onVideoSeekStart(final ExoPlayerListener listener) {
        if (listener != null) listener.onVideoSeekStart();
    }

    public static void onVideoSkip(final ExoPlayerListener listener) {
        if (listener != null) listener.onVideoSkip();
    }

}
