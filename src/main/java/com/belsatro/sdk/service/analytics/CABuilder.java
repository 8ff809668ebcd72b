package com.belsatro.sdk.service.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;

/**
 * One analytics event being built. log() stores it once with its action and, when a second action
 * was given, that as its label. startObservingLifecycle(owner) instead stores the first action each
 * time the owner starts and the second each time it stops.
 */
public class CABuilder {

    private final String event;
    @Nullable
    private String action;
    @Nullable
    private String secondAction;
    private final JsonObject data = new JsonObject();

    CABuilder(@NonNull String event) {
        this.event = event;
    }

    public CABuilder setAction(@Nullable String action) {
        this.action = action;
        this.secondAction = null;
        return this;
    }

    /**
     * @param action       e.g. "buy" or "open"
     * @param secondAction e.g. the result "success", or "close" for a lifecycle
     */
    public CABuilder setAction(@Nullable String action, @Nullable String secondAction) {
        this.action = action;
        this.secondAction = secondAction;
        return this;
    }

    public CABuilder addData(String key, @Nullable String value) {
        data.addProperty(key, value);
        return this;
    }

    public CABuilder addData(String key, int value) {
        data.addProperty(key, value);
        return this;
    }

    public CABuilder addData(String key, long value) {
        data.addProperty(key, value);
        return this;
    }

    public void log() {
        BelsatroAnalytic.store(event, action, secondAction, data.deepCopy());
    }

    /**
     * Until the owner is destroyed.
     */
    public void startObservingLifecycle(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event lifecycleEvent) {
                switch (lifecycleEvent) {
                    case ON_START:
                        BelsatroAnalytic.store(event, action, null, data.deepCopy());
                        break;
                    case ON_STOP:
                        BelsatroAnalytic.store(event, secondAction, null, data.deepCopy());
                        break;
                    case ON_DESTROY:
                        source.getLifecycle().removeObserver(this);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
