/*
 * Sends the locally stored profile of the current user to {api}/user/me and stores the profile the
 * server answers with. makeRequest snapshots the profile inside a Realm transaction, so edits must
 * be written to Realm before the request is built; store then upserts the returned profile through
 * the same readMyProfile call FetchMyProfile uses.
 */
package com.belsatro.sdk.service.web.request.user;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.location.BelsatroCityData;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.UUID;

import io.realm.Realm;

import okhttp3.Request;

/**
 * POST {api}/user/me with the profile stored in Realm (full_name, email, gender, birth_day, city,
 * image), in the shape FetchMyProfile reads. The server answers the profile it now holds, which
 * is stored.
 */
public class UpdateProfile extends JsonStoreRequest {

    public UpdateProfile() {
        // A random suffix gives each update its own ID.
        super("UpdateProfile:" + UUID.randomUUID());
    }

    @Override
    public boolean shouldSkipIfAlreadyOngoing() {
        return false;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        JsonObject body = BelsatroRealmHelper.transaction(realm -> {
            BelsatroMyProfile profile = BelsatroSettings.user().getMyProfile(realm);
            JsonObject json = new JsonObject();
            // With no stored profile the body is an empty object {}.
            if (profile == null) {
                return json;
            }
            json.addProperty("user_id", profile.getUserID());
            json.addProperty("full_name", profile.getFullName());
            json.addProperty("email", profile.getEmail());
            json.addProperty("gender", profile.getGender());
            // A missing birthday is sent as JSON null rather than omitted, as are the other null
            // string fields above.
            String birthDay = profile.getBirthDay() != null
                    ? BelsatroUtil.time().timeServerFormat(profile.getBirthDay()) : null;
            json.addProperty("birth_day", birthDay);
            BelsatroCityData city = profile.getCityData();
            // The city goes as a nested object with the same fields SearchCityRequest reads; with
            // no city, an explicit JSON null is sent rather than leaving the key out.
            if (city != null) {
                JsonObject cityJson = new JsonObject();
                cityJson.addProperty("city_id", city.getCity_id());
                cityJson.addProperty("name", city.getName());
                cityJson.addProperty("country_code", city.getCountryCode());
                cityJson.addProperty("state_full_name", city.getState_full_name());
                json.add("city", cityJson);
            } else {
                json.add("city", JsonNull.INSTANCE);
            }
            BelsatroImageData image = profile.getImage();
            // The image is reduced to its id, ratio and icon flag, and a missing image is likewise
            // sent as JSON null.
            if (image != null) {
                JsonObject imageJson = new JsonObject();
                imageJson.addProperty("image_id", image.getImage_id());
                imageJson.addProperty("ratio", image.getRatio());
                imageJson.addProperty("is_icon", image.is_icon());
                json.add("image", imageJson);
            } else {
                json.add("image", JsonNull.INSTANCE);
            }
            return json;
        }).getData();
        // Falls back to {} when the transaction yields no data.
        String json = body != null ? body.toString() : "{}";
        return requestBuilder(apiUrl("user", "me").build()).post(jsonBody(json)).build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroMyProfile profile = BelsatroMyProfile.readMyProfile(realm, json);
        // The answer replaces the local profile; a null read leaves the edited one in place.
        if (profile != null) {
            realm.copyToRealmOrUpdate(profile);
        }
    }
}
