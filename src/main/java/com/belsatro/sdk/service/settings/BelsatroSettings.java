package com.belsatro.sdk.service.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belsatro.sdk.db.realm.BelsatroRealm;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * SDK settings, set up once by init(Context). getInstance() stores preferences in
 * SharedPreferences; start(), config(), user(), factory() and image() are the single objects that
 * hold the start screen, server config, logged-in user, app factories and image pick listeners.
 */
public final class BelsatroSettings {

    private static final String PREFERENCES_NAME = "belsatro_settings";

    private static Context context;
    private static BelsatroSettings instance;
    private static BelsatroConfigSettings configSettings;
    private static final BelsatroStartSettings startSettings = new BelsatroStartSettings();
    private static final BelsatroUserSettings userSettings = new BelsatroUserSettings();
    private static final BelsatroFactorySettings factorySettings = new BelsatroFactorySettings();
    private static final BelsatroImageSettings imageSettings = new BelsatroImageSettings();

    private final SharedPreferences preferences;

    private BelsatroSettings(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the application context. The preferences and the config are set up again on every
     * call, so the config reads the domains of this context's resources.
     */
    public static void init(@NonNull Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BelsatroSettings.context = appContext;
        instance = new BelsatroSettings(appContext);
        configSettings = new BelsatroConfigSettings(appContext);
        BelsatroRealm.init(appContext);
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static BelsatroSettings getInstance() {
        return instance;
    }

    public static BelsatroStartSettings start() {
        return startSettings;
    }

    public static BelsatroConfigSettings config() {
        return configSettings;
    }

    public static BelsatroUserSettings user() {
        return userSettings;
    }

    public static BelsatroFactorySettings factory() {
        return factorySettings;
    }

    public static BelsatroImageSettings image() {
        return imageSettings;
    }

    public boolean loadBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void storeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int loadInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void storeInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Nullable
    public String loadString(String key, @Nullable String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * A null value removes the key, so loadString then gives its default.
     */
    public void storeString(String key, @Nullable String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A copy; changing it does not change the stored set.
     */
    @NonNull
    Set<String> loadStringSet(String key) {
        return new HashSet<>(preferences.getStringSet(key, Collections.emptySet()));
    }

    void storeStringSet(String key, Set<String> values) {
        preferences.edit().putStringSet(key, new HashSet<>(values)).apply();
    }
}
