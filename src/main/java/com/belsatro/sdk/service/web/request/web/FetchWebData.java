/*
 * Fetches one web content record from the data endpoint under web/{webKey} and upserts the
 * BelsatroWebContent read from the answer into Realm.
 */
package com.belsatro.sdk.service.web.request.web;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.article.BelsatroWebContent;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {data}/web/{webKey}: one web content (url or embed, controls, style), stored by web_data_key.
 */
public class FetchWebData extends JsonStoreRequest {

    private final String webKey;

    public FetchWebData(String webKey) {
        // The request ID carries the web key, so fetches for the same key share it.
        super("FetchWebData:" + webKey);
        this.webKey = webKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("web", webKey).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroWebContent webContent = BelsatroWebContent.readWebContent(realm, json);
        // readWebContent receives the Realm as well; a null result writes nothing.
        if (webContent != null) {
            realm.copyToRealmOrUpdate(webContent);
        }
    }
}
