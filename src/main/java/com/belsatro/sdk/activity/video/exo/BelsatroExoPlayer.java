package com.belsatro.sdk.activity.video.exo;

import a4.d_2;

import android.content.Context;

import b4.d1_2;

import com.google.android.exoplayer2.b1_2;
import com.google.android.exoplayer2.source.e_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.a_2;

import q5.q_2;

import r5.b_2;

public final class BelsatroExoPlayer {

    private BelsatroExoPlayer() {}

    private static Runnable onRelease = null;

    private static b1_2 playerInstance = null;

    /**
     * Keeps at most one player. Each call first runs the callback given by the previous caller,
     * then calls N0 on the old instance and drops it, and only then stores the new callback and
     * builds a fresh player.
     */
    public static synchronized b1_2 createInstance(Context context, Runnable onRelease) {

        if (BelsatroExoPlayer.onRelease != null) {
            BelsatroExoPlayer.onRelease.run();
            BelsatroExoPlayer.onRelease = null;
        }
        if (playerInstance != null) {
            BelsatroExoPlayer.playerInstance.N0();
            BelsatroExoPlayer.playerInstance = null;
        }

        BelsatroExoPlayer.onRelease = onRelease;
        q_2 bandwidthMeter = new q_2.b_2(context).a();
        a_2.b_2 trackSelectionFactory = new a_2.b_2();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        a4.c_2 loadControl = new a4.c_2();
        d_2 renderersFactory = new d_2(context);

        return (BelsatroExoPlayer.playerInstance =
                new b1_2.b_2(
                        context,
                        renderersFactory,
                        trackSelector,
                        new e_2(context),
                        loadControl,
                        bandwidthMeter,
                        new d1_2(b_2.a)).x());
    }
    /**
     * Unlike createInstance, this clears the stored callback without running it, and the method is
     * not synchronized.
     */
    public static void release() {
        if (playerInstance != null) {
            BelsatroExoPlayer.playerInstance.N0();
            BelsatroExoPlayer.playerInstance = null;
        }
        onRelease = null;
    }

}
