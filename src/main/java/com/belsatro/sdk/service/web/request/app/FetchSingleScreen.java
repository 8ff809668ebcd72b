/*
 * Fetches one screen by key. JsonStoreRequest reads the answer object and calls store() in a Realm
 * write transaction, where the parsed screen replaces any stored copy.
 */
package com.belsatro.sdk.service.web.request.app;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {data}/screen/{screenKey}: one screen, stored by screen_key.
 */
public class FetchSingleScreen extends JsonStoreRequest {

    private final String screenKey;

    public FetchSingleScreen(String screenKey) {
        // Fetches of one screen key share an ID, so a duplicate fetch while one runs gets that
        // request's outcome instead of a new call.
        super("FetchSingleScreen:" + screenKey);
        this.screenKey = screenKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("screen", screenKey).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroScreenData screenData = BelsatroScreenData.readScreenData(realm, json);
        if (screenData != null) {
            realm.copyToRealmOrUpdate(screenData);
        }
    }
}
