package com.belsatro.sdk.service.web.request.sup;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {data}/sup/{supKey}: a place where users post ({"sup_key", "article_key", "page_key"}),
 * stored by key so the post screen (belsatro://sup/{key}) finds it.
 */
public class FetchSUPData extends JsonStoreRequest {

    private final String supKey;

    public FetchSUPData(String supKey) {
        super("FetchSUPData:" + supKey);
        this.supKey = supKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("sup", supKey).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroSUPData supData = BelsatroSUPData.readData(json);
        if (supData != null) {
            realm.copyToRealmOrUpdate(supData);
        }
    }
}
