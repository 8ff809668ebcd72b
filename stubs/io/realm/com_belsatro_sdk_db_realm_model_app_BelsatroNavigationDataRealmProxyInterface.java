/*
 * Pairs a realmGet$ and realmSet$ accessor for each stored field of the navigation model, with
 * links typed as their model classes.
 */
package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxyInterface {
    com.belsatro.sdk.db.realm.model.BelsatroImageData realmGet$alt_icon();
    String realmGet$custom_data();
    String realmGet$error_internal_url();
    com.belsatro.sdk.db.realm.model.BelsatroImageData realmGet$icon();
    String realmGet$internal_url();
    boolean realmGet$is_close_current_screen();
    boolean realmGet$is_toolbar_hidden();
    String realmGet$screen_key();
    com.belsatro.sdk.db.realm.model.article.BelsatroStyle realmGet$style();
    String realmGet$target_frame_id();
    String realmGet$title();
    void realmSet$alt_icon(com.belsatro.sdk.db.realm.model.BelsatroImageData value);
    void realmSet$custom_data(String value);
    void realmSet$error_internal_url(String value);
    void realmSet$icon(com.belsatro.sdk.db.realm.model.BelsatroImageData value);
    void realmSet$internal_url(String value);
    void realmSet$is_close_current_screen(boolean value);
    void realmSet$is_toolbar_hidden(boolean value);
    void realmSet$screen_key(String value);
    void realmSet$style(com.belsatro.sdk.db.realm.model.article.BelsatroStyle value);
    void realmSet$target_frame_id(String value);
    void realmSet$title(String value);
}
