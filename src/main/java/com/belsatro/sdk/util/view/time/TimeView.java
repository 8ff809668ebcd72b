/*
 * A text view that shows the time until an end date, or how long ago it passed, with a prefix and
 * end text around it. The text is built only when setEndTime runs, so prefix, end text, the
 * seconds flag and the override text must be set before that call to appear. An override text, if
 * not empty, is shown instead of any computed time.
 */
package com.belsatro.sdk.util.view.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Shows the time left until an end date, or how long ago it passed,
 * wrapped in a prefix and an end text.
 */
public class TimeView extends AppCompatTextView {
    private static final String TAG = "TimeView";
    private boolean showSeconds = false;
    private String endText = "";
    private String prefix = "";
    private String text = null;
    private boolean isPast = false;
    private Date endDate;

    public TimeView(Context context) {
        super(context);
        init();
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The style is applied first and then the size is set to 16sp, so the size wins over whatever
     * the style sets.
     */
    private void init() {
        setNumberStyle(R.style.BaseLightText);
        setNumberTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    private void setNumberStyle(int styleResource) {
        setTextAppearance(getContext(), styleResource);
    }

    @SuppressLint("SetTextI18n")
    private void update() {
        // Override text takes precedence and skips the date entirely.
        if (!TextUtils.isEmpty(text)) {
            setText(text);
            return;
        }

        if (endDate == null) {
            return;
        }

        Date now = new Date();

        // isPast is kept from the latest update.
        isPast = endDate.before(now);

        if (isPast) {
            // update to: x minutes ago
            setText(String.format("%s %s %s", prefix, BelsatroUtil.time().timeAgo(getContext(), endDate, true), endText));
        } else {
            long timeDifference = endDate.getTime() - now.getTime();

            // Each unit is the remainder within the next larger one, while days are not capped;
            // e.g. 90061000 ms gives 1 day, 1 hour, 1 minute, 1 second.
            int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(timeDifference) % 60);
            int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(timeDifference) % 60);
            int hours = (int) (TimeUnit.MILLISECONDS.toHours(timeDifference) % 24);
            int days = (int) TimeUnit.MILLISECONDS.toDays(timeDifference);

            // With seconds hidden the fifth slot is an empty string, so the format string stays
            // the same.
            setText(String.format("%s %s %s %s %s %s",
                    prefix,
                    getPrefix(days) + BelsatroSettings.getString(R.string.belsatro_time_days, days),
                    getPrefix(hours) + BelsatroSettings.getString(R.string.belsatro_time_hours, hours),
                    getPrefix(minutes) + BelsatroSettings.getString(R.string.belsatro_time_min, minutes),
                    showSeconds ? (getPrefix(seconds) + BelsatroSettings.getString(R.string.belsatro_time_sec, seconds)) : "",
                    endText));
        }
    }

    /**
     * Returns "0" for values below 10, which is placed before the formatted unit string to pad the
     * number.
     */
    private String getPrefix(int input) {
        return input < 10 ? "0" : "";
    }

    public String getEndText() {
        return endText;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Only stored; shown on the next setEndTime call.
     */
    public void overrideText(String text) {
        this.text = text;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    /**
     * The only setter that redraws the text.
     */
    public void setEndTime(Date date) {
        this.endDate = date;
        update();
    }

    public void setNumberTextSize(int unit, float size) {
        setTextSize(unit, size);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void showSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }
}
