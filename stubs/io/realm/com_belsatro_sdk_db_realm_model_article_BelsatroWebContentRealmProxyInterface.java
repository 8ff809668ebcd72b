package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.article.BelsatroWebContent}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxyInterface {
    com.belsatro.sdk.db.realm.model.article.BelsatroWebControls realmGet$controls();
    String realmGet$custom_data();
    String realmGet$embed();
    java.util.Date realmGet$internalUpdateTime();
    boolean realmGet$is_open_in_browser();
    com.belsatro.sdk.db.realm.model.article.BelsatroStyle realmGet$style();
    String realmGet$url();
    String realmGet$web_data_key();
    void realmSet$controls(com.belsatro.sdk.db.realm.model.article.BelsatroWebControls value);
    void realmSet$custom_data(String value);
    void realmSet$embed(String value);
    void realmSet$internalUpdateTime(java.util.Date value);
    void realmSet$is_open_in_browser(boolean value);
    void realmSet$style(com.belsatro.sdk.db.realm.model.article.BelsatroStyle value);
    void realmSet$url(String value);
    void realmSet$web_data_key(String value);
}
