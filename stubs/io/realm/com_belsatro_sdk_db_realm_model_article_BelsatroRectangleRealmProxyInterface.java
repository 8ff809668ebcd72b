package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.article.BelsatroRectangle}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxyInterface {
    int realmGet$bottom();
    int realmGet$left();
    int realmGet$right();
    int realmGet$top();
    void realmSet$bottom(int value);
    void realmSet$left(int value);
    void realmSet$right(int value);
    void realmSet$top(int value);
}
