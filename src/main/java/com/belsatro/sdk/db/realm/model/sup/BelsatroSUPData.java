package com.belsatro.sdk.db.realm.model.sup;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A place where users post (SUP), stored under its key. articleKey names the article that is the
 * template of a new post, pageKey the feed page that shows the posts.
 */
public class BelsatroSUPData extends RealmObject {

    @PrimaryKey
    @SerializedName("sup_key")
    private String key;
    @SerializedName("article_key")
    private String articleKey;
    @SerializedName("page_key")
    private String pageKey;

    public BelsatroSUPData() {
    }

    // Returns null when no SUP has this key.
    public static BelsatroSUPData getSup(Realm realm, String key) {
        return realm.where(BelsatroSUPData.class).equalTo("key", key).findFirst();
    }

    // Binds {"sup_key", "article_key", "page_key"}; the caller stores it with
    // copyToRealmOrUpdate. Null for null input or without sup_key.
    public static BelsatroSUPData readData(JsonObject json) {
        if (json == null || json.get("sup_key") == null) {
            return null;
        }
        return BelsatroRealm.getGsonParser().fromJson(json, BelsatroSUPData.class);
    }

    public String getKey() {
        return key;
    }

    public String getArticleKey() {
        return articleKey;
    }

    public String getPageKey() {
        return pageKey;
    }
}
