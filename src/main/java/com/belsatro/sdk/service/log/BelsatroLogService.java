package com.belsatro.sdk.service.log;

import android.util.Log;

/**
 * Base for classes that log under their own tag: d/i/w/e with format arguments, through QLog.
 */
public class BelsatroLogService {

    protected String TAG;
    private final boolean debug = true;

    /**
     * The tag is the simple class name.
     */
    public BelsatroLogService() {
        TAG = getClass().getSimpleName();
    }

    public BelsatroLogService(String tag) {
        TAG = tag;
    }

    public void setLogTag(String tag) {
        TAG = tag;
    }

    /**
     * Whether debug messages are logged.
     */
    public boolean getDebug() {
        return debug;
    }

    public void d(String format, Object... args) {
        QLog.log(null, TAG, format, Log.DEBUG, debug, args);
    }

    public void i(String format, Object... args) {
        QLog.log(null, TAG, format, Log.INFO, debug, args);
    }

    public void w(String format, Object... args) {
        QLog.log(null, TAG, format, Log.WARN, debug, args);
    }

    public void w(Throwable throwable, String format, Object... args) {
        QLog.log(throwable, TAG, format, Log.WARN, debug, args);
    }

    public void e(String format, Object... args) {
        QLog.log(null, TAG, format, Log.ERROR, debug, args);
    }

    public void e(Throwable throwable, String format, Object... args) {
        QLog.log(throwable, TAG, format, Log.ERROR, debug, args);
    }
}
