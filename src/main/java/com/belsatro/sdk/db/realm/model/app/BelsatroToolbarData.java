package com.belsatro.sdk.db.realm.model.app;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.stream.JsonReader;

/**
 * Container for holding the data used to populate the toolbar.
 */
@Keep
public class BelsatroToolbarData extends RealmObject
        implements com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxyInterface {

    /**
     * These fields are read and written only through the realmGet$/realmSet$ methods below. A
     * Realm proxy subclass can override those methods to serve managed data instead of the fields.
     */
    private String title;
    private String subtitle;
    private BelsatroImageData image;
    private BelsatroStyle style;

    /**
     * Only a Realm proxy subclass gets its object context injected here. An instance made with new
     * stays unmanaged and skips this step.
     */
    public BelsatroToolbarData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * @return the toolbar image
     */
    @Nullable
    public BelsatroImageData getImage() {
        return realmGet$image();
    }

    /**
     * @return a container for overriding the toolbar colors
     */
    @Nullable
    public BelsatroStyle getStyle() {
        return realmGet$style();
    }

    /**
     * @return the toolbar subtitle string
     */
    @Nullable
    public String getSubtitle() {
        return realmGet$subtitle();
    }

    /**
     * @return the toolbar title string
     */
    @Nullable
    public String getTitle() {
        return realmGet$title();
    }

    /**
     * @param image the toolbar image to override
     */
    public void setImage(@Nullable BelsatroImageData image) {
        realmSet$image(image);
    }

    /**
     * @param style the colors to override
     */
    public void setStyle(@Nullable BelsatroStyle style) {
        realmSet$style(style);
    }

    /**
     * @param subtitle the toolbar subtitle to override
     */
    public void setSubtitle(@Nullable String subtitle) {
        realmSet$subtitle(subtitle);
    }

    /**
     * @param title the toolbar title to override
     */
    public void setTitle(@Nullable String title) {
        realmSet$title(title);
    }

    /**
     * Parses the given GSON {@link JsonReader} into a {@link
     * BelsatroToolbarData} object.
     *
     * @param realm      the {@link io.realm.Realm} in which to create BelsatroToolbarData
     * @param jsonObject the json object
     * @return a {@link BelsatroToolbarData} object
     */
    @Nullable
    public static BelsatroToolbarData readToolbarData(Realm realm, @Nullable JsonReader jsonObject) {
        // Converts the argument with BelsatroUtil.api().readJsonObject, then parses the result
        // exactly like the overload below.
        return readToolbarData(realm, BelsatroUtil.api().readJsonObject(jsonObject));
    }

    /**
     * Parses the given GSON {@link JsonObject} into a {@link
     * BelsatroToolbarData} object.
     *
     * @param realm      the {@link io.realm.Realm} in which to create BelsatroToolbarData
     * @param jsonObject the json object
     * @return a {@link BelsatroToolbarData} object
     */
    @Nullable
    public static BelsatroToolbarData readToolbarData(Realm realm, @Nullable JsonObject jsonObject) {
        // A null object gives null rather than an empty toolbar.
        if (jsonObject == null)
            return null;

        // The result is created with new and is not added to the realm here. Only the nested image
        // and style are written to the realm.
        BelsatroToolbarData toolbarData = new BelsatroToolbarData();

        // Keys not listed below are ignored, and a missing key leaves its field null.
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            switch (entry.getKey()) {
                case "title":
                    toolbarData.setTitle(entry.getValue().getAsString());
                    break;
                case "subtitle":
                    toolbarData.setSubtitle(entry.getValue().getAsString());
                    break;
                case "image":
                    // copyToRealmOrUpdate and copyToRealm both need a write transaction open on
                    // realm. Callers must therefore parse inside one whenever the JSON has an
                    // image or style.
                    toolbarData.setImage(realm.copyToRealmOrUpdate(BelsatroImageData.readSingleImage(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "style":
                    // The style goes through copyToRealm, not copyToRealmOrUpdate, so it is
                    // inserted as a new object instead of updating an existing one.
                    toolbarData.setStyle(realm.copyToRealm(BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject())));
                    break;
            }
        }

        return toolbarData;
    }

    @Override
    public BelsatroImageData realmGet$image() {
        return image;
    }

    @Override
    public BelsatroStyle realmGet$style() {
        return style;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$image(BelsatroImageData image) {
        this.image = image;
    }

    @Override
    public void realmSet$style(BelsatroStyle style) {
        this.style = style;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

}
