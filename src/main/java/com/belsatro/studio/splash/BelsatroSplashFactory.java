package com.belsatro.studio.splash;

/**
 * Makes the app's own splash fragment. Null leaves the splash to the backup splash.
 */
public interface BelsatroSplashFactory {

    AbstractSplashFragment makeSplashFragment();
}
