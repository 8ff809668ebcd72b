package com.belsatro.sdk.db.realm.model.article;

import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.service.log.QLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad stored under ad_key. type says how the default ad views show it: "image" shows image,
 * "article" shows article, "video" is left to a video ad displayer. navigation is where a tap
 * leads.
 */
public class BelsatroAdData extends RealmObject implements ImageIdentifierInterface {

    private static final String TAG = "BelsatroAdData";

    @PrimaryKey
    private String ad_key;
    private String type;
    private BelsatroImageData image;
    private BelsatroArticleData article;
    private BelsatroNavigationData navigation;
    // Held as JSON text and parsed again on each getCustom_data call.
    private String custom_data;

    public BelsatroAdData() {
    }

    // Returns null when no stored ad has this key.
    public static BelsatroAdData getAd(Realm realm, String ad_key) {
        return realm.where(BelsatroAdData.class).equalTo("ad_key", ad_key).findFirst();
    }

    // Returns null for null input or when ad_key is missing. A stored ad is edited in place,
    // otherwise a new unmanaged ad is returned for the caller's copyToRealmOrUpdate. Nested
    // objects are copied in here, so it must run inside a write transaction.
    public static BelsatroAdData readAdData(Realm realm, JsonObject json) {
        if (json == null) {
            return null;
        }
        JsonElement keyElement = json.get("ad_key");
        if (keyElement == null || keyElement.isJsonNull()) {
            return null;
        }
        String adKey = keyElement.getAsString();
        BelsatroAdData ad = getAd(realm, adKey);
        if (ad == null) {
            ad = new BelsatroAdData();
            ad.setAd_key(adKey);
        }
        readFields(realm, ad, json);
        return ad;
    }

    // Builds an unmanaged ad without Realm access; ad_key stays null when missing.
    public static BelsatroAdData readData(JsonObject json) {
        if (json == null) {
            return null;
        }
        BelsatroAdData ad = new BelsatroAdData();
        JsonElement keyElement = json.get("ad_key");
        if (keyElement != null && !keyElement.isJsonNull()) {
            ad.setAd_key(keyElement.getAsString());
        }
        readFields(null, ad, json);
        return ad;
    }

    // With a null realm the nested objects are built unmanaged.
    private static void readFields(Realm realm, BelsatroAdData ad, JsonObject json) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            switch (entry.getKey()) {
                case "type":
                    ad.setType(value.getAsString());
                    break;
                case "image":
                    if (realm == null) {
                        ad.setImage(BelsatroImageData.readData(value.getAsJsonObject()));
                    } else {
                        BelsatroImageData image = BelsatroImageData.readSingleImage(realm, value.getAsJsonObject());
                        if (image != null) {
                            ad.setImage(realm.copyToRealmOrUpdate(image));
                        }
                    }
                    break;
                case "article":
                    if (realm == null) {
                        ad.setArticle(BelsatroArticleData.readData(value.getAsJsonObject()));
                    } else {
                        BelsatroArticleData article = BelsatroArticleData.readSingleArticle(realm, value.getAsJsonObject());
                        if (article != null) {
                            ad.setArticle(realm.copyToRealmOrUpdate(article));
                        }
                    }
                    break;
                case "article_key":
                    // An ad may name an already stored article instead of carrying it.
                    if (realm != null && ad.getArticle() == null) {
                        ad.setArticle(BelsatroArticleData.getArticle(realm, value.getAsString()));
                    }
                    break;
                case "navigation":
                    if (realm == null) {
                        ad.setNavigation(BelsatroNavigationData.readData(value.getAsJsonObject()));
                    } else {
                        ad.setNavigation(realm.copyToRealm(BelsatroNavigationData.readNavigation(realm, value.getAsJsonObject())));
                    }
                    break;
                case "custom_data":
                    ad.setCustom_data(value.getAsJsonObject().toString());
                    break;
            }
        }
    }

    public String getAd_key() {
        return ad_key;
    }

    public void setAd_key(String ad_key) {
        this.ad_key = ad_key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public BelsatroImageData getImage() {
        return image;
    }

    public void setImage(BelsatroImageData image) {
        this.image = image;
    }

    @Override
    public String getImage_id() {
        return image != null ? image.getImage_id() : null;
    }

    public BelsatroArticleData getArticle() {
        return article;
    }

    public void setArticle(BelsatroArticleData article) {
        this.article = article;
    }

    public BelsatroNavigationData getNavigation() {
        return navigation;
    }

    public void setNavigation(BelsatroNavigationData navigation) {
        this.navigation = navigation;
    }

    // Returns null when unset or when the stored text does not parse.
    public JSONObject getCustom_data() {
        try {
            if (custom_data == null) {
                return null;
            }
            return new JSONObject(custom_data);
        } catch (JSONException e) {
            QLog.w(TAG, "Unable to make custom data JSON");
        }
        return null;
    }

    public void setCustom_data(String custom_data) {
        this.custom_data = custom_data;
    }
}
