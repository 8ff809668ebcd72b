/*
 * Overlays playback controls on a video and hides them automatically during playback. Five flags,
 * started, playing, ended, seeking and automaticFadeEnabled, decide through shouldFadeControls
 * whether the controls may fade. Every touch, seek or play-state change removes the pending fade
 * task from fadeableControlsRoot and posts it again, so the controls disappear controlsFadeDelay
 * ms after the last interaction. changeControlsVisibility is the only place that shows or hides
 * the fadeable group, either at once or with an alpha animation. The host pushes player state in
 * through the setters and receives user actions through the registered listeners.
 */
package com.belsatro.sdk.activity.video.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.belsatro.sdk.R;
import com.belsatro.sdk.util.view.BelsatroLifecycleFrameLayout;

/*
Flow stuff:
1. After user starts the video (and it starts playing) starts to fade controlsFadeDelay ms after last toggle click or any seekBar interactions.
2. After the video ends, removes fading.
 */
public class ExoPlayerControls extends BelsatroLifecycleFrameLayout {

    /**
     * Both values are in milliseconds. With the defaults, a fade starts 800 ms after the last
     * interaction and the controls reach zero alpha 400 ms later, 1200 ms in total.
     */
    private static final long DEFAULT_CONTROLS_ANIMATION_LENGTH = 400;
    private static final long DEFAULT_CONTROLS_FADE_DELAY = 800;
    private long controlsAnimationLength = DEFAULT_CONTROLS_ANIMATION_LENGTH;
    private long controlsFadeDelay = DEFAULT_CONTROLS_FADE_DELAY;

    private ViewGroup fadeableControlsRoot;
    private ExoPlayerJumpView jumpBackButton;
    private ExoPlayerJumpView jumpForwardButton;
    private SeekBar seekBar;
    private ImageButton playPauseButton;
    private ImageButton fullScreenButton;

    private boolean fadeToggleEnabled = true;
    private boolean automaticFadeEnabled = true;

    private boolean started = false;
    private boolean playing = false;
    private boolean ended = false;

    /**
     * Records the state the controls are shown in or moving toward, not the current alpha of an
     * animation in progress.
     */
    private boolean controlsVisible = true;

    private ExoPlayerControls.SeekBarListener seekBarListener;
    /**
     * True while the user's finger is on the seek bar. It blocks fading and also stops progress
     * updates from moving the thumb.
     */
    private boolean seeking;

    /**
     * Posted on fadeableControlsRoot and removed from it each time, so at most one fade is
     * pending.
     */
    private final Runnable fadeControlsTask = () -> changeControlsVisibility(false, false);

    public ExoPlayerControls(final Context context) {
        super(context);
        init();
    }

    public ExoPlayerControls(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExoPlayerControls(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Keeps a pending fade when fading still applies. It removes the pending fade only when a flag
     * now forbids fading.
     */
    private void cancelFadeIfShould() {
        if (this.shouldFadeControls()) return;
        fadeableControlsRoot.removeCallbacks(fadeControlsTask);
    }

    /**
     * The toggle and seek bar listener fields are initialized after super() returns and before
     * init() runs, so they are non-null here.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.exo_player_controls, this, true);
        this.fadeableControlsRoot = findViewById(R.id.exo_player_controls_fadeable_controls_layout);
        this.jumpBackButton = findViewById(R.id.exo_player_controls_jump_back);
        this.jumpForwardButton = findViewById(R.id.exo_player_controls_jump_forward);
        this.seekBar = findViewById(R.id.exo_player_controls_seek_bar);
        this.playPauseButton = findViewById(R.id.exo_player_controls_play_pause_button);
        this.fullScreenButton = findViewById(R.id.exo_player_controls_full_screen_button);

        this.setFocusable(true);
        this.setClickable(true);
        this.setOnClickListener(this.toggleControlsOnClickListener);

        // Forces the immediate path while controlsVisible is already true. Because started is
        // false, no fade is scheduled yet.
        this.changeControlsVisibility(this.controlsVisible, true);
        this.seekBar.setOnSeekBarChangeListener(this.onSeekBarChangeListener);

        this.jumpBackButton.setForward(false);
        this.jumpForwardButton.setForward(true);
    }

    /**
     * Fading is allowed only during active playback that the user is not scrubbing. For example,
     * after setIsPlaying(true) with no seek in progress this returns true, and once
     * setIsVideoEnded(true) is called it returns false.
     */
    private boolean shouldFadeControls() {
        return this.automaticFadeEnabled && this.started && this.playing && !this.ended && !this.seeking;
    }

    /**
     * With immediate false and no change of state, this only cancels a fade that no longer
     * applies, so a toggle that repeats the current state cannot restart the animation.
     */
    public void changeControlsVisibility(boolean visible, final boolean immediate) {
        if (this.controlsVisible == visible && !immediate) {
            this.cancelFadeIfShould();
            return;
        }

        this.controlsVisible = visible;
        // The pending fade and any running animation are cleared first, so an older hide cannot
        // override this request.
        this.fadeableControlsRoot.removeCallbacks(this.fadeControlsTask);
        this.fadeableControlsRoot.animate().cancel();

        if (immediate) {
            this.fadeableControlsRoot.setAlpha(visible ? 1f : 0f);
            // GONE rather than INVISIBLE takes the hidden controls out of layout and touch
            // handling.
            this.fadeableControlsRoot.setVisibility(visible ? View.VISIBLE : View.GONE);

            if (visible && this.shouldFadeControls()) {
                this.fadeableControlsRoot.removeCallbacks(this.fadeControlsTask);
                this.fadeableControlsRoot.postDelayed(this.fadeControlsTask, this.controlsFadeDelay);
            }
        } else {
            ViewPropertyAnimatorListener animatorListener = new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationEnd(final View view) {
                    // After a fade-out the group becomes GONE so it stops taking touches. After a
                    // fade-in, the auto-hide timer starts only once the controls are fully
                    // visible.
                    if (!visible) {
                        view.setVisibility(View.GONE);
                    } else if (shouldFadeControls()){
                        // re-post fade just to be sure
                        fadeableControlsRoot.removeCallbacks(fadeControlsTask);
                        fadeableControlsRoot.postDelayed(fadeControlsTask, controlsFadeDelay);
                    }
                }
                @Override
                public void onAnimationStart(final View view) {
                    // Makes the group visible before alpha rises from 0; otherwise a fade-in from
                    // GONE would not be seen.
                    if (visible) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onAnimationCancel(final View view) {}
            };

            ViewCompat.animate(this.fadeableControlsRoot)
                    .setDuration(this.controlsAnimationLength)
                    .alpha(visible ? 1f : 0f)
                    .setListener(animatorListener)
                    .start();
        }
    }

    public ExoPlayerJumpView getJumpBackButton() {
        return this.jumpBackButton;
    }

    public ExoPlayerJumpView getJumpForwardButton() {
        return this.jumpForwardButton;
    }

    /**
     * Sees every touch that starts on this layout or any child. Each press restarts the auto-hide
     * timer, and returning false leaves the gesture to the child that would normally get it.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // reset auto hide
            this.fadeableControlsRoot.removeCallbacks(this.fadeControlsTask);
            if (this.controlsVisible && this.shouldFadeControls()) {
                this.fadeableControlsRoot.postDelayed(this.fadeControlsTask, this.controlsFadeDelay);
            }
        }

        return false;
    }

    /**
     * Before playback starts or after it ends, a tap only ever shows the controls, immediately.
     * During playback each tap toggles them with animation.
     */
    private final View.OnClickListener toggleControlsOnClickListener = (view) -> {
        if (!this.fadeToggleEnabled) return;
        if (this.started && !this.ended) {
            this.changeControlsVisibility(!this.controlsVisible, false);
        } else {
            this.changeControlsVisibility(true, true);
        }
    };

    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {}
        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            // Setting seeking first makes shouldFadeControls false, so the following call removes
            // any pending fade and the controls stay up while dragging.
            seeking = true;
            cancelFadeIfShould();
        }
        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // The listener receives the progress value at release, in the seek bar's own units as
            // set by setSeekBarMax. The fade timer restarts afterwards.
            seeking = false;
            if (seekBarListener != null) {
                seekBarListener.onSeek(seekBar.getProgress());
            }

            fadeableControlsRoot.removeCallbacks(fadeControlsTask);
            if (shouldFadeControls()) {
                fadeableControlsRoot.postDelayed(fadeControlsTask, controlsFadeDelay);
            }
        }
    };

    /**
     * Disabling removes a pending fade. Enabling does not post one; the next touch, seek or
     * play-state change does.
     */
    public void setAutomaticFadeEnabled(final boolean automaticFadeEnabled) {
        this.automaticFadeEnabled = automaticFadeEnabled;
        this.cancelFadeIfShould();
    }

    public void setControlsAnimationLength(final long controlsAnimationLength) {
        this.controlsAnimationLength = controlsAnimationLength;
    }

    public void setControlsFadeDelay(final long controlsFadeDelay) {
        this.controlsFadeDelay = controlsFadeDelay;
    }

    public void setFadeToggleEnabled(final boolean fadeToggleEnabled) {
        this.fadeToggleEnabled = fadeToggleEnabled;
        this.cancelFadeIfShould();
    }

    public void setFullScreenToggleEnabled(final boolean fullScreenToggleEnabled) {
        this.fullScreenButton.setVisibility(fullScreenToggleEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Playing implies started and not ended, so replaying after the end clears ended and
     * shouldFadeControls can be true again.
     */
    public void setIsPlaying(final boolean playing) {
        this.playing = playing;
        if (playing) {
            this.setStarted(true);
            this.ended = false;
        }
        // While ended, the replay icon stays. For example, setIsPlaying(false) after the video
        // ends leaves the replay image in place.
        if (!this.ended) {
            this.playPauseButton.setImageResource(playing ?
                    android.R.drawable.ic_media_pause :
                    android.R.drawable.ic_media_play);
        }

        this.fadeableControlsRoot.removeCallbacks(this.fadeControlsTask);
        if (this.shouldFadeControls()) {
            this.fadeableControlsRoot.postDelayed(this.fadeControlsTask, this.controlsFadeDelay);
        }
    }

    /**
     * On end, the controls are shown immediately with the replay icon. Since ended blocks fading,
     * they stay up.
     */
    public void setIsVideoEnded(final boolean ended) {
        this.ended = ended;

        if (ended) {
            this.playPauseButton.setImageResource(R.drawable.ic_replay_white);
            // show controls
            this.changeControlsVisibility(true, true);
        } else {
            // Reapplies the last playing state to restore the play or pause icon and the fade
            // timer.
            this.setIsPlaying(this.playing);
        }

        this.cancelFadeIfShould();
    }

    public void setOnFullScreenClick(final View.OnClickListener onFullScreenClickListener) {
        this.fullScreenButton.setOnClickListener(onFullScreenClickListener);
    }

    public void setOnPlayPauseClick(final View.OnClickListener onPlayPauseClickListener) {
        this.playPauseButton.setOnClickListener(onPlayPauseClickListener);
    }

    public void setOnSeekListener(final ExoPlayerControls.SeekBarListener seekAol) {
        this.seekBarListener = seekAol;
    }

    public void setPlayButtonVisibility(final boolean visibility) {
        this.playPauseButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setSeekBarMax(final int maxProgress) {
        this.seekBar.setMax(maxProgress);
    }

    public void setSeekBarProgress(final int seekProgress) {
        // Ignores playback-driven progress while the user drags, so the thumb does not jump under
        // the finger.
        if (this.seeking) return;
        this.seekBar.setProgress(seekProgress);
    }

    public void setStarted(final boolean started) {
        this.started = started;

        // Both jump buttons are shown whatever the argument is. Only the seek bar depends on
        // started.
        this.jumpBackButton.setVisibility(VISIBLE);
        this.jumpForwardButton.setVisibility(VISIBLE);
        this.seekBar.setVisibility(started ? View.VISIBLE : View.GONE);

        this.cancelFadeIfShould();
    }

    public interface SeekBarListener {
        void onSeek(int seekProgress);
    }
}
