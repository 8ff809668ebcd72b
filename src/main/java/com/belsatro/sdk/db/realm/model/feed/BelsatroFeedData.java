/*
 * Maps a feed's server JSON onto a Realm-stored feed record and gives typed access to its fields.
 * parseSingleFeed reads the feed_key and loads any stored record with that key, or starts a new
 * unmanaged one. It then walks every JSON entry and writes the matching field, handing nested
 * follow, style, article, ad and first-page objects to their own readers and copying them into the
 * same Realm. getFeedData looks up a stored record by key. Every copyToRealm call, and every
 * setter on a stored record, needs an open Realm write transaction.
 */
package com.belsatro.sdk.db.realm.model.feed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.db.realm.model.app.BelsatroFollowData;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.stream.JsonReader;

public class BelsatroFeedData extends RealmObject implements DataUpdateInterface {
    private static final String TAG = "BelsatroFeedData";

    public static final int DEFAULT_DIVIDER_HEIGHT = -1;

    @PrimaryKey private String feed_key;
    private String title;
    /**
     * Kept as raw JSON text; getCustom_data parses it again on each call.
     */
    private String custom_data;
    private BelsatroFollowData follow;
    private BelsatroFeedPageData first_page;
    private BelsatroStyle style;
    private BelsatroArticleData header_article;
    private BelsatroArticleData footer_article;
    private BelsatroAdData ad;
    private int divider_height;
    private int total_count;
    private int total_pages;
    private boolean is_followable;
    private boolean is_push_enabled;
    private Date updated;
    /**
     * Local time of the last parse that applied server data; parseSingleFeed sets it, and it is
     * never read from the JSON.
     */
    private Date internalUpdateTime;
    private String internal_owner;
    private Date firebaseDataUpdate;

    /**
     * Returns the first stored feed whose key equals feedKey, or null when none is stored; the
     * result is a live Realm object tied to realm's thread.
     */
    public static BelsatroFeedData getFeedData(Realm realm, String feedKey) {
        return realm.where(BelsatroFeedData.class).equalTo("feed_key", feedKey).findFirst();
    }

    public BelsatroAdData getAd() {
        return ad;
    }

    public void setAd(BelsatroAdData ad) {
        this.ad = ad;
    }

    /**
     * Builds a fresh JSONObject from the stored text on each call, so edits to the returned object
     * are not saved. It returns null when nothing is stored, and also when the text is not valid
     * JSON: for example, "{a:" logs a warning and yields null.
     */
    public JSONObject getCustom_data() {
        try {
            return custom_data == null ? null : new JSONObject(custom_data);
        } catch (JSONException e) {
            QLog.w(TAG, "Unable to make custom data JSON");
            return null;
        }
    }

    public void setCustom_data(String custom_data) {
        this.custom_data = custom_data;
    }

    public int getDivider_height() {
        return divider_height;
    }

    public void setDivider_height(int divider_height) {
        this.divider_height = divider_height;
    }

    public String getFeed_key() {
        return feed_key;
    }

    public void setFeed_key(String feed_key) {
        this.feed_key = feed_key;
    }

    public Date getFirebaseDataUpdate() {
        return firebaseDataUpdate;
    }

    public void setFirebaseDataUpdate(Date firebaseDataUpdate) {
        this.firebaseDataUpdate = firebaseDataUpdate;
    }

    public BelsatroFeedPageData getFirst_page() {
        return first_page;
    }

    public void setFirst_page(BelsatroFeedPageData first_page) {
        this.first_page = first_page;
    }

    public BelsatroFollowData getFollow() {
        return follow;
    }

    public void setFollow(BelsatroFollowData follow) {
        this.follow = follow;
    }

    public BelsatroArticleData getFooter_article() {
        return footer_article;
    }

    public void setFooter_article(BelsatroArticleData footer_article) {
        this.footer_article = footer_article;
    }

    public BelsatroArticleData getHeader_article() {
        return header_article;
    }

    public void setHeader_article(BelsatroArticleData header_article) {
        this.header_article = header_article;
    }

    @Override
    public Date getInternalUpdateTime() {
        return internalUpdateTime;
    }

    @Override
    public void setInternalUpdateTime(Date internalUpdateTime) {
        this.internalUpdateTime = internalUpdateTime;
    }

    public String getInternal_owner() {
        return internal_owner;
    }

    public void setInternal_owner(String internal_owner) {
        this.internal_owner = internal_owner;
    }

    public boolean isIs_followable() {
        return is_followable;
    }

    public void setIs_followable(boolean is_followable) {
        this.is_followable = is_followable;
    }

    public boolean isIs_push_enabled() {
        return is_push_enabled;
    }

    public void setIs_push_enabled(boolean is_push_enabled) {
        this.is_push_enabled = is_push_enabled;
    }

    public BelsatroStyle getStyle() {
        return style;
    }

    public void setStyle(BelsatroStyle style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    /**
     * Reads one JSON object from the stream through the API helper and passes it to the JsonObject
     * overload, so both overloads share the same rules.
     */
    @Nullable
    public static BelsatroFeedData parseSingleFeed(@NonNull Realm realm,
                                                   @NonNull JsonReader json) {
        return parseSingleFeed(realm, BelsatroUtil.api().readJsonObject(json));
    }

    @Nullable
    public static BelsatroFeedData parseSingleFeed(@NonNull Realm realm,
                                                   @Nullable JsonObject feedJson) {
        if (feedJson == null) return null;
        // Without a feed_key there is no primary key to match or create, so the feed is skipped
        // and null is returned.
        JsonElement feedKeyElement = feedJson.get("feed_key");
        if (feedKeyElement == null) return null;
        String feedKey = feedKeyElement.getAsString();
        BelsatroFeedData feedData = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroFeedData.class, feedKey);

        // A stored record is returned untouched when isOutdated reports it against the JSON's
        // updated value; otherwise it is refreshed in place. A missing record becomes a new
        // unmanaged object, which the caller must copy into Realm.
        if (feedData != null) {
            if (BelsatroRealmHelper.isOutdated(feedData, "updated", feedJson)) return feedData;
        } else {
            feedData = new BelsatroFeedData();
            feedData.setFeed_key(feedKey);
        }
        // Stamped before any field is parsed, so even JSON holding only feed_key marks the record
        // as processed now.
        feedData.setInternalUpdateTime(new Date());

        // These three links are cleared first, so a feed whose JSON drops ad, header_article or
        // footer_article loses the old link. Every other field keeps its previous value when its
        // key is absent.
        feedData.setAd(null); // default values
        feedData.setHeader_article(null); // default values
        feedData.setFooter_article(null); // default values

        // Keys not named in the switch are ignored. Each value must suit the Gson getAs call in
        // its case, since those calls throw on an incompatible value, such as an object under
        // title or "abc" under total_count.
        for (Map.Entry<String, JsonElement> element : feedJson.entrySet()) {
            String key = element.getKey();
            switch (key) {
                case "follow":
                    // copyToRealm inserts a new managed follow object; unlike the article and ad
                    // cases, it does not merge with a stored object by primary key.
                    feedData.setFollow(realm.copyToRealm(BelsatroFollowData.readFollow(realm, element.getValue().getAsJsonObject())));
                    break;
                case "divider_height":
                    feedData.setDivider_height(element.getValue().getAsInt());
                    break;
                case "title":
                    feedData.setTitle(element.getValue().getAsString());
                    break;
                case "total_count":
                    feedData.setTotal_count(element.getValue().getAsInt());
                    break;
                case "total_pages":
                    feedData.setTotal_pages(element.getValue().getAsInt());
                    break;
                case "is_followable":
                    feedData.setIs_followable(element.getValue().getAsBoolean());
                    break;
                case "is_push_enabled":
                    feedData.setIs_push_enabled(element.getValue().getAsBoolean());
                    break;
                case "updated":
                    // A JSON null or an empty string leaves the previous updated date in place
                    // instead of clearing it.
                    String updated = element.getValue().isJsonNull() ? null : element.getValue().getAsString();
                    if (!TextUtils.isEmpty(updated)) {
                        feedData.setUpdated(BelsatroUtil.time().parseServerTime(updated));
                    }
                    break;
                case "custom_data":
                    // The nested object is serialized back to text because the field is a String
                    // column.
                    feedData.setCustom_data(element.getValue().getAsJsonObject().toString());
                    break;
                case "style":
                    feedData.setStyle(realm.copyToRealm(BelsatroStyle.readStyle(realm, element.getValue().getAsJsonObject())));
                    break;
                case "header_article":
                    // copyToRealmOrUpdate merges the article with any stored article that has the
                    // same primary key, rather than adding a duplicate.
                    feedData.setHeader_article(realm.copyToRealmOrUpdate(BelsatroArticleData.readSingleArticle(realm, element.getValue().getAsJsonObject())));
                    break;
                case "footer_article":
                    feedData.setFooter_article(realm.copyToRealmOrUpdate(BelsatroArticleData.readSingleArticle(realm, element.getValue().getAsJsonObject())));
                    break;
                case "first_page":
                    BelsatroFeedPageData pageData = BelsatroFeedPageData.parseSinglePage(realm, element.getValue().getAsJsonObject());
                    // When the page JSON has no page_key, the page parser returns null and the
                    // previous first_page link is kept.
                    if (pageData != null) {
                        feedData.setFirst_page(realm.copyToRealmOrUpdate(pageData));
                    }
                    break;
                case "ad":
                    feedData.setAd(realm.copyToRealmOrUpdate(BelsatroAdData.readAdData(realm, element.getValue().getAsJsonObject())));
                    break;
            }
        }
        // When the feed was new, this object is still unmanaged and nothing about the feed itself
        // has been stored yet.
        return feedData;
    }
}
