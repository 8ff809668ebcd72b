/*
 * Holds one section of the account screens as a Realm object: title, description, bottom text, a
 * boolean flag with a link string, a BelsatroStyle and a BelsatroArticleData. readProfilePhase has
 * a Gson instance from BelsatroRealm fill a new unmanaged object from the JSON. It then replaces
 * article and style with copies stored in the Realm. StudioAppProfile calls it for its login,
 * register and profile sections and copies the returned phase into the Realm itself.
 */
package com.belsatro.sdk.db.realm.model.app;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.stream.JsonReader;

@Keep
public class StudioProfilePhase extends RealmObject
        implements com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxyInterface {

    private BelsatroArticleData article;
    private String bottom_text;
    private String description;
    private boolean is_powered_by_belsatro;
    private String powered_by_belsatro_link;
    private BelsatroStyle style;
    private String title;

    public StudioProfilePhase() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Converts the argument with BelsatroUtil.api().readJsonObject, then parses it like the
     * overload below.
     */
    public static StudioProfilePhase readProfilePhase(Realm realm, @Nullable JsonReader jsonElement) {
        // If the conversion yields null, the JsonObject overload returns null.
        return readProfilePhase(realm, BelsatroUtil.api().readJsonObject(jsonElement));
    }

    public BelsatroArticleData getArticle() {
        return realmGet$article();
    }

    public String getBottom_text() {
        return realmGet$bottom_text();
    }

    public String getDescription() {
        return realmGet$description();
    }

    /**
     * Uses a get prefix, unlike StudioAppProfile's isIs_ flag getters.
     */
    public boolean getIs_powered_by_belsatro() {
        return realmGet$is_powered_by_belsatro();
    }

    public String getPowered_by_belsatro_link() {
        return realmGet$powered_by_belsatro_link();
    }

    public BelsatroStyle getStyle() {
        return realmGet$style();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setArticle(BelsatroArticleData article) {
        realmSet$article(article);
    }

    public void setBottom_text(String bottom_text) {
        realmSet$bottom_text(bottom_text);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * The parameter name differs from the field, but the value goes straight to
     * realmSet$is_powered_by_belsatro.
     */
    public void setIs_powered_by_belsatro(boolean is_poweredByBelsatro) {
        realmSet$is_powered_by_belsatro(is_poweredByBelsatro);
    }

    public void setPowered_by_belsatro_link(String powered_by_belsatro_link) {
        realmSet$powered_by_belsatro_link(powered_by_belsatro_link);
    }

    public void setStyle(BelsatroStyle style) {
        realmSet$style(style);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Returns null for a null argument. Other keys come only from the Gson pass, and only article
     * and style are handled again in the loop.
     */
    public static StudioProfilePhase readProfilePhase(Realm realm, @Nullable JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // The Gson pass gives an unmanaged phase. When this runs from
        // StudioAppProfile.readAppProfile, that caller then copies the phase into the Realm.
        StudioProfilePhase profilePhase = BelsatroRealm.getRealmSkippingGsonParser().fromJson(jsonObject,
                StudioProfilePhase.class);

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            switch (entry.getKey()) {
                // The value must be a JSON object. A JSON null or a primitive makes
                // getAsJsonObject throw, which ends the parse.
                case "article":
                    // copyToRealmOrUpdate replaces a stored article that shares the parsed
                    // article's primary key instead of adding a second one, and it needs an open
                    // write transaction.
                    profilePhase.setArticle(realm.copyToRealmOrUpdate(
                            BelsatroArticleData.readSingleArticle(realm, entry.getValue().getAsJsonObject())
                    ));
                    break;

                case "style":
                    // copyToRealm adds a new style row on every parse, even if an equal style is
                    // already stored, and a JSON null here also throws.
                    profilePhase.setStyle(realm.copyToRealm(
                            BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject())
                    ));
                    break;
            }
        }

        // At this point only article and style are managed; the phase itself is not.
        return profilePhase;
    }

    /**
     * The realmGet$ and realmSet$ pairs back the public accessors. Realm's proxy subclass
     * overrides them, while unmanaged instances use the plain fields.
     */
    @Override
    public BelsatroArticleData realmGet$article() {
        return article;
    }

    @Override
    public String realmGet$bottom_text() {
        return bottom_text;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public boolean realmGet$is_powered_by_belsatro() {
        return is_powered_by_belsatro;
    }

    @Override
    public String realmGet$powered_by_belsatro_link() {
        return powered_by_belsatro_link;
    }

    @Override
    public BelsatroStyle realmGet$style() {
        return style;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$article(BelsatroArticleData article) {
        this.article = article;
    }

    @Override
    public void realmSet$bottom_text(String bottom_text) {
        this.bottom_text = bottom_text;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$is_powered_by_belsatro(boolean is_powered_by_belsatro) {
        this.is_powered_by_belsatro = is_powered_by_belsatro;
    }

    @Override
    public void realmSet$powered_by_belsatro_link(String powered_by_belsatro_link) {
        this.powered_by_belsatro_link = powered_by_belsatro_link;
    }

    @Override
    public void realmSet$style(BelsatroStyle style) {
        this.style = style;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

}
