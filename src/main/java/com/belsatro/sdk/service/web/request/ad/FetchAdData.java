/*
 * Fetches one ad by key and lets JsonStoreRequest parse the answer object and call store() inside
 * a Realm write transaction.
 */
package com.belsatro.sdk.service.web.request.ad;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {data}/ad/{adKey}: one ad, stored by ad_key.
 */
public class FetchAdData extends JsonStoreRequest {

    private final String adKey;

    public FetchAdData(String adKey) {
        // The key in the ID means a second fetch of the same ad while one runs is skipped, while
        // fetches of other ads run separately.
        super("FetchAdData:" + adKey);
        this.adKey = adKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("ad", adKey).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroAdData adData = BelsatroAdData.readAdData(realm, json);
        if (adData != null) {
            realm.copyToRealmOrUpdate(adData);
        }
    }
}
