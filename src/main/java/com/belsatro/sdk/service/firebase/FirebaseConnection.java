package com.belsatro.sdk.service.firebase;

import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.belsatro.sdk.service.BelsatroEventService;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.util.Date;
import java.util.Map;

/**
 * A live link between one node of the realtime database ("<node>/<key>" below the database base
 * path) and the local data. It listens while its lifecycle owner is started, through the
 * FirebaseConnectionInterface in the config, and each new value of the node goes to
 * {@link #onData(Map)}.
 */
public abstract class FirebaseConnection implements LifecycleObserver {

    private static final String TAG = "FirebaseConnection";

    protected final String key;

    private Runnable onUpdate;

    private LifecycleOwner owner;

    private Map<String, Object> lastData;

    protected FirebaseConnection(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The node's path below the database base path.
     */
    public String getPath() {
        return getNode() + "/" + key;
    }

    /**
     * The first path segment, naming the kind of data.
     */
    protected abstract String getNode();

    /**
     * Runs on the UI thread after a change of the node has reached the local data.
     */
    public FirebaseConnection onUpdate(@Nullable Runnable onUpdate) {
        this.onUpdate = onUpdate;
        return this;
    }

    /**
     * Listens while the owner is at least started and lets go of the owner when it is destroyed.
     * A second call moves the connection to the new owner. Must be called on the main thread.
     */
    public FirebaseConnection startConnection(@Nullable LifecycleOwner owner) {
        if (owner == null) {
            QLog.w(TAG, "[%s] no lifecycle owner, not connecting", getPath());
            return this;
        }
        if (TextUtils.isEmpty(key)) {
            QLog.w(TAG, "[%s] empty key, not connecting", getClass().getSimpleName());
            return this;
        }
        if (this.owner != null) {
            stopListening();
            this.owner.getLifecycle().removeObserver(this);
        }
        this.owner = owner;
        owner.getLifecycle().addObserver(this);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void startListening() {
        FirebaseConnectionInterface connectionInterface = BelsatroSettings.config().getFirebaseConnectionInterface();
        if (connectionInterface == null) {
            QLog.w(TAG, "[%s] no FirebaseConnectionInterface registered", getPath());
            return;
        }
        connectionInterface.startListening(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stopListening() {
        FirebaseConnectionInterface connectionInterface = BelsatroSettings.config().getFirebaseConnectionInterface();
        if (connectionInterface != null) {
            connectionInterface.stopListening(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
            owner = null;
        }
    }

    /**
     * Takes a value of the node. The value seen last is not applied twice, so listening again
     * after a stop only acts on what changed meanwhile.
     */
    public void onDataChange(Map<String, Object> data) {
        synchronized (this) {
            if (data == null || data.equals(lastData)) {
                return;
            }
            lastData = data;
        }
        QLog.d(TAG, "[%s] data changed", getPath());
        onData(data);
    }

    protected abstract void onData(Map<String, Object> data);

    /**
     * Tells the screens that listen on BelsatroEventService (message {@code what}), then runs onUpdate.
     */
    protected void notifyUpdate(int what) {
        Message msg = new Message();
        msg.what = what;
        BelsatroEventService.getInstance().dispatchEvent(msg);
        notifyUpdate();
    }

    protected void notifyUpdate() {
        Runnable runnable = onUpdate;
        if (runnable != null) {
            BelsatroWorkService.runOnUiThread(runnable);
        }
    }

    /**
     * The "updated" time of a node: server time text or epoch milliseconds; null when absent.
     */
    @Nullable
    protected static Date readUpdated(Map<String, Object> data) {
        Object updated = data.get("updated");
        if (updated instanceof Number) {
            return new Date(((Number) updated).longValue());
        }
        if (updated instanceof String && !((String) updated).isEmpty()) {
            return BelsatroUtil.time().parseServerTime((String) updated);
        }
        return null;
    }
}
