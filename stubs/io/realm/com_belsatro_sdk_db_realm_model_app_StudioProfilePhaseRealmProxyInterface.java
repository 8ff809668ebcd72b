package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.app.StudioProfilePhase}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxyInterface {
    com.belsatro.sdk.db.realm.model.article.BelsatroArticleData realmGet$article();
    String realmGet$bottom_text();
    String realmGet$description();
    boolean realmGet$is_powered_by_belsatro();
    String realmGet$powered_by_belsatro_link();
    com.belsatro.sdk.db.realm.model.article.BelsatroStyle realmGet$style();
    String realmGet$title();
    void realmSet$article(com.belsatro.sdk.db.realm.model.article.BelsatroArticleData value);
    void realmSet$bottom_text(String value);
    void realmSet$description(String value);
    void realmSet$is_powered_by_belsatro(boolean value);
    void realmSet$powered_by_belsatro_link(String value);
    void realmSet$style(com.belsatro.sdk.db.realm.model.article.BelsatroStyle value);
    void realmSet$title(String value);
}
