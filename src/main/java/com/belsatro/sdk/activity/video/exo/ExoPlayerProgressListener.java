package com.belsatro.sdk.activity.video.exo;

/**
 * Told the playback position while a video plays (see ExoPlayerProgressTracker).
 */
public interface ExoPlayerProgressListener {

    void onProgress(long progressMs);
}
