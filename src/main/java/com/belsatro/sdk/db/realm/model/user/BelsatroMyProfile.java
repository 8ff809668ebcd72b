/*
 * Keeps the signed-in user's profile as one Realm row keyed by user id and fills it from the
 * server's JSON. readMyProfile starts from the stored row when there is one, so a partial JSON
 * changes only the keys it carries. City and image are written as their own rows first and then
 * linked. getImage_id reads through the linked image.
 */
package com.belsatro.sdk.db.realm.model.user;

import android.text.TextUtils;

import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.db.realm.model.location.BelsatroCityData;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;

/**
 * The signed-in user's own profile, stored under the user id.
 */
public class BelsatroMyProfile extends RealmObject implements ImageIdentifierInterface {

    private static final String TAG = "BelsatroMyProfile";

    @PrimaryKey
    private String userID;
    private String fullName;
    private String email;
    // One of the BelsatroValues.BelsatroGender values.
    private String gender;
    private Date birthDay;
    private BelsatroCityData cityData;
    private BelsatroImageData image;

    public BelsatroMyProfile() {
    }

    // Returns null when no profile is stored for this user id.
    public static BelsatroMyProfile getMyProfile(Realm realm, String userID) {
        // The user id is matched by equality on the primary key, so at most one row can match.
        return realm.where(BelsatroMyProfile.class).equalTo("userID", userID).findFirst();
    }

    // Merges the server's profile into the stored one, or into a new unmanaged one that the
    // caller stores with copyToRealmOrUpdate. City and image are copied in, so it needs a write
    // transaction. Null for null input or without user_id.
    public static BelsatroMyProfile readMyProfile(Realm realm, JsonObject json) {
        if (json == null) {
            return null;
        }
        JsonElement idElement = json.get("user_id");
        if (idElement == null || idElement.isJsonNull()) {
            return null;
        }
        // Gson gives a JSON number as its text, so an id sent as 42 is looked up as "42".
        String userID = idElement.getAsString();
        // A found profile is managed, so every setter below writes straight to the stored row and
        // the caller must already be inside a write transaction.
        BelsatroMyProfile profile = getMyProfile(realm, userID);
        if (profile == null) {
            profile = new BelsatroMyProfile();
            profile.setUserID(userID);
        }
        // Only keys present are applied: {"user_id":"u1","email":null} clears the stored email but
        // keeps the stored full name. Unknown keys, and user_id itself, fall through the switch
        // untouched.
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            switch (entry.getKey()) {
                case "full_name":
                    profile.setFullName(value.isJsonNull() ? null : value.getAsString());
                    break;
                case "email":
                    profile.setEmail(value.isJsonNull() ? null : value.getAsString());
                    break;
                case "gender":
                    profile.setGender(value.isJsonNull() ? null : value.getAsString());
                    break;
                case "birth_day": {
                    String date = value.isJsonNull() ? null : value.getAsString();
                    // A null or empty date clears the birthday instead of being parsed.
                    profile.setBirthDay(TextUtils.isEmpty(date) ? null : BelsatroUtil.time().parseServerTime(date));
                    break;
                }
                case "city": {
                    BelsatroCityData city = value.isJsonNull() ? null : BelsatroCityData.readData(value.getAsJsonObject());
                    // The managed copy returned by copyToRealmOrUpdate is linked, not the parsed
                    // object, so the profile points at the stored city row. A JSON null unlinks
                    // the city.
                    profile.setCityData(city != null ? realm.copyToRealmOrUpdate(city) : null);
                    break;
                }
                case "image": {
                    BelsatroImageData image = value.isJsonNull() ? null : BelsatroImageData.readSingleImage(realm, value.getAsJsonObject());
                    // Same as the city: the stored image row is linked, and a JSON null unlinks
                    // it.
                    profile.setImage(image != null ? realm.copyToRealmOrUpdate(image) : null);
                    break;
                }
            }
        }
        return profile;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public BelsatroCityData getCityData() {
        return cityData;
    }

    public void setCityData(BelsatroCityData cityData) {
        this.cityData = cityData;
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
        // Null when no image is linked, otherwise the linked image's own id.
        return image != null ? image.getImage_id() : null;
    }
}
