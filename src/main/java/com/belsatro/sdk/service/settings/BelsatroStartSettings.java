package com.belsatro.sdk.service.settings;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;

/**
 * What the app starts with: its own app key, or another app and screen chosen from the navigation
 * ("app" and "screen" links), kept in the preferences.
 */
public class BelsatroStartSettings {

    private static final String ALT_STARTING_APP = "belsatro_alt_starting_app";
    private static final String ALT_STARTING_SCREEN = "belsatro_alt_starting_screen";

    BelsatroStartSettings() {
    }

    /**
     * The app key of this build, from the belsatro_app_key string resource.
     */
    public String getAppKey() {
        return BelsatroSettings.getString(R.string.belsatro_app_key);
    }

    /**
     * The app chosen through an "app" link, else this build's app key.
     */
    public String getAltStartingApp() {
        String appKey = BelsatroSettings.getInstance().loadString(ALT_STARTING_APP, null);
        return TextUtils.isEmpty(appKey) ? getAppKey() : appKey;
    }

    /**
     * A screen belongs to an app, so a screen chosen for the previous app is dropped.
     */
    public void setAltStartingApp(@Nullable String appKey) {
        BelsatroSettings.getInstance().storeString(ALT_STARTING_APP, appKey);
        BelsatroSettings.getInstance().storeString(ALT_STARTING_SCREEN, null);
    }

    public void setAltStartingScreen(@Nullable String screenKey) {
        BelsatroSettings.getInstance().storeString(ALT_STARTING_SCREEN, screenKey);
    }

    /**
     * The screen chosen through a "screen" link, else the screen of the starting app's default
     * navigation item, else the app's fallback screen (null when none is known yet).
     */
    @Nullable
    public String getStartingScreen() {
        String screenKey = BelsatroSettings.getInstance().loadString(ALT_STARTING_SCREEN, null);
        if (!TextUtils.isEmpty(screenKey)) {
            return screenKey;
        }
        BelsatroAppData appData = BelsatroSDK.getBelsatroAppData(getAltStartingApp()).getData();
        BelsatroNavigationData defaultNav = appData != null ? appData.getDefault_nav_item() : null;
        if (defaultNav != null && !TextUtils.isEmpty(defaultNav.getScreen_key())) {
            return defaultNav.getScreen_key();
        }
        return BelsatroSettings.config().getFallbackScreenKey();
    }
}
