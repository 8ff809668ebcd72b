/*
 * Date and time helpers that parse and format the server's UTC timestamps and birth dates, render
 * elapsed time as localized "ago" text, format durations for logs and decide whether a refresh
 * interval has passed. Formatters live in ThreadLocalDateFormatter fields, so each thread gets its
 * own SimpleDateFormat, which is not safe to share. The parse methods return null for empty input
 * or when parsing fails, which they log as a warning. The shouldUpdate overloads narrow from a
 * Date to epoch millis, and timeAgo picks the long or short relative text.
 */
package com.belsatro.sdk.util.engine;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.service.log.QLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtilEngine {

    /**
     * The Z is quoted, so it is matched as a literal character; the zone itself comes from the
     * formatter, which the fields below set to UTC.
     */
    public    static final String SERVER_DATE_FORMAT       = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public    static final String SERVER_DATE_FORMAT_SHORT = "HH:mm:ss'Z'";
    private   static final String TAG = "TimeEngine";
    private   static final ThreadLocalDateFormatter serverTimeFormat           = new ThreadLocalDateFormatter(SERVER_DATE_FORMAT, TimeZone.getTimeZone("UTC"));
    private   static final ThreadLocalDateFormatter serverTimeFormatShort      = new ThreadLocalDateFormatter(SERVER_DATE_FORMAT_SHORT, TimeZone.getTimeZone("UTC"));
    /**
     * The birthday and display formats have no zone, so they use the device's default zone and
     * locale.
     */
    private   static final ThreadLocalDateFormatter serverBirthdayFormat       = new ThreadLocalDateFormatter("yyyy-MM-dd");
    private   static final ThreadLocalDateFormatter birthdayDateFormat         = new ThreadLocalDateFormatter("dd.MM.yyyy");
    private   static final ThreadLocalDateFormatter dateAndTimeFormat          = new ThreadLocalDateFormatter("dd.MM.yyyy HH:mm");



    /**
     * Returns null for a null context or date. A future date, or one at most 60 seconds old, gives
     * "just now".
     */
    private String timeSinceLong(Context context, Date lastPost) {
        if(context == null) {
            return null;
        }
        if(lastPost == null) {
            return null;
        }

        final String SECOND = context.getString(R.string.belsatro_just_now);

        long now = System.currentTimeMillis();

        long postTime = lastPost.getTime();
        Resources r = context.getResources();

        String timeSinceText;
        long diffInMillis = now - postTime;

        if (diffInMillis < 0) {
            return SECOND;
        }

        long seconds = TimeUnit.MILLISECONDS.toSeconds(diffInMillis);
        // Each unit is computed from the full difference, not from the remainder. For example, 90
        // s gives 1 minute, 100 days gives 14 weeks and then 3 months, 400 days gives 57 weeks and
        // then 1 year, and 10 days gives 1 week.
        if (seconds > 60) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis);
            if (minutes >= 60) {
                long hours = TimeUnit.MILLISECONDS.toHours(diffInMillis);
                if (hours >= 24) {
                    long days = TimeUnit.MILLISECONDS.toDays(diffInMillis);
                    if (days > 7) {
                        days /= 7;
                        if (days > 5 && days < 52) {
                            days /= 4;
                            // Month and year counts both pick their plural form from the count,
                            // which is also passed as the format argument.
                            timeSinceText = r.getQuantityString(R.plurals.belsatro_months, (int) days, days);
                        } else if (days > 52) {
                            days = TimeUnit.MILLISECONDS.toDays(diffInMillis) / 365;
                            timeSinceText = r.getQuantityString(R.plurals.belsatro_years, (int) days, days);
                        } else {
                            timeSinceText = r.getQuantityString(R.plurals.belsatro_weeks, (int) days, days);
                        }
                    } else {
                        timeSinceText = r.getQuantityString(R.plurals.belsatro_days, (int) days, days);
                    }
                } else {
                    timeSinceText = r.getQuantityString(R.plurals.belsatro_hours, (int) hours, hours);
                }
            } else {
                timeSinceText = r.getQuantityString(R.plurals.belsatro_minutes, (int) minutes, minutes);
            }
            timeSinceText += " " + context.getString(R.string.belsatro_ago);
            return timeSinceText;
        }

        return SECOND;
    }

    /**
     * Same thresholds as timeSinceLong, except there are no months: anything over 52 weeks becomes
     * years, so 100 days shows as 14 weeks.
     */
    private String timeSinceShort(Context context, Date lastPost) {
        if(context == null) {
            return null;
        }
        if(lastPost == null) {
            return null;
        }
        long now = System.currentTimeMillis();

        long postTime = lastPost.getTime();

        String timeSinceText;
        long diffInMillis = now - postTime;
        if (diffInMillis < 0) {
            return context.getString(R.string.belsatro_just_now);
        }

        long seconds = TimeUnit.MILLISECONDS.toSeconds(diffInMillis);
        if (seconds > 60) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis);
            if (minutes >= 60) {
                long hours = TimeUnit.MILLISECONDS.toHours(diffInMillis);
                if (hours >= 24) {
                    long days = TimeUnit.MILLISECONDS.toDays(diffInMillis);
                    if (days > 7) {
                        days /= 7;
                        if (days > 52) {
                            days = TimeUnit.MILLISECONDS.toDays(diffInMillis) / 365;
                            timeSinceText = context.getString(R.string.belsatro_time_years, days);
                        } else {
                            timeSinceText = context.getString(R.string.belsatro_time_weeks, days);
                        }
                    } else {
                        timeSinceText = context.getString(R.string.belsatro_time_days, days);
                    }
                } else {
                    timeSinceText = context.getString(R.string.belsatro_time_hours, hours);
                }
            } else {
                timeSinceText = context.getString(R.string.belsatro_time_min, minutes);
            }
            timeSinceText += " " + context.getString(R.string.belsatro_ago);
            return timeSinceText;
        }
        // Differences of 60 seconds or less show as seconds, so 45 s gives the seconds text for 45
        // followed by "ago".
        return context.getString(R.string.belsatro_time_sec, seconds) + " " + context.getString(R.string.belsatro_ago);
    }

    /**
     * Pads to two digits, so 7 gives "07" and 12 gives "12".
     */
    public String addZeroToLessThanTen(int value) {
        String finalValue = "";
        if (value < 10) {
            finalValue += "" + "0";
        }
        finalValue += value;

        return finalValue;
    }

    public String formatBirthDay(Date birthDay) {
        // Uses the dd.MM.yyyy format in the device zone.
        DateFormat formatter = birthdayDateFormat.get();
        return formatter.format(birthDay);
    }

    public String formatDateAndTime(Date date) {
        if(date == null) {
            return null;
        }
        DateFormat formatter = dateAndTimeFormat.get();
        return formatter.format(date);
    }

    public String formatServiceBirthday(Date date) {
        return serverBirthdayFormat.get().format(date);
    }

    public String formatTime(Date date) {
        if(date == null) {
            return null;
        }
        return serverTimeFormat.get().format(date);
    }

    /**
     * Splits the duration into days, h, min, s and ms, skipping zero parts. For example, 3723004
     * gives "1h, 2min, 3s, 4ms".
     */
    public String logTime(long millis) {
        final int ms = (int) (millis % 1000L);
        final int sec = (int) (TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
        final int min = (int) (TimeUnit.MILLISECONDS.toMinutes(millis) % 60);
        final int hrs = (int) (TimeUnit.MILLISECONDS.toHours(millis) % 24);
        final int days = (int) TimeUnit.MILLISECONDS.toDays(millis);

        StringBuilder builder = new StringBuilder();

        if(days > 0) {
            builder.append(days);
            builder.append(" days");
        }

        if(hrs > 0) {
            if(builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(hrs);
            builder.append("h");
        }

        if(min > 0) {
            if(builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(min);
            builder.append("min");
        }

        if(sec > 0) {
            if(builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(sec);
            builder.append("s");
        }

        if(ms > 0) {
            if(builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(ms);
            builder.append("ms");
        }

        // This covers zero and negative input, whose parts are all non-positive: 0 gives "0ms" and
        // -5 gives "-5ms".
        if(builder.length() == 0) {
            builder.append(millis).append("ms");
        }

        return builder.toString();
    }

    public Date parseBirthDate(@Nullable String date) {
        if(TextUtils.isEmpty(date)) {
            return null;
        }
        Date parsedDate = null;

        try {
            // The format is the zoneless yyyy-MM-dd one, so the date is read in the device zone.
            parsedDate = serverBirthdayFormat.get().parse(date);
        } catch (ParseException e) {
            QLog.w(e, TAG, "Error parsing birthday");
        }

        return parsedDate;
    }

    public Date parseServerTime(@Nullable String serverTime) {
        if(TextUtils.isEmpty(serverTime)) {
            return null;
        }
        Date date = null;
        try {
            date = serverTimeFormat.get().parse(serverTime);
        } catch (ParseException ex) {
            QLog.w(ex, TAG, "unable to parse serverTime[%s]", serverTime);
        }
        return date;
    }

    public Date parseServerTimeShort(String serverTime) {
        if(TextUtils.isEmpty(serverTime)) {
            return null;
        }
        Date date = null;
        try {
            date = serverTimeFormatShort.get().parse(serverTime);
        } catch (ParseException ex) {
            QLog.w(ex, TAG, "unable to parse serverTimeShort[%s]", serverTime);
        }
        return date;
    }

    public boolean shouldUpdate(@Nullable Date lastUpdate, long updateInterval) {
        // A null tag turns off the debug log.
        return this.shouldUpdate(null, lastUpdate, updateInterval);
    }

    public String timeAgo(Context context, String serverTime, boolean longTime) {
        // When the string is empty or cannot be parsed, the Date is null, and timeAgo then returns
        // null.
        return this.timeAgo(context, parseServerTime(serverTime), longTime);
    }

    public String timeFormatShort(Date time) {
        // A new formatter is made per call, in the device zone.
        return new SimpleDateFormat("HH:mm").format(time);
    }

    public String timeServerFormat(Date time) {
        return serverTimeFormat.get().format(time);
    }

    public boolean shouldUpdate(@Nullable String logTag, @Nullable Date lastUpdate, long updateInterval) {
        // A null lastUpdate counts as never updated, so the result is true.
        return lastUpdate == null || this.shouldUpdate(logTag, lastUpdate.getTime(), updateInterval);
    }

    public String timeAgo(Context context, Date date, boolean longTime) {
        String result;
        if(longTime) {
            result = this.timeSinceLong(context, date);
        }else {
            result = this.timeSinceShort(context, date);
        }
        return result;
    }

    public boolean shouldUpdate(@Nullable String logTag, long lastUpdate, long updateInterval) {
        long previousUpdate = lastUpdate;
        // The result is true once at least updateInterval millis have passed. For example, a last
        // update 600000 ms ago with an interval of 300000 gives true, and an elapsed time exactly
        // equal to the interval also counts.
        long timeSince = System.currentTimeMillis() - previousUpdate;
        boolean shouldUpdate = timeSince >= updateInterval;
        if (logTag != null) {
            QLog.d(TAG, "[%s] shouldUpdate[%s] timeSince[%s / %s]previousUpdate[%s]", logTag, shouldUpdate, logTime(timeSince), logTime(updateInterval), formatTime(new Date(previousUpdate)));
        }
        return shouldUpdate;
    }

    /**
     * Holds one lazily built SimpleDateFormat per thread, made from the stored pattern and
     * optional zone; the overrides below only delegate to ThreadLocal.
     */
    public static class ThreadLocalDateFormatter extends ThreadLocal<DateFormat> {
        private final String format;
        private final TimeZone timeZone;

        public ThreadLocalDateFormatter(String dateFormat) {
            format = dateFormat;
            timeZone = null;
        }

        public ThreadLocalDateFormatter(String dateFormat, TimeZone timeZone) {
            format = dateFormat;
            this.timeZone = timeZone;
        }

        @Override
        public void remove() {
            super.remove();
        }

        @Override
        public DateFormat get() {
            return super.get();
        }

        @Override
        protected DateFormat initialValue() {
            // Created once per thread on its first get(). Without a zone, the device default is
            // kept. The server formats (those with a zone) use Locale.US, so their digits and
            // calendar are the server's; the others are shown to users in the device's locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, timeZone != null ? Locale.US : Locale.getDefault());
            if(timeZone != null) {
                dateFormat.setTimeZone(timeZone);
            }
            return dateFormat;
        }

        @Override
        public void set(DateFormat value) {
            super.set(value);
        }
    }
}
