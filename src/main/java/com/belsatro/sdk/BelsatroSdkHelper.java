package com.belsatro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkWeb;
import com.belsatro.sdk.util.concurrency.NamedThreadFactory;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pairs a local Realm read with the server requests that refresh it. load() reads the local copy,
 * fetches only when it is missing or older than the update interval (active data by its own
 * interval), reads again and hands the result to onData on the UI thread. When a fetch fails, a
 * local copy is still handed to onData; without one, onError gets the status code.
 */
public class BelsatroSdkHelper<T> {

    private static final String TAG = "BelsatroSdkHelper";

    /**
     * Local reads block until the Realm thread answers, so they run here, off the UI thread.
     */
    private static final ExecutorService loadThread = Executors.newSingleThreadExecutor(new NamedThreadFactory("BelsatroSdkHelper", true));

    public String key;
    public BelsatroRealmHelper<T> dataTransaction;
    public OkCommand<?> request;
    public OkCommand<?> activeDataRequest;

    private String tag = TAG;
    private long updateInterval = 0;
    private long activeUpdateInterval = 0;
    private OnDataListener<T> onDataListener;
    private OnErrorListener onErrorListener;

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * How old the local copy may be before load() fetches it again. 0 fetches on every load.
     */
    public BelsatroSdkHelper<T> setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        return this;
    }

    /**
     * How old the local active data (counts, state) may be before load() fetches it again.
     */
    public BelsatroSdkHelper<T> setActiveUpdateInterval(long activeUpdateInterval) {
        this.activeUpdateInterval = activeUpdateInterval;
        return this;
    }

    public BelsatroSdkHelper<T> onData(@Nullable OnDataListener<T> listener) {
        this.onDataListener = listener;
        return this;
    }

    public BelsatroSdkHelper<T> onError(@Nullable OnErrorListener listener) {
        this.onErrorListener = listener;
        return this;
    }

    /**
     * The local copy only, read synchronously; null when nothing is stored.
     */
    @Nullable
    public T getData() {
        if (dataTransaction == null) {
            return null;
        }
        return dataTransaction.getData();
    }

    public void load() {
        loadThread.execute(() -> {
            T local;
            try {
                local = getData();
            } catch (RuntimeException e) {
                // The local store is not ready (e.g. Realm not initialised).
                QLog.w(e, TAG, "[%s] local read of key[%s] failed", tag, key);
                deliverError(OkWeb.UNKNOWN_ERROR, e.getMessage());
                return;
            }
            boolean fetchData = request != null
                    && (local == null || BelsatroUtil.time().shouldUpdate(tag, getUpdateTime(local, false), updateInterval));
            boolean fetchActive = activeDataRequest != null
                    && (local == null || fetchData || BelsatroUtil.time().shouldUpdate(tag, getUpdateTime(local, true), activeUpdateInterval));

            if (!fetchData && !fetchActive) {
                deliverData(local);
                return;
            }
            QLog.d(TAG, "[%s] fetching key[%s] data[%s] active[%s]", tag, key, fetchData, fetchActive);
            if (fetchData) {
                // Active data merges into the row the static request stores, so it follows it.
                fetch(request, local, fetchActive ? activeDataRequest : null);
            } else {
                fetch(activeDataRequest, local, null);
            }
        });
    }

    private void fetch(@NonNull OkCommand<?> command, @Nullable T local, @Nullable OkCommand<?> next) {
        command.setOnAfterRequestListener(success -> {
            if (!success) {
                onFetchFailed(command, local);
            } else if (next != null) {
                fetch(next, local, null);
            } else {
                loadThread.execute(() -> {
                    try {
                        deliverData(getData());
                    } catch (RuntimeException e) {
                        QLog.w(e, TAG, "[%s] local read of key[%s] failed", tag, key);
                        deliverError(OkWeb.UNKNOWN_ERROR, e.getMessage());
                    }
                });
            }
        });
        command.runRequest();
    }

    private void onFetchFailed(@NonNull OkCommand<?> command, @Nullable T local) {
        QLog.w(TAG, "[%s] fetch of key[%s] failed with %d", tag, key, command.getStatusCode());
        int statusCode = command.getStatusCode();
        String message = command.getErrorMessage();
        loadThread.execute(() -> {
            // What is stored now (e.g. the static part when only the active fetch failed), else
            // the older copy, is still the best answer.
            T stored = null;
            try {
                stored = getData();
            } catch (RuntimeException e) {
                QLog.w(e, TAG, "[%s] local read of key[%s] failed", tag, key);
            }
            if (stored == null) {
                stored = local;
            }
            if (stored != null) {
                deliverData(stored);
            } else {
                deliverError(statusCode, message);
            }
        });
    }

    private void deliverError(int statusCode, @Nullable String message) {
        BelsatroWorkService.runOnUiThread(() -> {
            if (onErrorListener != null) {
                onErrorListener.onError(statusCode, message);
            }
        });
    }

    private void deliverData(@Nullable T data) {
        BelsatroWorkService.runOnUiThread(() -> {
            if (onDataListener != null) {
                onDataListener.onData(data);
            }
        });
    }

    /**
     * The oldest update time of the data (each element of a list); null when unknown, which counts
     * as outdated.
     */
    @Nullable
    private static Date getUpdateTime(@Nullable Object data, boolean active) {
        if (data instanceof DataUpdateInterface) {
            DataUpdateInterface updatable = (DataUpdateInterface) data;
            return active ? updatable.getInternalActiveUpdateTime() : updatable.getInternalUpdateTime();
        }
        if (data instanceof Collection) {
            Date oldest = null;
            for (Object element : (Collection<?>) data) {
                Date time = getUpdateTime(element, active);
                if (time == null) {
                    return null;
                }
                if (oldest == null || time.before(oldest)) {
                    oldest = time;
                }
            }
            return oldest;
        }
        return null;
    }

    public interface OnDataListener<T> {
        void onData(@Nullable T data);
    }

    public interface OnErrorListener {
        void onError(int statusCode, @Nullable String message);
    }
}
