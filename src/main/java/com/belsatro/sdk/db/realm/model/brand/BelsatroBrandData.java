/*
 * Maps a brand record between server JSON and a Realm table keyed by brand_id. getSingleBrand
 * looks a record up by id. readSingleBrand takes either a stream or an already parsed JSON object
 * and merges it into the stored record or into a new instance, but returns the stored record
 * untouched when the helper's check against the "updated" key is true. Only the scalar fields
 * named in its switch are copied, so operators and the recommended flag change only through their
 * setters. Each completed merge stamps internalUpdateTime with the current local time, which is
 * what the DataUpdateInterface getter reports.
 */
package com.belsatro.sdk.db.realm.model.brand;

import android.text.TextUtils;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.db.realm.model.user.BelsatroUserData;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.stream.JsonReader;

/**
 * Belsatro brand data
 */
public class BelsatroBrandData extends RealmObject implements ImageIdentifierInterface, DataUpdateInterface {

    private static final String TAG = "BranData";

    /**
     * Realm keeps one row per brand_id, which lets readSingleBrand find an existing row and update
     * it rather than build a second one.
     */
    @PrimaryKey
    private String brand_id;
    private String brand_name;
    private String full_name;
    private String cover_id;
    private String image_id;
    private int contest_count;
    private int image_count;
    private int follower_count;
    private int following_count;
    /**
     * Never set by readSingleBrand; setRecommended is the only method here that changes it.
     */
    private boolean isRecommended;
    private boolean premium;
    /**
     * Local time of the last merge from JSON, set by the device rather than read from the server
     * payload.
     */
    private Date internalUpdateTime;
    /**
     * readSingleBrand never fills this, so it keeps its stored value, or null on a new instance,
     * until setOperators is called.
     */
    private RealmList<BelsatroUserData> operators;

    /**
     * Realm and the new-record path in readSingleBrand both rely on this no-argument constructor.
     */
    public BelsatroBrandData() {
    }

    /**
     * Returns null without running a query when the id is null or empty, and findFirst also gives
     * null when no row has that id.
     */
    public static BelsatroBrandData getSingleBrand(Realm realm, String brandID) {

        if (TextUtils.isEmpty(brandID)) {
            return null; // We need non-null id
        }

        return realm.where(BelsatroBrandData.class)
            .equalTo("brand_id", brandID)
            .findFirst();
    }

    // Read single brand information, this will not read operators
    public static BelsatroBrandData readSingleBrand(Realm realm, JsonReader reader) {

        // Parses the next JSON object from the stream and passes it to the JsonObject overload,
        // which logs a warning and returns null if that object is null.
        JsonObject data = BelsatroUtil.api().readJsonObject(reader);
        return readSingleBrand(realm, data);
    }

    // Read single brand information, this will not read operators
    public static BelsatroBrandData readSingleBrand(Realm realm, JsonObject data) {

        if (data == null) {
            QLog.w(TAG, "Error loading JSON");
            return null;
        }

        // The JSON must contain brand_id, because getAsString is called on it directly; that value
        // is the key for both the lookup and any new record.
        String brandID = data.get("brand_id").getAsString();

        // An existing row is updated in place, so when it comes from the Realm the caller must
        // already hold an open write transaction for the setters below.
        BelsatroBrandData branData = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroBrandData.class, brandID);
        if (branData != null && BelsatroRealmHelper.isOutdated(branData, "updated", data)) {
            // Skip reading if we already have the newest copy of this data
            return branData;
        }

        if (branData == null) {
            // A new instance is not added to the Realm here, so storing it is left to the caller.
            branData = new BelsatroBrandData();
            branData.setBrand_id(brandID);
        }

        Set<Map.Entry<String, JsonElement>> entrySet = data.entrySet();
        // Only keys present in the JSON are applied, so a field missing from the payload keeps its
        // old value on an existing row. For example, a payload holding just brand_id and
        // follower_count 12 changes only follower_count. Keys the switch does not list are
        // ignored.
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            switch (entry.getKey()) {
                case "brand_id": {
                    // Already done
                    break;
                }
                case "brand_name": {
                    branData.setBrand_name(entry.getValue().getAsString());
                    break;
                }
                case "full_name": {
                    branData.setFull_name(entry.getValue().getAsString());
                    break;
                }
                case "cover_id": {
                    branData.setCover_id(entry.getValue().getAsString());
                    break;
                }
                case "image_id": {
                    branData.setImage_id(entry.getValue().getAsString());
                    break;
                }
                case "premium": {
                    branData.setPremium(entry.getValue().getAsBoolean());
                    break;
                }
                case "contest_count": {
                    branData.setContest_count(entry.getValue().getAsInt());
                    break;
                }
                case "image_count": {
                    branData.setImage_count(entry.getValue().getAsInt());
                    break;
                }
                case "follower_count": {
                    branData.setFollower_count(entry.getValue().getAsInt());
                    break;
                }
                case "following_count": {
                    branData.setFollowing_count(entry.getValue().getAsInt());
                    break;
                }
            }
        }
        // Stamped only after the fields are copied, so the early return above leaves the previous
        // time in place.
        branData.setInternalUpdateTime(new Date());

        return branData;
    }

    // Getters
    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public int getContest_count() {
        return contest_count;
    }

    public String getCover_id() {
        return cover_id;
    }

    public int getFollower_count() {
        return follower_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public String getFull_name() {
        // Falls back to brand_name when full_name is null or empty: full_name "" with brand_name
        // "Nova" returns "Nova".
        if (TextUtils.isEmpty(this.full_name)) {
            return this.brand_name;
        }
        return this.full_name;
    }

    @Override
    public BelsatroImageData getImage() {
        return null;
    }

    public int getImage_count() {
        return image_count;
    }

    @Override
    public String getImage_id() {
        return image_id;
    }

    @Override
    public Date getInternalUpdateTime() {
        return internalUpdateTime;
    }

    public RealmList<BelsatroUserData> getOperators() {
        return operators;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    // Setters
    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setContest_count(int contest_count) {
        this.contest_count = contest_count;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    @Override
    public void setInternalUpdateTime(Date internalUpdateTime) {
        this.internalUpdateTime = internalUpdateTime;
    }

    public void setOperators(RealmList<BelsatroUserData> operators) {
        this.operators = operators;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }
}
