package com.belsatro.sdk.service.web.request.user;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {api}/user/me: the logged-in user's profile (the user id travels in the request header),
 * stored by user id.
 */
public class FetchMyProfile extends JsonStoreRequest {

    public FetchMyProfile() {
        super("FetchMyProfile");
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(apiUrl("user", "me").build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroMyProfile profile = BelsatroMyProfile.readMyProfile(realm, json);
        if (profile != null) {
            realm.copyToRealmOrUpdate(profile);
        }
    }
}
