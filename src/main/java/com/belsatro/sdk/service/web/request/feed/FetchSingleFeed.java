/*
 * Fetches one feed by key. JsonStoreRequest parses the answer object and calls store(), which
 * writes the feed read by parseSingleFeed inside a Realm write transaction.
 */
package com.belsatro.sdk.service.web.request.feed;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {data}/feed/{feedKey}: one feed with its first page, stored by feed_key.
 */
public class FetchSingleFeed extends JsonStoreRequest {

    private final String feedKey;

    public FetchSingleFeed(String feedKey) {
        super("FetchSingleFeed:" + feedKey);
        this.feedKey = feedKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("feed", feedKey).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroFeedData feedData = BelsatroFeedData.parseSingleFeed(realm, json);
        // parseSingleFeed can give null, and then the stored feed is left as it was.
        if (feedData != null) {
            realm.copyToRealmOrUpdate(feedData);
        }
    }
}
