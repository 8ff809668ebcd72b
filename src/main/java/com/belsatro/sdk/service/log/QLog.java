package com.belsatro.sdk.service.log;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Static logging through android.util.Log. The message is formatted with String.format only when
 * arguments are given, so a message without arguments may hold a literal '%'.
 */
public final class QLog {

    private QLog() {}

    public static void d(String tag, String format, Object... args) {
        log(null, tag, format, Log.DEBUG, true, args);
    }

    public static void i(String tag, String format, Object... args) {
        log(null, tag, format, Log.INFO, true, args);
    }

    public static void w(String tag, String format, Object... args) {
        log(null, tag, format, Log.WARN, true, args);
    }

    public static void w(Throwable throwable, String tag, String format, Object... args) {
        log(throwable, tag, format, Log.WARN, true, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(null, tag, format, Log.ERROR, true, args);
    }

    public static void e(Throwable throwable, String tag, String format, Object... args) {
        log(throwable, tag, format, Log.ERROR, true, args);
    }

    /**
     * @param type  an android.util.Log priority (VERBOSE..ASSERT); any other value logs as DEBUG
     * @param debug when false, VERBOSE and DEBUG messages are dropped
     */
    public static void log(@Nullable Throwable throwable, String tag, String format, int type, boolean debug,
                           @Nullable Object... args) {
        int priority = (type >= Log.VERBOSE && type <= Log.ASSERT) ? type : Log.DEBUG;
        if (!debug && priority <= Log.DEBUG) {
            return;
        }
        String message = format(format, args);
        if (throwable != null) {
            message = message + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, String.valueOf(tag), message);
    }

    private static String format(String format, @Nullable Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(format, args);
    }
}
