/*
 * Combines two inputs, window attachment and the host LifecycleOwner's state, into a single
 * hasContext flag. update recomputes the flag after each change and runs the gain or lose runnable
 * only when it flips. attach registers the instance as an attach listener and, if the view is
 * already attached, runs the attach path at once. The host owner is found by unwrapping the view's
 * context and is observed only between attach and detach.
 */
package com.belsatro.sdk.util.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Tells a view when it gains and loses its context: it has it while attached to a window whose
 * activity is alive and, when foreground is required (the default), started.
 */
public final class ViewLifecycle implements View.OnAttachStateChangeListener, LifecycleEventObserver {

    private final View view;
    private Runnable onGainContext;
    private Runnable onLoseContext;
    private boolean foregroundRequired = true;
    private boolean attached = false;
    private boolean hasContext = false;
    private LifecycleOwner hostOwner;

    private ViewLifecycle(View view) {
        this.view = view;
    }

    public static ViewLifecycle attach(@NonNull View view) {
        ViewLifecycle viewLifecycle = new ViewLifecycle(view);
        view.addOnAttachStateChangeListener(viewLifecycle);
        // Without this call, a view that is already on screen would get no context until it is
        // next attached.
        if (view.isAttachedToWindow()) {
            viewLifecycle.onViewAttachedToWindow(view);
        }
        return viewLifecycle;
    }

    public ViewLifecycle setOnGainContext(Runnable onGainContext) {
        this.onGainContext = onGainContext;
        return this;
    }

    public ViewLifecycle setOnLoseContext(Runnable onLoseContext) {
        this.onLoseContext = onLoseContext;
        return this;
    }

    /**
     * update runs at once, so changing this setting can fire a gain or lose callback immediately.
     */
    public ViewLifecycle setForegroundRequired(boolean foregroundRequired) {
        this.foregroundRequired = foregroundRequired;
        update();
        return this;
    }

    static LifecycleOwner findLifecycleOwner(Context context) {
        while (context != null) {
            if (context instanceof LifecycleOwner) {
                return (LifecycleOwner) context;
            }
            // Walks the ContextWrapper base contexts until one is a LifecycleOwner. A context that
            // is not a wrapper ends the search with null.
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;
        if (hostOwner == null) {
            hostOwner = findLifecycleOwner(view.getContext());
            if (hostOwner != null) {
                // Delivers the current state at once, which runs update.
                hostOwner.getLifecycle().addObserver(this);
            }
        }
        update();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;
        // Detaching removes the observer and clears hostOwner, so the next attach looks the owner
        // up and observes it again.
        if (hostOwner != null) {
            hostOwner.getLifecycle().removeObserver(this);
            hostOwner = null;
        }
        update();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        update();
    }

    private void update() {
        boolean should = attached;
        // If no owner was found, being attached is enough to count as having context.
        if (should && hostOwner != null) {
            Lifecycle.State state = hostOwner.getLifecycle().getCurrentState();
            // Example: a host at CREATED gives false when foreground is required and true when it
            // is not, while DESTROYED gives false either way.
            should = foregroundRequired ? state.isAtLeast(Lifecycle.State.STARTED) : state != Lifecycle.State.DESTROYED;
        }
        // A callback runs only when the flag changes, so repeated events never run gain or lose
        // twice in a row.
        if (should == hasContext) {
            return;
        }
        // The flag is set before the runnable runs, so an update started from inside the callback
        // sees the new value. A null runnable still updates the flag.
        hasContext = should;
        Runnable action = should ? onGainContext : onLoseContext;
        if (action != null) {
            action.run();
        }
    }
}
