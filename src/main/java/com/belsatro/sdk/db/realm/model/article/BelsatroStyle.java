/*
 * A Realm-stored style record for an article element, holding sizes, colors kept as hex strings,
 * text and image settings, three nested rectangles and an optional background image. The two
 * static builders turn a Gson JsonObject into an instance. readData returns a wholly unmanaged
 * object, while readStyle also copies the nested rectangles and image into a given Realm. getColor
 * turns a chosen color string into an int color. Each public getter and setter goes through a
 * realmGet$/realmSet$ method, so Realm's generated proxy subclass can swap plain field access for
 * database access on managed objects.
 */
package com.belsatro.sdk.db.realm.model.article;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import androidx.arch.core.util.Function;

public class BelsatroStyle extends RealmObject
        implements com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxyInterface {
    private static final String TAG = "BelsatroStyle";

    /**
     * Allowed string values for the gravity field. Nothing in this class checks a stored value
     * against them, so any string read from JSON is kept as is.
     */
    public interface BelsatroGravity {
        String START = "start";
        String END = "end";
        String TOP = "top";
        String BOTTOM = "bottom";
        String CENTER = "center";
        String LEFT = "left";
        String RIGHT = "right";
        String CENTER_HORIZONTAL = "center_horizontal";
        String CENTER_VERTICAL = "center_vertical";
    }

    /**
     * Allowed string values for text_style. Like the other constant groups here, they are plain
     * strings compared by callers.
     */
    public interface BelsatroTextStyle {
        String NORMAL = "normal";
        String BOLD = "bold";
        String ITALIC = "italic";
    }

    public interface BelsatroTextType {
        String DEFAULT = "default";
        String SERIF = "serif";
        String MONO = "mono";
        String SANS_SERIF = "sans_serif";
    }

    /**
     * String values for image_crop, named after common image scale types.
     */
    public interface BelsatroImageCrop {
        String FIT_CENTER = "fit_center";
        String FIT_START = "fit_start";
        String FIT_END = "fit_end";
        String CENTER_CROP = "center_crop";
        String CENTER_INSIDE = "center_inside";
    }

    /**
     * String values for image_style.
     */
    public interface BelsatroImageStyle {
        String CIRCLE_MODIFIER = "circle_modifier";
        String SQUARE_MODIFIER = "square_modifier";
    }

    /**
     * Primitive fields stay 0, and scale stays 0.0, when the JSON has no such key, so a stored 0
     * cannot be told apart from a missing value.
     */
    private int height, width, size, elevation, text_size;
    private double scale;
    /**
     * Color fields hold hex strings, not ints. They become int colors only through getColor.
     */
    private String gravity, primary_color, secondary_color, background_color, text_style, text_color, text_font, modifier, image_crop, image_style, icon_tint;
    // Container style values
    private BelsatroRectangle margin, padding, corner_radiuses;
    // Background image
    private BelsatroImageData background_image;

    /**
     * When Realm builds its generated proxy subclass, the object context is injected here. A plain
     * new BelsatroStyle() skips this branch and stays unmanaged.
     */
    public BelsatroStyle() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Same as the three-argument form with a default of 0, which as an Android ARGB int is fully
     * transparent black.
     */
    public static int getColor(BelsatroStyle style, Function<BelsatroStyle, String> getColorMethod) {
        return getColor(style, getColorMethod, 0);
    }

    /**
     * The function picks which color field to read, so one method serves all of them. Example:
     * getColor(style, BelsatroStyle::getText_color, Color.BLACK) returns Color.BLACK when style or
     * the function is null, or when text_color is null or "". Otherwise it returns the int
     * produced by hexToColor.
     */
    public static int getColor(BelsatroStyle style, Function<BelsatroStyle, String> getColorMethod, int def) {
        if (style == null || getColorMethod == null) {
            return def;
        }
        String colorHexString = getColorMethod.apply(style);
        if (TextUtils.isEmpty(colorHexString)) {
            return def;
        }
        return BelsatroUtil.color().hexToColor(colorHexString);
    }

    /**
     * Builds an unmanaged style. Nothing in this method touches a Realm, so the result and its
     * nested objects can be used without a transaction. A null object gives null.
     */
    public static BelsatroStyle readData(JsonObject obj) {
        if (obj == null) return null;
        Gson parser = BelsatroRealm.getRealmSkippingGsonParser();
        // Let gSon do the object conversions
        BelsatroStyle style = parser.fromJson(obj, BelsatroStyle.class);
        // Gson has already filled the flat fields. The loop then looks only at four keys and
        // ignores all others, and its setters replace whatever Gson put in the nested fields.
        Set<Map.Entry<String, JsonElement>> entries = obj.entrySet();
        // Nested objects are read separately
        for (Map.Entry<String, JsonElement> entry : entries) {
            String key = entry.getKey();
            switch (key) {
                case "corner_radiuses":
                    // A key given with a JSON null value leaves the rectangle set to null.
                    style.setCorner_radiuses(parser.fromJson(entry.getValue(), BelsatroRectangle.class));
                    break;
                case "margin":
                    style.setMargin(parser.fromJson(entry.getValue(), BelsatroRectangle.class));
                    break;
                case "padding":
                    style.setPadding(parser.fromJson(entry.getValue(), BelsatroRectangle.class));
                    break;
                case "background_image":
                    // The image goes through BelsatroImageData.readData rather than the parser, so
                    // it gets that class's own reading.
                    BelsatroImageData backgroundImage = BelsatroImageData.readData(entry.getValue().getAsJsonObject());
                    style.setBackground_image(backgroundImage);
                    break;
            }
        }
        return style;
    }

    /**
     * Turns the source into a JsonObject and delegates to the overload below, including its
     * null handling.
     */
    public static BelsatroStyle readStyle(Realm realm, com.google.gson.stream.JsonReader obj) {
        return readStyle(realm, BelsatroUtil.api().readJsonObject(obj));
    }


    /**
     * Builds the style itself unmanaged but makes every nested object managed, so the caller must
     * still copy or attach the returned style. copyToRealm can only run inside a Realm write
     * transaction, so this must be called inside one whenever the JSON has a nested key. A null
     * object gives null before any Realm work.
     */
    public static BelsatroStyle readStyle(Realm realm, JsonObject obj) {
        if (obj == null) return null;
        Gson parser = BelsatroRealm.getRealmSkippingGsonParser();
        // Let gSon do the object conversions
        BelsatroStyle style = parser.fromJson(obj, BelsatroStyle.class);
        // The loop follows the same key order and rules as readData. The difference is that each
        // nested value is handed to the Realm before it is stored on the style.
        Set<Map.Entry<String, JsonElement>> entries = obj.entrySet();
        // Nested objects are read separately and copied to realm
        for (Map.Entry<String, JsonElement> entry : entries) {
            String key = entry.getKey();
            switch (key) {
                case "corner_radiuses":
                    // copyToRealm adds a new rectangle on each call, so reading the same JSON
                    // twice stores two copies. Realm rejects a null argument, so a corner_radiuses
                    // key with a JSON null value fails here rather than leaving the field null.
                    style.setCorner_radiuses(realm.copyToRealm(parser.fromJson(entry.getValue(), BelsatroRectangle.class)));
                    break;
                case "margin":
                    style.setMargin(realm.copyToRealm(parser.fromJson(entry.getValue(), BelsatroRectangle.class)));
                    break;
                case "padding":
                    style.setPadding(realm.copyToRealm(parser.fromJson(entry.getValue(), BelsatroRectangle.class)));
                    break;
                case "background_image":
                    // readSingleImage receives the Realm. A null result is skipped, so the field
                    // keeps whatever Gson set earlier instead of being cleared.
                    BelsatroImageData backgroundImage = BelsatroImageData.readSingleImage(realm, entry.getValue().getAsJsonObject());
                    if (backgroundImage != null) {
                        // copyToRealmOrUpdate replaces a stored image with the same primary key
                        // instead of adding a second one. Realm requires BelsatroImageData to have
                        // a primary key for this call.
                        style.setBackground_image(realm.copyToRealmOrUpdate(backgroundImage));
                    }
                    break;
            }
        }
        return style;
    }

    /*
        Getters
     */

    public int getHeight() {
        // Every getter reads through its realmGet$ method instead of the field, so on a managed
        // proxy the value comes from the database. The field of a managed object is not kept up to
        // date.
        return realmGet$height();
    }

    public String getGravity() {
        return realmGet$gravity();
    }

    public String getPrimary_color() {
        return realmGet$primary_color();
    }

    public String getSecondary_color() {
        return realmGet$secondary_color();
    }

    public int getWidth() {
        return realmGet$width();
    }

    public int getSize() {
        return realmGet$size();
    }

    public int getElevation() {
        return realmGet$elevation();
    }

    public double getScale() {
        return realmGet$scale();
    }

    public String getBackground_color() {
        return realmGet$background_color();
    }

    public String getText_style() {
        return realmGet$text_style();
    }

    public String getText_color() {
        return realmGet$text_color();
    }

    public String getText_font() {
        return realmGet$text_font();
    }

    public int getText_size() {
        return realmGet$text_size();
    }

    public BelsatroRectangle getMargin() {
        return realmGet$margin();
    }

    public BelsatroRectangle getPadding() {
        return realmGet$padding();
    }

    public BelsatroRectangle getCorner_radiuses() {
        return realmGet$corner_radiuses();
    }

    public BelsatroImageData getBackground_image() {
        return realmGet$background_image();
    }

    public String getModifier() {
        return realmGet$modifier();
    }

    public String getImage_crop() {
        return realmGet$image_crop();
    }

    public String getImage_style() {
        return realmGet$image_style();
    }


    public String getIcon_tint() {
        return realmGet$icon_tint();
    }

    /*
        Setters
     */

    public void setSize(int size) {
        // Every setter writes through its realmSet$ method. On a managed object this needs an open
        // Realm write transaction. On an unmanaged one it just sets the field.
        realmSet$size(size);
    }

    public void setText_size(int text_size) {
        realmSet$text_size(text_size);
    }

    public void setPrimary_color(String primary_color) {
        realmSet$primary_color(primary_color);
    }

    public void setSecondary_color(String secondary_color) {
        realmSet$secondary_color(secondary_color);
    }

    public void setGravity(String gravity) {
        realmSet$gravity(gravity);
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public void setElevation(int elevation) {
        realmSet$elevation(elevation);
    }

    public void setScale(double scale) {
        realmSet$scale(scale);
    }

    public void setBackground_color(String background_color) {
        realmSet$background_color(background_color);
    }

    public void setText_style(String text_style) {
        realmSet$text_style(text_style);
    }

    public void setText_font(String text_font) {
        realmSet$text_font(text_font);
    }

    public void setText_color(String text_color) {
        realmSet$text_color(text_color);
    }

    public void setMargin(BelsatroRectangle margin) {
        realmSet$margin(margin);
    }

    public void setPadding(BelsatroRectangle padding) {
        realmSet$padding(padding);
    }

    public void setCorner_radiuses(BelsatroRectangle corner_radiuses) {
        realmSet$corner_radiuses(corner_radiuses);
    }

    public void setBackground_image(BelsatroImageData background_image) {
        realmSet$background_image(background_image);
    }

    public void setModifier(String modifier) {
        realmSet$modifier(modifier);
    }

    public void setImage_crop(String image_crop) {
        realmSet$image_crop(image_crop);
    }

    public void setImage_style(String image_style) {
        realmSet$image_style(image_style);
    }


    public void setIcon_tint(String icon_tint) {
        realmSet$icon_tint(icon_tint);
    }

    /*
        Realm field accessors
     */

    @Override
    public String realmGet$background_color() {
        // The realmGet$/realmSet$ bodies below only touch the fields, which is the behavior of an
        // unmanaged instance. Realm's proxy subclass overrides each one for managed instances.
        return background_color;
    }

    @Override
    public BelsatroImageData realmGet$background_image() {
        return background_image;
    }

    @Override
    public BelsatroRectangle realmGet$corner_radiuses() {
        return corner_radiuses;
    }

    @Override
    public int realmGet$elevation() {
        return elevation;
    }

    @Override
    public String realmGet$gravity() {
        return gravity;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public String realmGet$icon_tint() {
        return icon_tint;
    }

    @Override
    public String realmGet$image_crop() {
        return image_crop;
    }

    @Override
    public String realmGet$image_style() {
        return image_style;
    }

    @Override
    public BelsatroRectangle realmGet$margin() {
        return margin;
    }

    @Override
    public String realmGet$modifier() {
        return modifier;
    }

    @Override
    public BelsatroRectangle realmGet$padding() {
        return padding;
    }

    @Override
    public String realmGet$primary_color() {
        return primary_color;
    }

    @Override
    public double realmGet$scale() {
        return scale;
    }

    @Override
    public String realmGet$secondary_color() {
        return secondary_color;
    }

    @Override
    public int realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$text_color() {
        return text_color;
    }

    @Override
    public String realmGet$text_font() {
        return text_font;
    }

    @Override
    public int realmGet$text_size() {
        return text_size;
    }

    @Override
    public String realmGet$text_style() {
        return text_style;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    /**
     * Setters store references as given, so a rectangle or image passed in is shared, not copied,
     * while the style is unmanaged.
     */
    @Override
    public void realmSet$background_color(String background_color) {
        this.background_color = background_color;
    }

    @Override
    public void realmSet$background_image(BelsatroImageData background_image) {
        this.background_image = background_image;
    }

    @Override
    public void realmSet$corner_radiuses(BelsatroRectangle corner_radiuses) {
        this.corner_radiuses = corner_radiuses;
    }

    @Override
    public void realmSet$elevation(int elevation) {
        this.elevation = elevation;
    }

    @Override
    public void realmSet$gravity(String gravity) {
        this.gravity = gravity;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$icon_tint(String icon_tint) {
        this.icon_tint = icon_tint;
    }

    @Override
    public void realmSet$image_crop(String image_crop) {
        this.image_crop = image_crop;
    }

    @Override
    public void realmSet$image_style(String image_style) {
        this.image_style = image_style;
    }

    @Override
    public void realmSet$margin(BelsatroRectangle margin) {
        this.margin = margin;
    }

    @Override
    public void realmSet$modifier(String modifier) {
        this.modifier = modifier;
    }

    @Override
    public void realmSet$padding(BelsatroRectangle padding) {
        this.padding = padding;
    }

    @Override
    public void realmSet$primary_color(String primary_color) {
        this.primary_color = primary_color;
    }

    @Override
    public void realmSet$scale(double scale) {
        this.scale = scale;
    }

    @Override
    public void realmSet$secondary_color(String secondary_color) {
        this.secondary_color = secondary_color;
    }

    @Override
    public void realmSet$size(int size) {
        this.size = size;
    }

    @Override
    public void realmSet$text_color(String text_color) {
        this.text_color = text_color;
    }

    @Override
    public void realmSet$text_font(String text_font) {
        this.text_font = text_font;
    }

    @Override
    public void realmSet$text_size(int text_size) {
        this.text_size = text_size;
    }

    @Override
    public void realmSet$text_style(String text_style) {
        this.text_style = text_style;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    /*
        Interfaces
    */
    public interface BelsatroTypefaceFactory {
        /**
         * Callers supply an implementation that maps a stored text_font string to a Typeface.
         * Nothing in this class calls it or decides what to do with unknown font names.
         */
        Typeface getTypeface(String get_text_font);
    }
}
