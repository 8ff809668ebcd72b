package com.belsatro.sdk.util.engine;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers that need no particular TextView.
 */
public class SimpleTextEngine implements KeyboardUtilEngine {

    SimpleTextEngine() {
    }

    /**
     * Short counts: 999 -> "999", 1234 -> "1.2K", 2500000 -> "2.5M", 3000000000 -> "3B".
     */
    @NonNull
    public String formatNumber(long value) {
        long abs = Math.abs(value);
        if (abs < 1000L) {
            return String.valueOf(value);
        }
        String[] suffixes = {"K", "M", "B"};
        double scaled = value;
        int index = -1;
        while (Math.abs(scaled) >= 1000d && index < suffixes.length - 1) {
            scaled /= 1000d;
            index++;
        }
        // One decimal, truncated so 1999 reads 1.9K and never rounds up to 2.0K; a zero decimal is
        // left out.
        double truncated = (long) (scaled * 10) / 10d;
        String number = truncated == (long) truncated
                ? String.valueOf((long) truncated)
                : String.format(Locale.US, "%.1f", truncated);
        return number + suffixes[index];
    }

    /**
     * "[a, b, c]"; null gives "null".
     */
    @NonNull
    public String printList(@Nullable List<?> list) {
        return String.valueOf(list);
    }

    public float pxToSp(float px) {
        return px / SimpleViewEngine.getResources().getDisplayMetrics().scaledDensity;
    }

    public int spToPx(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                SimpleViewEngine.getResources().getDisplayMetrics()));
    }

    /**
     * UTF-8 form encoding for a query value; null gives "".
     */
    @NonNull
    public String urlEncode(@Nullable String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Similarity from 0 (nothing alike) to 1 (equal ignoring case and surrounding spaces): one
     * minus the edit distance divided by the longer length. A null text gives 0.
     */
    public double stringDistance(@Nullable String a, @Nullable String b) {
        if (a == null || b == null) {
            return 0;
        }
        String s = a.trim().toLowerCase(Locale.ROOT);
        String t = b.trim().toLowerCase(Locale.ROOT);
        int longest = Math.max(s.length(), t.length());
        if (longest == 0) {
            return 1;
        }
        int[] previous = new int[t.length() + 1];
        int[] current = new int[t.length() + 1];
        for (int j = 0; j <= t.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= s.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= t.length(); j++) {
                int cost = s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return 1d - (double) previous[t.length()] / longest;
    }

    /**
     * The text, or "" for null.
     */
    @NonNull
    public String optString(@Nullable String text) {
        return text != null ? text : "";
    }

    /**
     * part of total in whole percent, rounded; 0 when total is 0 or less.
     */
    public int getPercentage(long part, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.round(part * 100d / total);
    }

    @Override
    public void hideKeyboard(View view) { KeyboardEngineHelper.hideKeyboard(this, view); }

    @Override
    public void openKeyboard(Activity activity) { KeyboardEngineHelper.openKeyboard(this, activity); }

    @Override
    public void toggleKeyboard(View view, boolean show) { KeyboardEngineHelper.toggleKeyboard(this, view, show); }
}
