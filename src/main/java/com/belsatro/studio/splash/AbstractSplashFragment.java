package com.belsatro.studio.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A splash fragment shown by SplashActivity. Every hook has a default: no own navigation, nothing
 * extra on the stack, and the default splash duration.
 */
public abstract class AbstractSplashFragment extends Fragment {

    /**
     * Called from SplashActivity.onCreate, before the splash tasks start.
     */
    public void onSplashActivityCreate(SplashActivity activity) {
    }

    /**
     * Called once the app data is stored.
     */
    public void onAppDataLoaded(BelsatroAppData appData) {
    }

    /**
     * How long the splash stays after the last task event. Zero or less means the default.
     */
    protected long getSplashDuration() {
        return SplashActivity.DEFAULT_SPLASH_DURATION;
    }

    /**
     * True when this fragment opens the app itself; SplashActivity then only finishes. The bundles
     * are the popups the launch would open.
     */
    public boolean isSplashNavigationOverridden(ArrayList<Bundle> popups) {
        return false;
    }

    /**
     * Screens to open on top of the starting screen.
     */
    public Collection<Intent> getSplashNavigationTopStack(Context context) {
        return Collections.emptyList();
    }
}
