/*
 * Pairs a realmGet$ and realmSet$ accessor for each stored profile field, including the three
 * StudioProfilePhase links and the raw RealmList of auth methods.
 */
package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.app.StudioAppProfile}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxyInterface {
    String realmGet$alt_provider_id();
    RealmList realmGet$auth_methods();
    String realmGet$firebase_project_key();
    String realmGet$initial_form();
    boolean realmGet$is_age_enabled();
    boolean realmGet$is_city_enabled();
    boolean realmGet$is_forgot_your_password_enabled();
    boolean realmGet$is_gender_enabled();
    boolean realmGet$is_logout_enabled();
    boolean realmGet$is_name_enabled();
    boolean realmGet$is_profile_enabled();
    boolean realmGet$is_profile_image_enabled();
    com.belsatro.sdk.db.realm.model.app.StudioProfilePhase realmGet$login();
    com.belsatro.sdk.db.realm.model.app.StudioProfilePhase realmGet$profile();
    String realmGet$profile_type();
    String realmGet$provider_key();
    com.belsatro.sdk.db.realm.model.app.StudioProfilePhase realmGet$register();
    void realmSet$alt_provider_id(String value);
    void realmSet$auth_methods(RealmList value);
    void realmSet$firebase_project_key(String value);
    void realmSet$initial_form(String value);
    void realmSet$is_age_enabled(boolean value);
    void realmSet$is_city_enabled(boolean value);
    void realmSet$is_forgot_your_password_enabled(boolean value);
    void realmSet$is_gender_enabled(boolean value);
    void realmSet$is_logout_enabled(boolean value);
    void realmSet$is_name_enabled(boolean value);
    void realmSet$is_profile_enabled(boolean value);
    void realmSet$is_profile_image_enabled(boolean value);
    void realmSet$login(com.belsatro.sdk.db.realm.model.app.StudioProfilePhase value);
    void realmSet$profile(com.belsatro.sdk.db.realm.model.app.StudioProfilePhase value);
    void realmSet$profile_type(String value);
    void realmSet$provider_key(String value);
    void realmSet$register(com.belsatro.sdk.db.realm.model.app.StudioProfilePhase value);
}
