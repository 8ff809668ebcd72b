package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.app.BelsatroFollowData}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxyInterface {
    String realmGet$follow_text();
    com.belsatro.sdk.db.realm.model.article.BelsatroStyle realmGet$style();
    String realmGet$topic();
    String realmGet$unfollow_text();
    void realmSet$follow_text(String value);
    void realmSet$style(com.belsatro.sdk.db.realm.model.article.BelsatroStyle value);
    void realmSet$topic(String value);
    void realmSet$unfollow_text(String value);
}
