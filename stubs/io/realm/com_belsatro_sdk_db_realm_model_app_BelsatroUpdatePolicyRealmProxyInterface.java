package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxyInterface {
    com.belsatro.sdk.db.realm.model.article.BelsatroArticleData realmGet$article();
    String realmGet$policy();
    String realmGet$title();
    void realmSet$article(com.belsatro.sdk.db.realm.model.article.BelsatroArticleData value);
    void realmSet$policy(String value);
    void realmSet$title(String value);
}
