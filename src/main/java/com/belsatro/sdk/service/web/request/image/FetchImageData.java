/*
 * Fetches one image's data record from the data endpoint under image/{imageId} and writes it into
 * Realm: makeRequest builds the GET, and store turns the JSON answer into a BelsatroImageData and
 * upserts it.
 */
package com.belsatro.sdk.service.web.request.image;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {data}/image/{imageId}: the data of one image (the picture itself is on the media server).
 */
public class FetchImageData extends JsonStoreRequest {

    private final String imageId;

    public FetchImageData(String imageId) {
        // The request ID includes the image id, so fetches of different images get different IDs
        // while two fetches of the same image share one.
        super("FetchImageData:" + imageId);
        this.imageId = imageId;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("image", imageId).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroImageData imageData = BelsatroImageData.readSingleImage(realm, json);
        // When readSingleImage yields null, nothing is written and any stored data stays as it
        // was.
        if (imageData != null) {
            realm.copyToRealmOrUpdate(imageData);
        }
    }
}
