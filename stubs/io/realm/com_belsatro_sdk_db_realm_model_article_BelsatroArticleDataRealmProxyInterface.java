/*
 * Pairs a realmGet$ and realmSet$ accessor for each stored article field, with both field lists
 * typed as raw RealmList and times as Date.
 */
package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.article.BelsatroArticleData}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxyInterface {
    String realmGet$article_key();
    java.util.Date realmGet$created();
    String realmGet$custom_data();
    String realmGet$description();
    RealmList realmGet$fields();
    com.belsatro.sdk.db.realm.model.BelsatroImageData realmGet$image();
    String realmGet$image_id();
    java.util.Date realmGet$internalUpdateTime();
    com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData realmGet$navigation();
    com.belsatro.sdk.db.realm.model.article.BelsatroStyle realmGet$style();
    RealmList realmGet$thumbnail_fields();
    com.belsatro.sdk.db.realm.model.article.BelsatroStyle realmGet$thumbnail_style();
    String realmGet$title();
    java.util.Date realmGet$updated();
    void realmSet$article_key(String value);
    void realmSet$created(java.util.Date value);
    void realmSet$custom_data(String value);
    void realmSet$description(String value);
    void realmSet$fields(RealmList value);
    void realmSet$image(com.belsatro.sdk.db.realm.model.BelsatroImageData value);
    void realmSet$image_id(String value);
    void realmSet$internalUpdateTime(java.util.Date value);
    void realmSet$navigation(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData value);
    void realmSet$style(com.belsatro.sdk.db.realm.model.article.BelsatroStyle value);
    void realmSet$thumbnail_fields(RealmList value);
    void realmSet$thumbnail_style(com.belsatro.sdk.db.realm.model.article.BelsatroStyle value);
    void realmSet$title(String value);
    void realmSet$updated(java.util.Date value);
}
