/*
 * Supplies the splash screen fragment: each call to makeSplashFragment builds a new
 * StudioAppSplashFragment, so no instance is shared between calls.
 */
package com.belsatro.app.factory;

import com.belsatro.app.splash.StudioAppSplashFragment;
import com.belsatro.studio.splash.AbstractSplashFragment;
import com.belsatro.studio.splash.BelsatroSplashFactory;

public class AppSplashFactory implements BelsatroSplashFactory {
    private static final String TAG = "AppSplashFactory";

    @Override
    public AbstractSplashFragment makeSplashFragment() {
        return new StudioAppSplashFragment();
    }
}
