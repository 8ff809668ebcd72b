/*
 * Stacks four layers in one black frame, from bottom to top: the player surface, the poster image,
 * the controls and a spinner. setVideoData picks the playable link, releases a player that has a
 * different link and shows the poster. The first play tap creates a player, and onPlayerReleased
 * is the release callback, which resets the view. Player events drive the controls, the spinner, a
 * progress tracker posted on this view and the optional ExoPlayerListener. A lifecycle pause
 * pauses playback, detaching releases the player, and onMeasure keeps the video's aspect ratio.
 */
package com.belsatro.sdk.activity.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belsatro.sdk.activity.video.exo.BelsatroExoPlayer;
import com.belsatro.sdk.activity.video.exo.ExoPlayerControls;
import com.belsatro.sdk.activity.video.exo.ExoPlayerJumpView;
import com.belsatro.sdk.activity.video.exo.ExoPlayerListener;
import com.belsatro.sdk.activity.video.exo.ExoPlayerListenerNotifier;
import com.belsatro.sdk.activity.video.exo.ExoPlayerProgressListener;
import com.belsatro.sdk.activity.video.exo.ExoPlayerProgressTracker;
import com.belsatro.sdk.db.realm.model.BelsatroVideoData;
import com.belsatro.sdk.service.image.BelsatroImageView;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.view.BelsatroLifecycleFrameLayout;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows a video: its poster image, a surface for the player and the player controls (play/pause,
 * seek bar, double tap on either side jumps back or forward, a tap shows or hides the controls).
 * The player is made on the first play tap through BelsatroExoPlayer, which keeps one player
 * app-wide: when another view makes one, this view goes back to its poster.
 */
public class BelsatroVideoView extends BelsatroLifecycleFrameLayout {

    private static final String TAG = "BelsatroVideoView";
    /**
     * The sign is set per button in setupJumpView: -10 for back and +10 for forward, while each
     * button is shown the absolute value.
     */
    private static final int JUMP_SECONDS = 10;
    /**
     * Used when the video's aspect ratio is zero or negative. For example, a view 720 px wide then
     * measures 720 / (16 / 9) = 405 px high.
     */
    private static final float DEFAULT_RATIO = 16f / 9f;

    private SurfaceView surfaceView;
    private BelsatroImageView posterView;
    private ExoPlayerControls controls;
    private ProgressBar loadingSpinner;

    @Nullable
    private BelsatroVideoData videoData;
    @Nullable
    private String videoUrl;
    /**
     * Set while this view owns the app-wide player.
     */
    @Nullable
    private SimpleExoPlayer player;
    @Nullable
    private ExoPlayerProgressTracker progressTracker;
    @Nullable
    private ExoPlayerListener exoPlayerListener;
    @Nullable
    private ExoPlayerProgressListener progressListener;
    /**
     * loading shows the spinner even without a video, while buffering shows it only when a video
     * is set.
     */
    private boolean loading = false;
    private boolean buffering = false;

    public BelsatroVideoView(@NonNull Context context) {
        super(context);
        init();
    }

    public BelsatroVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelsatroVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The size that keeps width / height at ratio inside the given measure specs, padding of view
     * included: {width, height}. The width wins unless only the height is known, or the height it
     * gives does not fit an AT_MOST height.
     */
    public static int[] getDimensFromRatio(View view, int widthMeasureSpec, int heightMeasureSpec, float ratio) {
        int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The Math.max calls keep the sizes at zero or above when the padding is larger than the
        // spec size.
        int widthSize = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
        int heightSize = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding);

        int width;
        int height;
        // The height leads only when the width is unspecified and the height is not. With both
        // specs unspecified, the width spec's size is used as the width.
        if (widthMode == MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.UNSPECIFIED) {
            height = heightSize;
            width = Math.round(height * ratio);
        } else {
            width = widthSize;
            height = Math.round(width / ratio);
            // The cap applies to any height that is not UNSPECIFIED, EXACTLY included. Example
            // with no padding and ratio 16/9: a width of 720 gives a height of 405; an AT_MOST
            // height of 300 caps it, so the width becomes round(300 * 16 / 9) = 533, giving {533,
            // 300}.
            if (heightMode != MeasureSpec.UNSPECIFIED && height > heightSize) {
                height = heightSize;
                width = Math.round(height * ratio);
            }
        }
        return new int[]{width + horizontalPadding, height + verticalPadding};
    }

    private void init() {
        Context context = getContext();
        setBackgroundColor(0xFF000000);

        // Children added later draw on top. The poster covers the surface until the first frame,
        // the controls sit over both, and the spinner is on top.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        posterView = new BelsatroImageView(context);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        controls = new ExoPlayerControls(context);
        addView(controls, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controls.setFullScreenToggleEnabled(false);
        controls.setOnPlayPauseClick(v -> onPlayPauseClick());
        controls.setOnSeekListener(this::seekTo);
        setupJumpView(controls.getJumpBackButton(), -JUMP_SECONDS);
        setupJumpView(controls.getJumpForwardButton(), JUMP_SECONDS);

        loadingSpinner = new ProgressBar(context);
        loadingSpinner.setVisibility(GONE);
        addView(loadingSpinner, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The observer is added once for the life of the view; it ignores events while this view
        // holds no player.
        getLifecycleOwner().getLifecycle().addObserver(lifecycleObserver);
        updateVisibility();
    }

    private void setupJumpView(ExoPlayerJumpView jumpView, int seconds) {
        jumpView.setJumpAmountSeconds(Math.abs(seconds));
        // Multiplying by 1000L keeps the millisecond value in long arithmetic.
        jumpView.setOnDoubleClickListener(v -> jump(seconds * 1000L));
    }

    // =================================================================================================================
    // PUBLIC
    // =================================================================================================================

    /**
     * Shows the video, or nothing for null or a video without a link. The same link again keeps
     * the playback going.
     */
    public void setVideoData(@Nullable BelsatroVideoData videoData) {
        String url = getPlayableUrl(videoData);
        this.videoData = BelsatroVideoData.hasVideo(videoData) ? videoData : null;
        // With the same link and a live player, only videoData is replaced; the poster and
        // controls are left as they are so playback is not interrupted.
        if (player != null && TextUtils.equals(url, videoUrl)) {
            return;
        }
        // The player is released before videoUrl changes; its reset of the controls and visibility
        // runs first, and the state is then set again below.
        releasePlayer();
        this.videoUrl = url;

        if (this.videoData != null && this.videoData.getImage() != null) {
            this.videoData.getImageChooser().to(posterView);
        } else {
            posterView.setImageDrawable(null);
        }
        resetControls();
        updateVisibility();
        // onMeasure sizes the view from the video's aspect ratio, so a new video needs a new
        // layout.
        requestLayout();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        updateVisibility();
    }

    public BelsatroVideoView setExoPlayerListener(@Nullable ExoPlayerListener exoPlayerListener) {
        this.exoPlayerListener = exoPlayerListener;
        return this;
    }

    public BelsatroVideoView setProgressListener(@Nullable ExoPlayerProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    // =================================================================================================================
    // PLAYER
    // =================================================================================================================

    @Nullable
    private static String getPlayableUrl(@Nullable BelsatroVideoData videoData) {
        if (videoData == null) return null;
        String url = videoData.getVideoUrl();
        // An empty direct URL falls back to the external link. When both are empty, play taps do
        // nothing (see onPlayPauseClick).
        return !TextUtils.isEmpty(url) ? url : videoData.getExternal_link();
    }

    private void onPlayPauseClick() {
        if (TextUtils.isEmpty(videoUrl)) return;
        if (player == null) {
            startPlayer();
            return;
        }
        // A video that has ended starts again from the beginning.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
            player.setPlayWhenReady(true);
            return;
        }
        // ExoPlayer goes to STATE_IDLE after a playback error.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            // after an error the player needs to be prepared again
            player.prepare();
            player.setPlayWhenReady(true);
            return;
        }
        // Otherwise the tap toggles play and pause; onPlayWhenReadyChanged then updates the
        // controls and the listener.
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    private void startPlayer() {
        SimpleExoPlayer newPlayer = BelsatroExoPlayer.createInstance(getContext(), this::onPlayerReleased);
        // The field is set and the listener is added before the media is set and prepared, so
        // every state change from prepare() reaches playerListener.
        this.player = newPlayer;
        newPlayer.addListener(playerListener);
        newPlayer.setVideoSurfaceView(surfaceView);
        try {
            newPlayer.setMediaItem(MediaItem.fromUri(videoUrl));
        } catch (RuntimeException e) {
            QLog.w(e, TAG, "Video[%s] can not be played", videoUrl);
            // The app-wide player is released and this view is reset. Calling onPlayerReleased a
            // second time changes nothing, because the field is already null.
            BelsatroExoPlayer.release();
            onPlayerReleased();
            return;
        }
        newPlayer.prepare();
        newPlayer.setPlayWhenReady(true);
        controls.setStarted(true);
        QLog.d(TAG, "Playing[%s]", videoUrl);
    }

    /**
     * Runs when the player of this view is released (another view made one, or this view let it
     * go): back to the poster.
     */
    private void onPlayerReleased() {
        if (player != null) {
            player.removeListener(playerListener);
        }
        player = null;
        // The tracker polls the player, so it is stopped before the player goes.
        stopProgressTracker();
        buffering = false;
        resetControls();
        updateVisibility();
    }

    private void releasePlayer() {
        if (player == null) return;
        BelsatroExoPlayer.release();
        onPlayerReleased();
    }

    private void seekTo(long positionMs) {
        if (player == null) return;
        // Opens a seek that onPositionDiscontinuity closes with onVideoSeekEnd when the reason is
        // a seek. Jumps also come through here.
        ExoPlayerListenerNotifier.onVideoSeekStart(exoPlayerListener);
        player.seekTo(Math.max(0, positionMs));
    }

    private void jump(long deltaMs) {
        if (player == null) return;
        // The position is clamped to the video. At 5 s, a jump back gives max(0, -5000) = 0. At 95
        // s of a 100 s video, a jump forward gives min(105000, 100000) = 100000. While the
        // duration is C.TIME_UNSET there is no upper bound.
        long position = Math.max(0, player.getCurrentPosition() + deltaMs);
        long duration = player.getDuration();
        if (duration != C.TIME_UNSET) {
            position = Math.min(position, duration);
        }
        seekTo(position);
        // The seek bar is set right away, because the tracker updates it only while the video
        // plays.
        controls.setSeekBarProgress((int) position);
        ExoPlayerListenerNotifier.onVideoSkip(exoPlayerListener);
    }

    private void resetControls() {
        controls.setIsVideoEnded(false);
        controls.setIsPlaying(false);
        controls.setStarted(false);
        controls.setSeekBarProgress(0);
        controls.changeControlsVisibility(true, true);
    }

    private void updateVisibility() {
        boolean hasVideo = videoData != null;
        // The surface is shown only while a player exists.
        surfaceView.setVisibility(hasVideo && player != null ? VISIBLE : GONE);
        controls.setVisibility(hasVideo ? VISIBLE : GONE);
        // This only ever shows the poster or hides it when there is no video; while a player
        // exists the poster stays until onRenderedFirstFrame hides it.
        if (!hasVideo || player == null) {
            posterView.setVisibility(hasVideo ? VISIBLE : GONE);
        }
        loadingSpinner.setVisibility(loading || (hasVideo && buffering) ? VISIBLE : GONE);
    }

    private void startProgressTracker() {
        stopProgressTracker();
        if (player == null) return;
        // Posted on this view. stopProgressTracker removes it with removeCallbacks, and
        // onIsPlayingChanged starts and stops it.
        progressTracker = new ExoPlayerProgressTracker(player, this::onProgress, this);
        post(progressTracker);
    }

    private void stopProgressTracker() {
        if (progressTracker != null) {
            removeCallbacks(progressTracker);
            progressTracker = null;
        }
    }

    private void onProgress(long progressMs) {
        // The progress is in milliseconds, the same unit as the seek bar maximum set when the
        // player is ready.
        controls.setSeekBarProgress((int) progressMs);
        if (progressListener != null) progressListener.onProgress(progressMs);
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            controls.setIsPlaying(playWhenReady);
            ExoPlayerListenerNotifier.onVideoPlayPause(exoPlayerListener, playWhenReady);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                startProgressTracker();
            } else {
                stopProgressTracker();
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Set again on every state change, so leaving STATE_BUFFERING clears it.
            buffering = state == Player.STATE_BUFFERING;
            if (state == Player.STATE_READY && player != null) {
                long duration = player.getDuration();
                if (duration != C.TIME_UNSET) {
                    // The duration is often unknown before STATE_READY, so the seek bar maximum is
                    // set only once it is known.
                    controls.setSeekBarMax((int) duration);
                }
                ExoPlayerListenerNotifier.onVideoReady(exoPlayerListener);
            }
            controls.setIsVideoEnded(state == Player.STATE_ENDED);
            updateVisibility();
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                ExoPlayerListenerNotifier.onVideoSeekEnd(exoPlayerListener);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // The poster stays up until a frame is drawn, so the empty surface is never seen.
            posterView.setVisibility(GONE);
        }

        @Override
        public void onPlayerError(@NonNull ExoPlaybackException error) {
            // The player is now idle, and the next play tap prepares it again.
            QLog.w(error, TAG, "Video[%s] playback failed", videoUrl);
            buffering = false;
            controls.changeControlsVisibility(true, true);
            updateVisibility();
            ExoPlayerListenerNotifier.onError(exoPlayerListener, error);
        }
    };

    // =================================================================================================================
    // VIEW
    // =================================================================================================================

    private final LifecycleEventObserver lifecycleObserver = (LifecycleOwner source, Lifecycle.Event event) -> {
        // Without a player, events are ignored. ON_PAUSE pauses playback, while ON_RESUME only
        // notifies the listener and does not resume playback.
        if (player == null) return;
        if (event == Lifecycle.Event.ON_PAUSE) {
            player.setPlayWhenReady(false);
            ExoPlayerListenerNotifier.onLifecycleBackground(exoPlayerListener);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            ExoPlayerListenerNotifier.onLifecycleForeground(exoPlayerListener);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback does not outlive the view on screen.
        releasePlayer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a video, the frame measures as a plain FrameLayout.
        if (videoData == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float ratio = videoData.getAspectRatio();
        // The children are then measured against this exact ratio size; a ratio of zero or below
        // falls back to 16:9.
        int[] dimens = getDimensFromRatio(this, widthMeasureSpec, heightMeasureSpec, ratio > 0 ? ratio : DEFAULT_RATIO);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(dimens[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimens[1], MeasureSpec.EXACTLY));
    }
}
