package com.belsatro.sdk.service;

import android.os.Handler;
import android.os.Looper;

import com.belsatro.sdk.util.concurrency.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The UI thread handler and one shared background pool. UI work is always posted, so it runs after
 * the calling method has returned, even when called on the UI thread.
 */
public final class BelsatroWorkService {

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService workPool = Executors.newCachedThreadPool(new NamedThreadFactory("BelsatroWork", true));

    private BelsatroWorkService() {}

    public static void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes every pending post of this runnable, delayed or not.
     */
    public static void cancelDelayedUiTask(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }

    public static void execute(Runnable runnable) {
        workPool.execute(runnable);
    }
}
