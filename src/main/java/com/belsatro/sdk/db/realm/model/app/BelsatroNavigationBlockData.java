/*
 * Describes a navigation block as a Realm model: optional header and footer articles, an ordered
 * list of navigation entries, a scroll flag, an orientation string and a style.
 * readNavigationBlock turns a Gson object into an unmanaged block whose nested parts are already
 * written into the given Realm. It hands each part to that type's own parser and then copies the
 * result in. Accessors delegate to the realmGet$/realmSet$ methods of the Realm proxy interface.
 */
package com.belsatro.sdk.db.realm.model.app;

import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BelsatroNavigationBlockData extends RealmObject
        implements com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxyInterface {

    private BelsatroArticleData footer;

    private BelsatroArticleData header;

    private boolean is_scroll;

    /**
     * Kept in JSON array order; stays null when the input has no nav_list key.
     */
    private RealmList<BelsatroNavigationData> nav_list;

    private String orientation;

    private BelsatroStyle style;

    public BelsatroNavigationBlockData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Must run inside a write transaction on realm, because every nested object is copied into it
     * as soon as it is parsed. Returns null for a null input and ignores unknown keys. A missing
     * is_scroll key leaves the flag false. The block itself is returned unmanaged, so storing it
     * is left to the caller.
     */
    public static BelsatroNavigationBlockData readNavigationBlock(Realm realm, JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        BelsatroNavigationBlockData model = new BelsatroNavigationBlockData();
        for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
            switch (entry.getKey()) {
                case "footer":
                    // copyToRealmOrUpdate updates an already stored article with the same primary
                    // key instead of inserting another one; the header below follows the same
                    // rule.
                    model.setFooter(realm.copyToRealmOrUpdate(BelsatroArticleData.readSingleArticle(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "header":
                    model.setHeader(realm.copyToRealmOrUpdate(BelsatroArticleData.readSingleArticle(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "is_scroll":
                    model.setIs_scroll(entry.getValue().getAsBoolean());
                    break;
                case "orientation":
                    model.setOrientation(entry.getValue().getAsString());
                    break;
                case "style":
                    // The style goes through copyToRealm, which inserts rather than updates.
                    model.setStyle(realm.copyToRealm(BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "nav_list":
                    // getAsJsonArray throws if nav_list is not an array; an empty array yields an
                    // empty list.
                    JsonArray navList = entry.getValue().getAsJsonArray();
                    RealmList<BelsatroNavigationData> realmNavList = new RealmList<>();
                    for (int i = 0; i < navList.size(); i++) {
                        // readNavigation has already stored the entry's icons and style;
                        // copyToRealm then stores the entry itself, and the managed copy it
                        // returns is what goes into the list.
                        realmNavList.add(realm.copyToRealm(BelsatroNavigationData.readNavigation(realm, navList.get(i).getAsJsonObject())));
                    }
                    model.setNav_list(realmNavList);
                    break;
            }
        }
        return model;
    }

    public BelsatroArticleData getFooter() {
        return realmGet$footer();
    }

    public BelsatroArticleData getHeader() {
        return realmGet$header();
    }

    public RealmList<BelsatroNavigationData> getNav_list() {
        return realmGet$nav_list();
    }

    public String getOrientation() {
        return realmGet$orientation();
    }

    public BelsatroStyle getStyle() {
        return realmGet$style();
    }

    public boolean isIs_scroll() {
        return realmGet$is_scroll();
    }

    public void setFooter(BelsatroArticleData footer) {
        realmSet$footer(footer);
    }

    public void setHeader(BelsatroArticleData header) {
        realmSet$header(header);
    }

    public void setIs_scroll(boolean is_scroll) {
        realmSet$is_scroll(is_scroll);
    }

    public void setNav_list(RealmList<BelsatroNavigationData> nav_list) {
        realmSet$nav_list(nav_list);
    }

    public void setOrientation(String orientation) {
        realmSet$orientation(orientation);
    }

    public void setStyle(BelsatroStyle style) {
        realmSet$style(style);
    }

    @Override
    public BelsatroArticleData realmGet$footer() {
        return footer;
    }

    @Override
    public BelsatroArticleData realmGet$header() {
        return header;
    }

    @Override
    public boolean realmGet$is_scroll() {
        return is_scroll;
    }

    @Override
    public RealmList realmGet$nav_list() {
        return nav_list;
    }

    @Override
    public String realmGet$orientation() {
        return orientation;
    }

    @Override
    public BelsatroStyle realmGet$style() {
        return style;
    }

    @Override
    public void realmSet$footer(BelsatroArticleData footer) {
        this.footer = footer;
    }

    @Override
    public void realmSet$header(BelsatroArticleData header) {
        this.header = header;
    }

    @Override
    public void realmSet$is_scroll(boolean is_scroll) {
        this.is_scroll = is_scroll;
    }

    @Override
    public void realmSet$nav_list(RealmList nav_list) {
        this.nav_list = nav_list;
    }

    @Override
    public void realmSet$orientation(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public void realmSet$style(BelsatroStyle style) {
        this.style = style;
    }
}
