package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxyInterface {
    com.belsatro.sdk.db.realm.model.article.BelsatroArticleData realmGet$footer();
    com.belsatro.sdk.db.realm.model.article.BelsatroArticleData realmGet$header();
    boolean realmGet$is_scroll();
    RealmList realmGet$nav_list();
    String realmGet$orientation();
    com.belsatro.sdk.db.realm.model.article.BelsatroStyle realmGet$style();
    void realmSet$footer(com.belsatro.sdk.db.realm.model.article.BelsatroArticleData value);
    void realmSet$header(com.belsatro.sdk.db.realm.model.article.BelsatroArticleData value);
    void realmSet$is_scroll(boolean value);
    void realmSet$nav_list(RealmList value);
    void realmSet$orientation(String value);
    void realmSet$style(com.belsatro.sdk.db.realm.model.article.BelsatroStyle value);
}
