package com.belsatro.sdk.db.realm.model.location;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * City stored under city_id, as found by the city search. The search queries the field "name".
 */
public class BelsatroCityData extends RealmObject {

    @PrimaryKey
    private String city_id;
    private String name;
    @SerializedName("country_code")
    private String countryCode;
    private String state_full_name;

    public BelsatroCityData() {
    }

    // Binds one city; the caller stores it with copyToRealmOrUpdate. Null for null input or
    // without city_id.
    public static BelsatroCityData readData(JsonObject json) {
        if (json == null || json.get("city_id") == null) {
            return null;
        }
        return BelsatroRealm.getGsonParser().fromJson(json, BelsatroCityData.class);
    }

    public String getCity_id() {
        return city_id;
    }

    public String getName() {
        return name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getState_full_name() {
        return state_full_name;
    }
}
