/*
 * Pairs a realmGet$ and realmSet$ accessor for each stored style field: colors and names as
 * strings, sizes as int, scale as double, and three BelsatroRectangle links.
 */
package io.realm;

/**
 * Stand-in for Realm Java: the accessor interface that Realm's annotation processor generates for
 * {@code com.belsatro.sdk.db.realm.model.article.BelsatroStyle}. The model implements it with plain field access.
 */
public interface com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxyInterface {
    String realmGet$background_color();
    com.belsatro.sdk.db.realm.model.BelsatroImageData realmGet$background_image();
    com.belsatro.sdk.db.realm.model.article.BelsatroRectangle realmGet$corner_radiuses();
    int realmGet$elevation();
    String realmGet$gravity();
    int realmGet$height();
    String realmGet$icon_tint();
    String realmGet$image_crop();
    String realmGet$image_style();
    com.belsatro.sdk.db.realm.model.article.BelsatroRectangle realmGet$margin();
    String realmGet$modifier();
    com.belsatro.sdk.db.realm.model.article.BelsatroRectangle realmGet$padding();
    String realmGet$primary_color();
    double realmGet$scale();
    String realmGet$secondary_color();
    int realmGet$size();
    String realmGet$text_color();
    String realmGet$text_font();
    int realmGet$text_size();
    String realmGet$text_style();
    int realmGet$width();
    void realmSet$background_color(String value);
    void realmSet$background_image(com.belsatro.sdk.db.realm.model.BelsatroImageData value);
    void realmSet$corner_radiuses(com.belsatro.sdk.db.realm.model.article.BelsatroRectangle value);
    void realmSet$elevation(int value);
    void realmSet$gravity(String value);
    void realmSet$height(int value);
    void realmSet$icon_tint(String value);
    void realmSet$image_crop(String value);
    void realmSet$image_style(String value);
    void realmSet$margin(com.belsatro.sdk.db.realm.model.article.BelsatroRectangle value);
    void realmSet$modifier(String value);
    void realmSet$padding(com.belsatro.sdk.db.realm.model.article.BelsatroRectangle value);
    void realmSet$primary_color(String value);
    void realmSet$scale(double value);
    void realmSet$secondary_color(String value);
    void realmSet$size(int value);
    void realmSet$text_color(String value);
    void realmSet$text_font(String value);
    void realmSet$text_size(int value);
    void realmSet$text_style(String value);
    void realmSet$width(int value);
}
