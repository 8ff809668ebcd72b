package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.article.SlidesData}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxyInterface {
    int realmGet$duration();
    boolean realmGet$is_show_balls();
    void realmSet$duration(int value);
    void realmSet$is_show_balls(boolean value);
}
