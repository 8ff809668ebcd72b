/*
 * Attaches or detaches a LifecycleObserver on a lifecycle, found either through a Context that
 * implements LifecycleOwner or through an owner passed in directly. Each method returns true when
 * it reached a lifecycle and false when it did not, so the caller can tell whether anything was
 * registered or removed.
 */
package com.belsatro.sdk.util.engine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleUtilEngine {

    private static final String TAG = "LifecycleEngine";

    public boolean startContextLifecycleObserving(@NonNull Context context, @NonNull LifecycleObserver observer) {
        // A Context that does not implement LifecycleOwner is left untouched and the call returns
        // false.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(observer);
            return true;
        }
        return false;
    }

    public boolean startLifecycleObserving(@Nullable LifecycleOwner owner, @NonNull LifecycleObserver observer) {
        if (owner != null) {
            owner.getLifecycle().addObserver(observer);
            return true;
        }
        return false;
    }

    public boolean stopContextLifecycleObserving(@NonNull Context context, @NonNull LifecycleObserver observer) {
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(observer);
            return true;
        }
        return false;
    }

    public boolean stopLifecycleObserving(@Nullable LifecycleOwner owner, @NonNull LifecycleObserver observer) {
        if (owner != null) {
            owner.getLifecycle().removeObserver(observer);
            return true;
        }
        return false;
    }
}
