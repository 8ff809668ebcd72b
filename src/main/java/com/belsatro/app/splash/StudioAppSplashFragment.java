/*
 * Splash fragment that adds nothing to AbstractSplashFragment's inherited behaviour.
 */
package com.belsatro.app.splash;

import com.belsatro.studio.splash.AbstractSplashFragment;

public class StudioAppSplashFragment extends AbstractSplashFragment {
}
