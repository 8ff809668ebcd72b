/*
 * Fetches one article by key and stores it through JsonStoreRequest, which parses the answer
 * object and runs store() inside a Realm write transaction.
 */
package com.belsatro.sdk.service.web.request.article;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {data}/article/{articleKey}: one article with its fields, stored by article_key.
 */
public class FetchSingleArticle extends JsonStoreRequest {

    private final String articleKey;

    public FetchSingleArticle(String articleKey) {
        // The ID is built from the key alone, so a FetchSingleArticleJSON for the same article has
        // a different ID and is not merged with this one.
        super("FetchSingleArticle:" + articleKey);
        this.articleKey = articleKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("article", articleKey).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroArticleData articleData = BelsatroArticleData.readSingleArticle(realm, json);
        if (articleData != null) {
            realm.copyToRealmOrUpdate(articleData);
        }
    }
}
