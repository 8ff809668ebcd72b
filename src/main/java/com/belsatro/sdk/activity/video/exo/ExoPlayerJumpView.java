/*
 * Shows one jump control that reacts only to quick repeated taps. Each click is timed against the
 * previous one, and when two clicks fall within DOUBLE_CLICK_MAX_INTERVAL, onDoubleClick flashes
 * the background and notifies the registered listener. Every touch event is also handed to the
 * grandparent view, so a surrounding control layer still sees taps made on this view.
 */
package com.belsatro.sdk.activity.video.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatro.sdk.R;

public class ExoPlayerJumpView extends FrameLayout {

    /**
     * Used both as the duration of each background fade and as the pause before the fade-out
     * starts, in milliseconds.
     */
    private static final long AFTER_DOUBLE_CLICK_DELAY = 200;
    private static final long DOUBLE_CLICK_MAX_INTERVAL = 300;

    /**
     * Starts at 0, so the first click's gap is the whole epoch time and never counts as a double
     * click.
     */
    private long lastClickTime;
    private View backgroundView;
    private TextView secondsJumpedTextView;
    private ImageView directionIcon;
    private LinearLayout contentLayout;

    private OnClickListener onDoubleClickListener;

    public ExoPlayerJumpView(final Context context) {
        super(context);
        init();
    }

    public ExoPlayerJumpView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExoPlayerJumpView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.exo_player_jump_view, this, true);
        this.backgroundView = this.findViewById(R.id.exo_player_jump_view_background);
        this.contentLayout = this.findViewById(R.id.exo_player_jump_view_content);
        this.directionIcon = this.findViewById(R.id.exo_player_jump_view_direction_icon);
        this.secondsJumpedTextView = this.findViewById(R.id.exo_player_jump_view_seconds_jumped_text);

        this.setFocusable(true);
        this.setClickable(true);
        this.setClipChildren(false);

        this.setOnClickListener(this.onClickListener);
    }

    protected void onDoubleClick() {
        // Removing the pending fade-out first means rapid double clicks keep extending the
        // highlight instead of hiding it partway through.
        this.removeCallbacks(this.afterDoubleClick);

        this.backgroundView.animate().alpha(1f).setDuration(AFTER_DOUBLE_CLICK_DELAY).start();
        this.postDelayed(this.afterDoubleClick, AFTER_DOUBLE_CLICK_DELAY);
        if (this.onDoubleClickListener != null) {
            this.onDoubleClickListener.onClick(this);
        }
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            long clickTime = System.currentTimeMillis();
            // Compares each click with the previous one. For clicks at 1000, 1250 and 1500 ms,
            // both the second and third count as double clicks, because each gap is 250 ms, within
            // 300.
            if (clickTime - lastClickTime <= DOUBLE_CLICK_MAX_INTERVAL) {
                onDoubleClick();
            }
            lastClickTime = clickTime;
        }
    };

    /**
     * Needs the view to sit two levels below another View; the grandparent handles each event
     * first, then normal click handling runs here.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        ((View) this.getParent().getParent()).onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private final Runnable afterDoubleClick = new Runnable() {
        @Override
        public void run() {
            backgroundView.animate().alpha(0f).setDuration(AFTER_DOUBLE_CLICK_DELAY).start();
        }
    };

    public void setForward(final boolean forward) {
        // The cast needs contentLayout's layout params to be FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) this.contentLayout.getLayoutParams();

        // The content is aligned toward the center-facing edge: START for forward and END for
        // back.
        if (forward) {
            this.directionIcon.setImageResource(R.drawable.ic_arrow_forward);
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else {
            this.directionIcon.setImageResource(R.drawable.ic_arrow_back);
            layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }

        this.contentLayout.setLayoutParams(layoutParams);
    }

    public void setJumpAmountSeconds(final int seconds) {
        // The count both selects the plural form and fills the format argument.
        this.secondsJumpedTextView.setText(getResources().getQuantityString(R.plurals.belsatro_seconds, seconds, seconds));
    }

    public ExoPlayerJumpView setOnDoubleClickListener(final OnClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
        return this;
    }
}
