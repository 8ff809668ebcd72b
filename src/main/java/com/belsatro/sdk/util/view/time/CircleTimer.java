/*
 * A ring-and-label countdown view: startTimer stores an absolute end time in epoch milliseconds
 * and a total duration, then posts a runnable on the main-thread Handler that refreshes the label
 * and ring. The runnable reschedules itself at an interval that shrinks as the end nears. When the
 * end passes, it calls an optional listener once per startTimer call. pauseUpdate and resumeUpdate
 * remove or re-post that same runnable, and XML attributes or the public setters pass styling
 * through to the inflated ring and TextView.
 */
package com.belsatro.sdk.util.view.time;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.service.log.QLog;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Holds the end time, total duration and finish flag that startTimer sets and the update runnable
 * reads on the main thread.
 */
public class CircleTimer extends FrameLayout {
    private static final String TAG = "CircleTimer";
    private RoundProgressView roundProgressView;
    private TextView textView;
    private float maxTime = 0;
    private long endTime = 0;
    private Handler handler;

    private Runnable onTimerFinishesListener;
    private boolean finishNotified;
    /**
     * One tick: redraws label and ring, then reschedules itself or fires the finish listener.
     */
    private Runnable updateTime = new Runnable() {

        @Override
        public void run() {
            CircleTimer.this.setText(getTimeText());

            // update progress
            updateProgress();

            /*
             * update interval
             * more than one hour left: every 30 secs
             * more than 90 secs left: every sec
             * otherwise every 100 ms
             * */
            if (endTime > System.currentTimeMillis()) {
                // Clearing pending copies first keeps at most one tick queued, even if
                // resumeUpdate or startTimer posted another one.
                handler.removeCallbacks(this);
                handler.postDelayed(updateTime, getUpdateInterval());
            } else {
                // finishNotified makes the listener run at most once until startTimer resets it,
                // even if a paused timer is resumed after the end.
                if (onTimerFinishesListener != null && !finishNotified) {
                    finishNotified = true;
                    onTimerFinishesListener.run();
                }
            }
        }
    };

    public CircleTimer(Context context) {
        super(context);
        init(context);
    }

    public CircleTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttributes(context, attrs);
    }

    public CircleTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readAttributes(context, attrs);
    }

    /**
     * Builds the label from the remaining seconds, rounded up so that 1500 ms left shows as 2 s
     * and the label never shows 0 while time remains.
     */
    private String getTimeText() {
        long remainingSec = (long) Math.max(Math.ceil((endTime - System.currentTimeMillis()) / 1000F), 0);

        // The remaining duration is loaded into a UTC calendar as if it were a moment after the
        // epoch, so its hour, minute and second fields give the leftover parts with no zone
        // offset; e.g. 3725 s gives hour 1, minute 2, second 5.
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        time.setTimeInMillis(TimeUnit.SECONDS.toMillis(remainingSec));

        String finishString = null;

        // Only the two largest units are shown: 90000 s reads as 1 day and 1 hour, and 3725 s as 1
        // hour and 2 minutes.
        if (TimeUnit.SECONDS.toDays(remainingSec) > 0) {
            finishString = getResources().getString(R.string.belsatro_time_days, TimeUnit.SECONDS.toDays(remainingSec)) + " "
                    + getResources().getString(R.string.belsatro_time_hours, time.get(Calendar.HOUR_OF_DAY));
        } else if (TimeUnit.SECONDS.toHours(remainingSec) > 0) {
            finishString = getResources().getString(R.string.belsatro_time_hours, time.get(Calendar.HOUR_OF_DAY)) + " "
                    + getResources().getString(R.string.belsatro_time_min, time.get(Calendar.MINUTE));
        } else if (TimeUnit.SECONDS.toMinutes(remainingSec) > 0) {
            finishString = getResources().getString(R.string.belsatro_time_min, time.get(Calendar.MINUTE)) + " "
                    + getResources().getString(R.string.belsatro_time_sec, time.get(Calendar.SECOND));
        } else {
            finishString = getResources().getString(R.string.belsatro_time_sec, remainingSec);
        }

        return finishString;
    }

    /**
     * Remaining time is truncated to whole seconds, so exactly 3600 s left still ticks every
     * second and exactly 90 s left already ticks every 100 ms.
     */
    private long getUpdateInterval() {
        long remainingSec = TimeUnit.MILLISECONDS.toSeconds((endTime - System.currentTimeMillis()));

        long updateInterval;

        if (remainingSec > TimeUnit.HOURS.toSeconds(1)) {
            updateInterval = 30 * 1000;
        } else if (remainingSec > 90) {
            updateInterval = 1000;
        } else {
            updateInterval = 100;
        }

        return updateInterval;
    }

    private void init(Context context) {
        // No Handler is made in the layout editor preview, so the countdown methods expect a
        // running app.
        if (!isInEditMode()) {
            handler = new Handler();
        }
        // Attaching to this view lets the following findViewById calls find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.circle_timer_layout, this, true);

        textView = (TextView) findViewById(R.id.circle_timer_text);
        roundProgressView = (RoundProgressView) findViewById(R.id.circle_timer_round_progress);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray attributes = null;

        try {

            attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleTimer, 0, 0);
            if (attributes == null) return;


            // Only attributes actually set in XML are visited, so unset ones leave the ring and
            // label with their own defaults.
            for (int i = 0; i < attributes.getIndexCount(); i++) {
                int attr = attributes.getIndex(i);

                if (attr == R.styleable.CircleTimer_circleColor) {
                    setProgressColor(attributes.getColor(attr, Color.BLACK));
                } else if (attr == R.styleable.CircleTimer_circleSecondaryColor) {
                    setSecondaryProgressColor(attributes.getColor(attr, Color.GRAY));
                } else if (attr == R.styleable.CircleTimer_circleProgress) {
                    setProgress(attributes.getFloat(attr, 1f));
                } else if (attr == R.styleable.CircleTimer_circleWidth) {
                    setProgressWidth(attributes.getDimensionPixelSize(attr, context.getResources().getDimensionPixelSize(R.dimen.margin_normal)));
                } else if (attr == R.styleable.CircleTimer_circleText) {
                    setText(attributes.getString(attr));
                } else if (attr == R.styleable.CircleTimer_circleTextSize) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimensionPixelSize(attr, context.getResources().getDimensionPixelSize(R.dimen.margin_normal)));
                } else if (attr == R.styleable.CircleTimer_circleTextColor) {
                    setTextColor(attributes.getColor(attr, Color.BLACK));
                } else if (attr == R.styleable.CircleTimer_circleShowText) {
                    setShowText(attributes.getBoolean(attr, true));
                }
            }
        } finally {
            if (attributes != null) {
                attributes.recycle();
            }
        }
    }

    private void updateProgress() {
        // Fraction of the total duration already spent, e.g. maxTime 60000 with 15000 ms left
        // gives 0.75.
        float progress = 1 - (endTime - System.currentTimeMillis()) / maxTime;
        animateProgress(progress);
    }

    // public API
    // ---------------------------------------------------------
    public void animateProgress(float progress) {
        roundProgressView.animateProgress(progress);
    }

    public void pauseUpdate() {
        handler.removeCallbacks(updateTime);
    }

    public void resumeUpdate() {
        handler.post(updateTime);
    }

    public void setOnTimerFinishesListener(Runnable onTimerFinishesListener) {
        this.onTimerFinishesListener = onTimerFinishesListener;
    }

    public void setProgress(float progress) {
        roundProgressView.setProgress(progress);
    }

    public void setProgressColor(int color) {
        roundProgressView.setColor(color);
    }

    public void setProgressWidth(int width) {
        roundProgressView.setProgressWidth(width);
    }

    public void setSecondaryProgressColor(int color) {
        roundProgressView.setSecondaryColor(color);
    }

    public void setShowText(boolean showText) {
        textView.setVisibility(showText ? VISIBLE : GONE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    /**
     * Both arguments are in milliseconds: an epoch end time and the full length the ring
     * represents.
     */
    public void startTimer(long serverEndTimeEpoch, long maxTime) {

        // supports only future finish dates
        if (serverEndTimeEpoch < System.currentTimeMillis()) {
            QLog.d(TAG, "End time already passed");
            return;
        }

        this.endTime = serverEndTimeEpoch;
        this.maxTime = maxTime;
        // Re-arms the finish listener for this run.
        this.finishNotified = false;

        // update progress
        roundProgressView.setProgress(1 - ((serverEndTimeEpoch - System.currentTimeMillis()) / (float) maxTime));

        // start the timer
        handler.post(updateTime);
    }
}
