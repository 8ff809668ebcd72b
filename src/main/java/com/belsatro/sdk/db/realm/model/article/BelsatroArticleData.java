/*
 * Keeps an article record in Realm and builds it from server JSON. Both streaming entry points,
 * parseArticles and parseSingleArticle, go through readSingleArticle(Realm, JsonObject). That
 * method looks up the stored row by its key and leaves it untouched when it already has fields and
 * the incoming JSON is outdated. Otherwise it fills the row entry by entry, copying nested fields,
 * image, style and navigation into the realm before attaching them. readData builds a detached
 * instance from the same keys without touching any realm. The realm-writing paths need an open
 * write transaction on the given Realm, as Realm's copy calls and managed setters require one.
 */
package com.belsatro.sdk.db.realm.model.article;

import android.text.TextUtils;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.ImageChooserHelper;
import com.belsatro.sdk.service.image.ImageChooser;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.image.BelsatroImageSize;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.stream.JsonReader;

/**
 * Public getters and setters go through the realmGet$/realmSet$ accessors rather than the fields
 * directly, so a managed proxy subclass can redirect reads and writes to the database.
 */
public class BelsatroArticleData extends RealmObject implements ImageIdentifierInterface, DataUpdateInterface,
        com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxyInterface {
    private static final String TAG = "ArticleData";
    /**
     * Rows are matched by this key: copyToRealmOrUpdate replaces the stored article that has the
     * same key, and readSingleArticle looks the row up by it.
     */
    @PrimaryKey
    private String article_key;
    private Date created;
    private String custom_data;
    private String description;
    private RealmList<ArticleFieldData> fields;
    private BelsatroImageData image;
    /**
     * Read only as a fallback in getImage_id when no image object is attached; none of the parsing
     * paths here set it.
     */
    private String image_id;
    /**
     * Stamped with the current time whenever a "fields" entry is parsed, and reported through
     * DataUpdateInterface.
     */
    private Date internalUpdateTime;
    private BelsatroNavigationData navigation;
    private BelsatroStyle style;
    private RealmList<ArticleFieldData> thumbnail_fields;
    private BelsatroStyle thumbnail_style;
    private String title;
    private Date updated;

    /**
     * Realm proxy subclasses bind their object context here; a plain instance skips the call and
     * stays unmanaged until copied into a realm.
     */
    public BelsatroArticleData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns null when no row has this key; otherwise the result is a managed object tied to this
     * realm and its thread.
     */
    public static BelsatroArticleData getArticle(Realm realm, String article_key) {
        return realm.where(BelsatroArticleData.class).equalTo("article_key", article_key).findFirst();
    }

    /**
     * copyFromRealm returns detached copies, so the list stays readable after the realm is closed.
     */
    public static List<BelsatroArticleData> getRecommendedArticles(Realm realm) {
        return realm.copyFromRealm(realm.where(BelsatroArticleData.class).isNotNull("recommendationKey").findAll());
    }

    /**
     * Expects the reader to sit on an object whose "articles" member is an array of article
     * objects. Returns the keys of the stored articles in array order. Any exception is logged and
     * stops the parse, and the keys gathered so far are still returned.
     */
    public static List<String> parseArticles(Realm realm, JsonReader reader) {
        List<String> articleKeys = new ArrayList<>();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                QLog.d(TAG, "contest reader.nextName[%s]", name);
                int section = -1;
                // The hash constants pick a branch cheaply, and the equals check that follows
                // guards against a different name with the same hash; any other name leaves
                // section at -1.
                int hashCode = name.hashCode();
                if (hashCode != -1228877251) {
                    if (hashCode == 3377907 && name.equals("next")) {
                        section = 1;
                    }
                } else if (name.equals("articles")) {
                    section = 0;
                }
                // Keys other than those two go through reader.skipValue(), and "next" goes through
                // reader.nextString(). Neither value is kept.
                if (section != 0) {
                    if (section != 1) {
                        reader.skipValue();
                    } else {
                        reader.nextString();
                    }
                } else {
                    // Each element is read whole into a JsonObject before conversion; an element
                    // without "article_key" yields null and is left out of both lists.
                    reader.beginArray();
                    List<BelsatroArticleData> savedArticles = new ArrayList<>();
                    while (reader.hasNext()) {
                        BelsatroArticleData article = readSingleArticle(realm, BelsatroUtil.api().readJsonObject(reader));
                        if (article != null) {
                            articleKeys.add(article.getArticle_key());
                            // savedArticles serves only the count in the log line below; the key
                            // list is what the caller receives.
                            savedArticles.add(realm.copyToRealmOrUpdate(article));
                        }
                    }
                    reader.endArray();
                    QLog.d(TAG, "saving[%d] contests", Integer.valueOf(savedArticles.size()));
                }
            }
        } catch (Exception e) {
            QLog.w(e, TAG, "Problem storing event details");
        }
        return articleKeys;
    }

    /**
     * The returned value is the object readSingleArticle produced, not the result of
     * copyToRealmOrUpdate; it is null when the JSON has no "article_key".
     */
    public static BelsatroArticleData parseSingleArticle(Realm realm, JsonReader reader) {
        BelsatroArticleData article = readSingleArticle(realm, reader);
        if (article != null) {
            realm.copyToRealmOrUpdate(article);
        }
        return article;
    }

    /**
     * Builds an unmanaged article without looking up or writing any stored row. For example,
     * {"article_key":"a1","title":"T","extra":1} gives key a1 and title T, and "extra" is ignored.
     * A null object, or one without "article_key", gives null. Nested values come from the
     * readData methods of their types.
     */
    public static BelsatroArticleData readData(JsonObject json) {
        JsonElement keyElement;
        if (json == null || (keyElement = json.get("article_key")) == null) {
            return null;
        }
        String articleKey = keyElement.getAsString();
        BelsatroArticleData belsatroArticleData = new BelsatroArticleData();
        belsatroArticleData.setArticle_key(articleKey);
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "custom_data":
                    // Kept as the serialized JSON text; getCustom_data parses it back on each
                    // call.
                    belsatroArticleData.setCustom_data(entry.getValue().getAsJsonObject().toString());
                    break;
                case "description":
                    belsatroArticleData.setDescription(entry.getValue().getAsString());
                    break;
                case "fields": {
                    RealmList<ArticleFieldData> fields = new RealmList<>();
                    fields.addAll(ArticleFieldData.readDataArray(entry.getValue().getAsJsonArray()));
                    belsatroArticleData.setFields(fields);
                    // Only a "fields" entry refreshes internalUpdateTime, so JSON without fields
                    // leaves it null on this new instance.
                    belsatroArticleData.setInternalUpdateTime(new Date());
                    break;
                }
                case "updated": {
                    String updatedTime = entry.getValue().getAsString();
                    // An empty string leaves the date unset rather than passing it to the time
                    // parser.
                    if (!TextUtils.isEmpty(updatedTime)) {
                        belsatroArticleData.setUpdated(BelsatroUtil.time().parseServerTime(updatedTime));
                    }
                    break;
                }
                case "thumbnail_fields": {
                    RealmList<ArticleFieldData> thumbnailFields = new RealmList<>();
                    thumbnailFields.addAll(ArticleFieldData.readDataArray(entry.getValue().getAsJsonArray()));
                    belsatroArticleData.setThumbnail_fields(thumbnailFields);
                    break;
                }
                case "image":
                    belsatroArticleData.setImage(BelsatroImageData.readData(entry.getValue().getAsJsonObject()));
                    break;
                case "style":
                    belsatroArticleData.setStyle(BelsatroStyle.readData(entry.getValue().getAsJsonObject()));
                    break;
                case "title":
                    belsatroArticleData.setTitle(entry.getValue().getAsString());
                    break;
                case "created": {
                    String createdTime = entry.getValue().getAsString();
                    if (!TextUtils.isEmpty(createdTime)) {
                        belsatroArticleData.setCreated(BelsatroUtil.time().parseServerTime(createdTime));
                    }
                    break;
                }
                case "navigation":
                    belsatroArticleData.setNavigation(BelsatroNavigationData.readData(entry.getValue().getAsJsonObject()));
                    break;
                case "thumbnail_style":
                    belsatroArticleData.setThumbnail_style(BelsatroStyle.readData(entry.getValue().getAsJsonObject()));
                    break;
                default:
                    break;
            }
        }
        return belsatroArticleData;
    }

    /**
     * Reads the reader's next value fully into a JsonObject and delegates to the JsonObject
     * overload.
     */
    public static BelsatroArticleData readSingleArticle(Realm realm, JsonReader reader) {
        return readSingleArticle(realm, BelsatroUtil.api().readJsonObject(reader));
    }

    public String getArticle_key() {
        return realmGet$article_key();
    }

    public Date getCreated() {
        return realmGet$created();
    }

    /**
     * Builds a new JSONObject on every call; gives null when nothing is stored or the stored text
     * does not parse.
     */
    public JSONObject getCustom_data() {
        try {
            if (realmGet$custom_data() == null) {
                return null;
            }
            return new JSONObject(realmGet$custom_data());
        } catch (JSONException e) {
            QLog.w(TAG, "Unable to make custom data JSON");
            return null;
        }
    }

    public String getDescription() {
        return realmGet$description();
    }

    public RealmList<ArticleFieldData> getFields() {
        return realmGet$fields();
    }

    @Override // com.belsatro.sdk.db.realm.model.ImageIdentifierInterface
    public BelsatroImageData getImage() {
        return realmGet$image();
    }

    @Override // com.belsatro.sdk.db.realm.model.ImageIdentifierInterface
    public ImageChooser getImageChooser() {
        return ImageChooserHelper.getImageChooser(this);
    }

    @Override // com.belsatro.sdk.db.realm.model.ImageIdentifierInterface
    public ImageChooser getImageChooser(BelsatroImageSize belsatroImageSize) {
        return ImageChooserHelper.getImageChooser(this, belsatroImageSize);
    }

    @Override // com.belsatro.sdk.db.realm.model.ImageIdentifierInterface
    public String getImage_id() {
        // The attached image's id takes precedence. For example, with image null and image_id "x"
        // the result is "x"; with an image present, image_id is ignored.
        return realmGet$image() != null ? realmGet$image().getImage_id() : realmGet$image_id();
    }

    @Override // com.belsatro.sdk.db.realm.model.DataUpdateInterface
    public Date getInternalActiveUpdateTime() {
        return com.belsatro.sdk.db.realm.model.ActiveDataHelper.getInternalActiveUpdateTime(this);
    }

    @Override // com.belsatro.sdk.db.realm.model.DataUpdateInterface
    public Date getInternalUpdateTime() {
        return realmGet$internalUpdateTime();
    }

    public BelsatroNavigationData getNavigation() {
        return realmGet$navigation();
    }

    public BelsatroStyle getStyle() {
        return realmGet$style();
    }

    public RealmList<ArticleFieldData> getThumbnail_fields() {
        return realmGet$thumbnail_fields();
    }

    public BelsatroStyle getThumbnail_style() {
        return realmGet$thumbnail_style();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public Date getUpdated() {
        return realmGet$updated();
    }

    @Override // com.belsatro.sdk.db.realm.model.DataUpdateInterface
    public boolean hasActiveData() {
        return com.belsatro.sdk.db.realm.model.ActiveDataHelper.hasActiveData(this);
    }

    public void setArticle_key(String str) {
        realmSet$article_key(str);
    }

    public void setCreated(Date date) {
        realmSet$created(date);
    }

    public void setCustom_data(String str) {
        realmSet$custom_data(str);
    }

    public void setDescription(String str) {
        realmSet$description(str);
    }

    public void setFields(RealmList<ArticleFieldData> realmList) {
        realmSet$fields(realmList);
    }

    public void setImage(BelsatroImageData belsatroImageData) {
        realmSet$image(belsatroImageData);
    }

    public void setImage_id(String str) {
        realmSet$image_id(str);
    }

    @Override // com.belsatro.sdk.db.realm.model.DataUpdateInterface
    public void setInternalUpdateTime(Date date) {
        realmSet$internalUpdateTime(date);
    }

    public void setNavigation(BelsatroNavigationData belsatroNavigationData) {
        realmSet$navigation(belsatroNavigationData);
    }

    public void setStyle(BelsatroStyle belsatroStyle) {
        realmSet$style(belsatroStyle);
    }

    public void setThumbnail_fields(RealmList<ArticleFieldData> realmList) {
        realmSet$thumbnail_fields(realmList);
    }

    public void setThumbnail_style(BelsatroStyle belsatroStyle) {
        realmSet$thumbnail_style(belsatroStyle);
    }

    public void setTitle(String str) {
        realmSet$title(str);
    }

    public void setUpdated(Date date) {
        realmSet$updated(date);
    }

    /**
     * Returns null only when the JSON or its "article_key" is missing. Otherwise it returns either
     * the stored row, possibly unchanged, or a new unmanaged instance.
     */
    public static BelsatroArticleData readSingleArticle(Realm realm, JsonObject json) {
        BelsatroArticleData belsatroArticleData;
        JsonElement keyElement;
        if (json == null || (keyElement = json.get("article_key")) == null) {
            return null;
        }
        String articleKey = keyElement.getAsString();
        // With no realm, nothing is looked up, so a new instance is always built.
        if (realm != null) {
            belsatroArticleData = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroArticleData.class, articleKey);
        } else {
            belsatroArticleData = null;
        }
        // A stored article that already has fields is kept as is when the incoming data is outdated
        if (belsatroArticleData == null || belsatroArticleData.getFields().isEmpty() || !BelsatroRealmHelper.isOutdated(belsatroArticleData, "updated", json)) {
            if (belsatroArticleData == null) {
                belsatroArticleData = new BelsatroArticleData();
                belsatroArticleData.setArticle_key(articleKey);
            }
            // When the stored row is the target, each setter writes straight to the database. Keys
            // absent from the JSON keep their stored values.
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                String key = entry.getKey();
                switch (key) {
                    case "custom_data":
                        belsatroArticleData.setCustom_data(entry.getValue().getAsJsonObject().toString());
                        break;
                    case "description":
                        belsatroArticleData.setDescription(entry.getValue().getAsString());
                        break;
                    case "fields": {
                        RealmList<ArticleFieldData> fields = new RealmList<>();
                        // Each parsed field gets a new realm row through copyToRealm; the list
                        // then replaces the previous one on the article.
                        for (ArticleFieldData articleFieldData : ArticleFieldData.parseSFields(realm, entry.getValue().getAsJsonArray())) {
                            fields.add(realm.copyToRealm(articleFieldData));
                        }
                        belsatroArticleData.setFields(fields);
                        // Marks the content as refreshed at parse time, as in readData.
                        belsatroArticleData.setInternalUpdateTime(new Date());
                        break;
                    }
                    case "updated": {
                        String updatedTime = entry.getValue().getAsString();
                        if (!TextUtils.isEmpty(updatedTime)) {
                            belsatroArticleData.setUpdated(BelsatroUtil.time().parseServerTime(updatedTime));
                        }
                        break;
                    }
                    case "thumbnail_fields": {
                        RealmList<ArticleFieldData> thumbnailFields = new RealmList<>();
                        for (ArticleFieldData articleFieldData : ArticleFieldData.parseSFields(realm, entry.getValue().getAsJsonArray())) {
                            thumbnailFields.add(realm.copyToRealm(articleFieldData));
                        }
                        belsatroArticleData.setThumbnail_fields(thumbnailFields);
                        break;
                    }
                    case "image": {
                        // The image goes through copyToRealmOrUpdate, unlike style and navigation,
                        // which use copyToRealm and add a new row on each parse.
                        BelsatroImageData image = BelsatroImageData.readSingleImage(realm, entry.getValue().getAsJsonObject());
                        // A null result keeps whatever image was set before.
                        if (image != null) {
                            belsatroArticleData.setImage(realm.copyToRealmOrUpdate(image));
                        }
                        break;
                    }
                    case "style": {
                        BelsatroStyle style = BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject());
                        if (style != null) {
                            belsatroArticleData.setStyle(realm.copyToRealm(style));
                        }
                        break;
                    }
                    case "title":
                        belsatroArticleData.setTitle(entry.getValue().getAsString());
                        break;
                    case "created": {
                        String createdTime = entry.getValue().getAsString();
                        if (!TextUtils.isEmpty(createdTime)) {
                            belsatroArticleData.setCreated(BelsatroUtil.time().parseServerTime(createdTime));
                        }
                        break;
                    }
                    case "navigation": {
                        // Same pattern as style: a null result leaves the previous navigation in
                        // place.
                        BelsatroNavigationData navigation = BelsatroNavigationData.readNavigation(realm, entry.getValue().getAsJsonObject());
                        if (navigation != null) {
                            belsatroArticleData.setNavigation(realm.copyToRealm(navigation));
                        }
                        break;
                    }
                    case "thumbnail_style": {
                        BelsatroStyle thumbnailStyle = BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject());
                        if (thumbnailStyle != null) {
                            belsatroArticleData.setThumbnail_style(realm.copyToRealm(thumbnailStyle));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return belsatroArticleData;
    }

    @Override
    public String realmGet$article_key() {
        return article_key;
    }

    @Override
    public Date realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$custom_data() {
        return custom_data;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public RealmList realmGet$fields() {
        return fields;
    }

    @Override
    public BelsatroImageData realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$image_id() {
        return image_id;
    }

    @Override
    public Date realmGet$internalUpdateTime() {
        return internalUpdateTime;
    }

    @Override
    public BelsatroNavigationData realmGet$navigation() {
        return navigation;
    }

    @Override
    public BelsatroStyle realmGet$style() {
        return style;
    }

    @Override
    public RealmList realmGet$thumbnail_fields() {
        return thumbnail_fields;
    }

    @Override
    public BelsatroStyle realmGet$thumbnail_style() {
        return thumbnail_style;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Date realmGet$updated() {
        return updated;
    }

    @Override
    public void realmSet$article_key(String article_key) {
        this.article_key = article_key;
    }

    @Override
    public void realmSet$created(Date created) {
        this.created = created;
    }

    @Override
    public void realmSet$custom_data(String custom_data) {
        this.custom_data = custom_data;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$fields(RealmList fields) {
        this.fields = fields;
    }

    @Override
    public void realmSet$image(BelsatroImageData image) {
        this.image = image;
    }

    @Override
    public void realmSet$image_id(String image_id) {
        this.image_id = image_id;
    }

    @Override
    public void realmSet$internalUpdateTime(Date internalUpdateTime) {
        this.internalUpdateTime = internalUpdateTime;
    }

    @Override
    public void realmSet$navigation(BelsatroNavigationData navigation) {
        this.navigation = navigation;
    }

    @Override
    public void realmSet$style(BelsatroStyle style) {
        this.style = style;
    }

    @Override
    public void realmSet$thumbnail_fields(RealmList thumbnail_fields) {
        this.thumbnail_fields = thumbnail_fields;
    }

    @Override
    public void realmSet$thumbnail_style(BelsatroStyle thumbnail_style) {
        this.thumbnail_style = thumbnail_style;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$updated(Date updated) {
        this.updated = updated;
    }
}
