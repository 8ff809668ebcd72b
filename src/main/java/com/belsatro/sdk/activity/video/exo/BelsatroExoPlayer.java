/*
 * Keeps one shared SimpleExoPlayer for the whole process, along with a callback supplied by
 * whoever created it. createInstance tears down the previous player, running its creator's
 * callback first, and then builds a new player from default components bound to the given context.
 * release() frees the current player and drops the callback without running it, so that callback
 * runs only when another caller replaces the player. Both fields are static, and access is
 * serialized only inside createInstance.
 */
package com.belsatro.sdk.activity.video.exo;

import android.content.Context;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

public final class BelsatroExoPlayer {

    private BelsatroExoPlayer() {}

    /**
     * Callback registered by the current player's creator. createInstance runs it at most once
     * before it is replaced, and release() sets it back to null without running it.
     */
    private static Runnable onRelease = null;

    /**
     * Null until the first createInstance call and again after release().
     */
    private static SimpleExoPlayer playerInstance = null;

    /**
     * Keeps at most one player. Each call first runs the callback given by the previous caller,
     * then releases the old instance and drops it, and only then stores the new callback and
     * builds a fresh player.
     */
    public static synchronized SimpleExoPlayer createInstance(Context context, Runnable onRelease) {

        if (BelsatroExoPlayer.onRelease != null) {
            BelsatroExoPlayer.onRelease.run();
            BelsatroExoPlayer.onRelease = null;
        }
        if (playerInstance != null) {
            BelsatroExoPlayer.playerInstance.release();
            BelsatroExoPlayer.playerInstance = null;
        }

        BelsatroExoPlayer.onRelease = onRelease;
        // Each build gets fresh default bandwidth metering, adaptive track selection, load control
        // and renderers, so no state carries over from the released player.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

        // Stores the player and returns it in one expression, so the caller gets the same instance
        // that the next createInstance or release() will free.
        return (BelsatroExoPlayer.playerInstance =
                new SimpleExoPlayer.Builder(
                        context,
                        renderersFactory,
                        trackSelector,
                        new DefaultMediaSourceFactory(context),
                        loadControl,
                        bandwidthMeter,
                        new AnalyticsCollector(Clock.DEFAULT)).build());
    }
    /**
     * Callers should stop using any player they were handed before calling this, because it is
     * released here.
     */
    public static void release() {
        if (playerInstance != null) {
            BelsatroExoPlayer.playerInstance.release();
            BelsatroExoPlayer.playerInstance = null;
        }
        onRelease = null;
    }

}
