/*
 * Stores one app's configuration as a Realm entity keyed by app_key, built or refreshed from
 * server JSON. readAppData first looks up an existing row by that key. If
 * BelsatroRealmHelper.isOutdated reports the row as outdated against the payload, it returns the
 * row untouched. Otherwise it reuses the row, or creates a new unmanaged object that the caller
 * still has to store. It then routes each JSON key to the matching nested reader and stores the
 * result with copyToRealm or copyToRealmOrUpdate, which Realm only allows inside a write
 * transaction. getCustom_data parses the stored JSON text back into an object. The active-data
 * methods delegate to ActiveDataHelper.
 */
package com.belsatro.sdk.db.realm.model.app;

import android.text.TextUtils;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.feed.TopicData;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.stream.JsonReader;

@SuppressWarnings("unused")
public class BelsatroAppData extends RealmObject implements DataUpdateInterface {

    private static final String TAG = "BelsatroAppData";

    /**
     * Primary key; readAppData uses it to find the row to refresh, so one row exists per app key.
     */
    @PrimaryKey
    private String app_key;
    private String app_name;

    private TopicData app_wide_topic;
    private BelsatroImageData image;
    private BelsatroNavigationData default_nav_item;
    private BelsatroStyle style;
    private BelsatroUpdatePolicy update_policy;
    private RealmList<BelsatroScreenData> app_screens;
    private BelsatroSplashData splash_screen;
    private BelsatroShareSettings share_settings;
    private BelsatroToolbarData toolbar;
    private BelsatroAppConfig config;
    private StudioAppProfile studio_app_profile;

    /**
     * Server-side update time parsed from the "updated" key. It is compared by field name in
     * BelsatroRealmHelper.isOutdated.
     */
    private Date updated;

    /**
     * Local time at which readAppData last applied a payload to this object. It is not touched
     * when a payload is skipped as outdated.
     */
    @SuppressWarnings("unused")
    private Date internalUpdateTime;
    private String navigation_fallback_screen_key;

    /**
     * Holds the custom object as JSON text, which getCustom_data parses back on demand.
     */
    private String custom_data;

    private static final String DS_ENABLED = "ds_enabled";

    /**
     * Returns the first stored row with this key, or null if none exists. Because app_key is the
     * primary key, at most one row can match.
     */
    public static BelsatroAppData getAppData(Realm realm, String appKey) {
        return realm.where(BelsatroAppData.class)
            .equalTo("app_key", appKey)
            .findFirst();
    }

    /**
     * Reads the whole stream into a JsonObject, then applies it through the JsonObject overload,
     * so both entry points share the same rules.
     */
    public static BelsatroAppData readAppData(Realm realm, JsonReader response) {
        JsonObject jsonObject = BelsatroUtil.api().readJsonObject(response);
        return readAppData(realm, jsonObject);
    }

    /**
     * Returns null when the payload is null or has no "app_key", so the caller gets nothing to
     * store in either case.
     */
    public static BelsatroAppData readAppData(Realm realm, JsonObject json) {
        if(json == null) return null;
        JsonElement jsonAppKey = json.get("app_key");
        if (jsonAppKey == null) return null;
        String app_key = jsonAppKey.getAsString();
        BelsatroAppData appData = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroAppData.class, app_key);
        // An existing row reported as outdated is returned as-is. Neither its fields nor
        // internalUpdateTime change.
        if(appData != null && BelsatroRealmHelper.isOutdated(appData, "updated", json)) return appData;
        if (appData == null){
            // A new object is not yet managed by Realm; it becomes stored only when the caller
            // copies it in. Nested objects below are stored immediately, even for a new object.
            appData = new BelsatroAppData();
            appData.setApp_key(app_key);
        }
        // Stamped before any field is applied, so the time is set even when the payload changes
        // nothing else.
        appData.setInternalUpdateTime(new Date());
        Gson gsonParser = BelsatroRealm.getGsonParser();
        // Only keys present in the payload are applied. On an existing row, a key missing from the
        // JSON keeps its old value, and unknown keys are ignored.
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            switch (entry.getKey()) {
                case "app_key":
                    // we already know the app_key
                    break;
                case "app_name":
                    appData.setApp_name(entry.getValue().getAsString());
                    break;
                case "share_settings":
                    appData.setShare_settings(realm.copyToRealm(BelsatroShareSettings.readData(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "toolbar":
                    appData.setToolbar(realm.copyToRealm(BelsatroToolbarData.readToolbarData(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "config":
                    appData.setConfig(realm.copyToRealm(gsonParser.fromJson(entry.getValue(), BelsatroAppConfig.class)));
                    break;
                case "default_nav_item":
                    appData.setDefault_nav_item(realm.copyToRealm(BelsatroNavigationData.readNavigation(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "app_wide_topic":
                    // copyToRealmOrUpdate requires the class to have a primary key. A topic with
                    // the same key is updated in place instead of duplicated.
                    appData.setApp_wide_topic(realm.copyToRealmOrUpdate(TopicData.readTopicData(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "app_screens":
                    // The whole list is replaced by a new one in JSON order. For example, a
                    // payload with two screens leaves the app with exactly those two, each
                    // inserted or updated by its key.
                    JsonArray jsonArray = entry.getValue().getAsJsonArray();
                    RealmList<BelsatroScreenData> screens = new RealmList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        screens.add(realm.copyToRealmOrUpdate(BelsatroScreenData.readScreenData(realm, jsonArray.get(i).getAsJsonObject())));
                    }
                    appData.setApp_screens(screens);
                    break;
                case "style":
                    appData.setStyle(realm.copyToRealm(BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "update_policy":
                    appData.setUpdate_policy(realm.copyToRealm(BelsatroUpdatePolicy.readUpdatePolicy(realm,entry.getValue().getAsJsonObject())));
                    break;
                case "splash_screen":
                    appData.setSplash_screen(realm.copyToRealm(BelsatroSplashData.readSingleSplashData(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "image":
                    // copyToRealmOrUpdate requires a primary key, so the image is stored by key
                    // and shared with any other row that uses the same image.
                    appData.setImage(realm.copyToRealmOrUpdate(BelsatroImageData.readSingleImage(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "navigation_fallback_screen_key":
                    appData.setNavigation_fallback_screen_key(entry.getValue().getAsString());
                    break;
                case "custom_data":
                    // Expects a JSON object; Gson's getAsJsonObject throws for any other value
                    // type. The object is stored as its toString text.
                    appData.setCustom_data(entry.getValue().getAsJsonObject().toString());
                    break;
                case "updated":
                    String updated = entry.getValue().getAsString();
                    // An empty "updated" string leaves the previous update time in place instead
                    // of parsing an empty value.
                    if (!TextUtils.isEmpty(updated))
                        appData.setUpdated(BelsatroUtil.time().parseServerTime(updated));
                    break;
                case "studio_app_profile":
                    appData.setStudio_app_profile(realm.copyToRealm(StudioAppProfile.readAppProfile(realm, entry.getValue().getAsJsonObject())));
                    break;
                default: // do nothing
            }
        }
        return appData;
    }

    @SuppressWarnings("WeakerAccess")
    public String getApp_key() {
        return app_key;
    }

    @SuppressWarnings("WeakerAccess")
    public String getApp_name() {
        return app_name;
    }

    public TopicData getApp_wide_topic() {
        return app_wide_topic;
    }

    public BelsatroImageData getImage() {
        return image;
    }

    public BelsatroNavigationData getDefault_nav_item() {
        return default_nav_item;
    }

    public BelsatroStyle getStyle() {
        return style;
    }

    public BelsatroUpdatePolicy getUpdate_policy() {
        return update_policy;
    }

    public RealmList<BelsatroScreenData> getApp_screens() {
        return app_screens;
    }

    public BelsatroSplashData getSplash_screen() {
        return splash_screen;
    }

    public BelsatroShareSettings getShare_settings() {
        return share_settings;
    }

    public BelsatroToolbarData getToolbar() {
        return toolbar;
    }

    public BelsatroAppConfig getConfig() {
        return config;
    }

    public StudioAppProfile getStudio_app_profile() {
        return studio_app_profile;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getNavigation_fallback_screen_key() {
        return navigation_fallback_screen_key;
    }

    /**
     * Parses the stored text into a new JSONObject on each call. Returns null when nothing is
     * stored or parsing fails; a failure logs a warning rather than throwing.
     */
    public JSONObject getCustom_data() {
        try {
            if (custom_data == null) return null;
            return new JSONObject(custom_data);
        } catch (JSONException e) {
            QLog.w(TAG, "Unable to make custom data JSON");
        }
        return null;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_wide_topic(TopicData topicData) {
        this.app_wide_topic = topicData;
    }

    public void setImage(BelsatroImageData image) {
        this.image = image;
    }

    public void setDefault_nav_item(BelsatroNavigationData default_nav_item) {
        this.default_nav_item = default_nav_item;
    }

    public void setStyle(BelsatroStyle style) {
        this.style = style;
    }

    public void setUpdate_policy(BelsatroUpdatePolicy update_policy) {
        this.update_policy = update_policy;
    }

    public void setApp_screens(RealmList<BelsatroScreenData> app_screens) {
        this.app_screens = app_screens;
    }

    public void setSplash_screen(BelsatroSplashData splash_screen) {
        this.splash_screen = splash_screen;
    }

    public void setShare_settings(BelsatroShareSettings share_settings) {
        this.share_settings = share_settings;
    }

    public void setToolbar(BelsatroToolbarData toolbar) {
        this.toolbar = toolbar;
    }

    public void setConfig(BelsatroAppConfig config) {
        this.config = config;
    }

    public void setStudio_app_profile(StudioAppProfile studio_app_profile) {
        this.studio_app_profile = studio_app_profile;
    }

    /**
     * Returns this so the call can be chained.
     */
    public BelsatroAppData setUpdated(Date updated) {
        this.updated = updated;
        return this;
    }

    public void setNavigation_fallback_screen_key(String navigation_fallback_screen_key) {
        this.navigation_fallback_screen_key = navigation_fallback_screen_key;
    }

    public void setCustom_data(String custom_data) {
        this.custom_data = custom_data;
    }

    @Override
    public Date getInternalUpdateTime() {
        return internalUpdateTime;
    }

    @Override
    public void setInternalUpdateTime(Date updateTime) {
        this.internalUpdateTime = updateTime;
    }

    @Override
    public boolean hasActiveData() {
        return com.belsatro.sdk.db.realm.model.ActiveDataHelper.hasActiveData(this);
    }

    @Override
    public Date getInternalActiveUpdateTime() {
        return com.belsatro.sdk.db.realm.model.ActiveDataHelper.getInternalActiveUpdateTime(this);
    }

}
