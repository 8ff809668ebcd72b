package com.belsatro.sdk.activity.video.exo;

import android.view.View;

import com.google.android.exoplayer2.Player;

import java.lang.ref.WeakReference;

/**
 * Tracks video player progress while playing.
 */
public class ExoPlayerProgressTracker implements Runnable {

    private final ExoPlayerProgressListener progressListener;
    /**
     * Weak references so the tracker does not keep the player or view alive.
     */
    private final WeakReference<Player> weakPlayer;
    private final WeakReference<View> weakView;

    /**
     * Construct progress tracker
     *
     * @param player   to track progress
     * @param progressListener   to be notified about progress status
     * @param view     track lifecycle of this view
     */
    public ExoPlayerProgressTracker(Player player, ExoPlayerProgressListener progressListener, View view) {
        this.weakPlayer = new WeakReference<>(player);
        this.progressListener = progressListener;
        this.weakView = new WeakReference<>(view);
    }

    @Override
    public void run() {
        Player player = this.weakPlayer.get();
        View view = this.weakView.get();
        // Once either is collected the loop stops for good, since nothing reposts it.
        if (player == null || view == null) return;

        if (player.isPlaying()) {
            long progress = player.getCurrentPosition();

            if (progress >= 0) {
                this.progressListener.onProgress(progress);
            }
        }
        // Reposts itself every 250 ms. Negative positions are skipped.
        view.postDelayed(this, 250);
    }
}
