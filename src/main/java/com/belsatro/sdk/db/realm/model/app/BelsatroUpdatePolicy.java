/*
 * Holds an update policy read from JSON: a policy string, an optional title and an optional linked
 * BelsatroArticleData, kept as a Realm object. readUpdatePolicy builds a new unmanaged instance,
 * fills it from the matching keys and returns it. Only the nested article is copied into the
 * Realm, so storing the returned object is left to the caller. Getters and setters go through the
 * realmGet$ and realmSet$ pairs, so Realm's proxy subclass can back them with the database.
 */
package com.belsatro.sdk.db.realm.model.app;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@Keep
public class BelsatroUpdatePolicy extends RealmObject
        implements com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxyInterface {

    private BelsatroArticleData article;
    private String policy;
    private String title;

    /**
     * These are the recognised policy values, but readUpdatePolicy stores whatever string arrives
     * without checking it against them.
     */
    public static final String SUGGESTED = "suggested";
    public static final String FORCED = "forced";

    public BelsatroUpdatePolicy() {
        // Plain instances made with new fail this instanceof check, so only Realm's proxy subclass
        // injects its object context here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Nullable
    public BelsatroArticleData getArticle() {
        return realmGet$article();
    }

    public String getPolicy() {
        return realmGet$policy();
    }

    @Nullable
    public String getTitle() {
        return realmGet$title();
    }

    public void setArticle(@Nullable BelsatroArticleData article) {
        realmSet$article(article);
    }

    public void setPolicy(String policy) {
        realmSet$policy(policy);
    }

    public void setTitle(@Nullable String title) {
        realmSet$title(title);
    }

    @Nullable
    public static BelsatroUpdatePolicy readUpdatePolicy(Realm realm, @Nullable JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        BelsatroUpdatePolicy belsatroUpdatePolicy = new BelsatroUpdatePolicy();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            switch (entry.getKey()) {
                // A JSON null becomes a Java null instead of reaching getAsString. For example,
                // {"update_policy":"forced","title":null} yields policy "forced", title null and
                // no article. Keys not listed here are ignored.
                case "update_policy":
                    belsatroUpdatePolicy.setPolicy(entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
                    break;
                case "title":
                    belsatroUpdatePolicy.setTitle(entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
                    break;
                case "article":
                    // copyToRealmOrUpdate stores the parsed article, replacing a stored one that
                    // has the same primary key, and it must run inside an open write transaction.
                    belsatroUpdatePolicy.setArticle(entry.getValue().isJsonNull() ? null : realm.copyToRealmOrUpdate(BelsatroArticleData.readSingleArticle(realm, entry.getValue().getAsJsonObject())));
                    break;
            }
        }

        return belsatroUpdatePolicy;
    }

    @Override
    public BelsatroArticleData realmGet$article() {
        return article;
    }

    @Override
    public String realmGet$policy() {
        return policy;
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
    public void realmSet$policy(String policy) {
        this.policy = policy;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

}
