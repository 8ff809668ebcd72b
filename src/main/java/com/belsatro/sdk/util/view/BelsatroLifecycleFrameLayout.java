/*
 * Gives the layout a LifecycleOwner of its own, whose state is driven by ViewLifecycle. Every
 * constructor calls init, which starts the registry at CREATED and lets the gain and lose
 * callbacks switch it between RESUMED and CREATED. Observers added through getLifecycleOwner see
 * these changes as the view attaches, detaches or its host moves.
 */
package com.belsatro.sdk.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A FrameLayout with a lifecycle of its own: resumed while it has its context (see
 * ViewLifecycle), created otherwise. Work bound to it stops when the view leaves the screen.
 */
public class BelsatroLifecycleFrameLayout extends FrameLayout {

    /**
     * The owner and the registry refer to each other. The owner is created first so the registry
     * can be built from it, and getLifecycle reads the field only when called.
     */
    private final LifecycleOwner lifecycleOwner = new LifecycleOwner() {
        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycleRegistry;
        }
    };
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(lifecycleOwner);
    /**
     * Defaults to the simple name of the runtime class, so subclasses get their own tag.
     */
    private String logTag = getClass().getSimpleName();

    public BelsatroLifecycleFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public BelsatroLifecycleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelsatroLifecycleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // CREATED is set before ViewLifecycle is attached because attach can run the gain callback
        // at once. Setting it afterwards would overwrite that RESUMED state.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        ViewLifecycle.attach(this)
                .setOnGainContext(() -> lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED))
                .setOnLoseContext(() -> lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED));
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }
}
