package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxyInterface {
    com.belsatro.sdk.db.realm.model.BelsatroImageData realmGet$image();
    com.belsatro.sdk.db.realm.model.article.BelsatroStyle realmGet$style();
    String realmGet$subtitle();
    String realmGet$title();
    void realmSet$image(com.belsatro.sdk.db.realm.model.BelsatroImageData value);
    void realmSet$style(com.belsatro.sdk.db.realm.model.article.BelsatroStyle value);
    void realmSet$subtitle(String value);
    void realmSet$title(String value);
}
