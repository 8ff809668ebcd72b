/*
 * Collects request statistics in memory behind one eagerly built instance. Its synchronized
 * methods guard the two count maps and the log buffer. Commands are counted by simple class name.
 * Each failure is logged with its class's failure and request counts and the buffered log lines.
 */
package com.belsatro.sdk.service.web;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.web.ok.WebCommand;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Request statistics kept in memory: requests and failures per command class, and the latest
 * web log lines, which are written out with each failure.
 */
public final class WebAnalytics {

    private static final String TAG = "WebAnalytics";
    private static final int MAX_LOG_LINES = 20;

    private static final WebAnalytics instance = new WebAnalytics();

    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final Map<String, Integer> failureCounts = new HashMap<>();
    private final Deque<String> recentLog = new ArrayDeque<>();

    private WebAnalytics() {}

    /**
     * Callers treat the result as optional.
     */
    @Nullable
    public static WebAnalytics getInstance() {
        return instance;
    }

    public synchronized void addRequestCount(@NonNull WebCommand command) {
        increment(requestCounts, command);
    }

    public synchronized void notifyFailure(@NonNull WebCommand command, int statusCode) {
        String name = command.getClass().getSimpleName();
        int failures = increment(failureCounts, command);
        Integer requests = requestCounts.get(name);
        // The failure count already includes this failure. A class that addRequestCount never
        // counted shows zero requests.
        QLog.w(TAG, "%s[%s] failed with code[%d], failures[%d] of requests[%d], recent log:\n%s",
                name, command.getRequestID(), statusCode, failures, requests != null ? requests : 0,
                String.join("\n", recentLog));
    }

    /**
     * @param type the android.util.Log priority the line was logged with
     */
    public synchronized void log(int type, String message) {
        // Keeps at most 20 lines: with 20 buffered, adding one more drops the oldest first.
        if (recentLog.size() == MAX_LOG_LINES) {
            recentLog.removeFirst();
        }
        recentLog.addLast(type + " " + message);
    }

    /**
     * All instances of a command class share one key. A count of 3 becomes 4 on the next call, and
     * an absent key starts at 1.
     */
    private static int increment(Map<String, Integer> counts, WebCommand command) {
        String name = command.getClass().getSimpleName();
        Integer count = counts.get(name);
        int next = count != null ? count + 1 : 1;
        counts.put(name, next);
        return next;
    }
}
