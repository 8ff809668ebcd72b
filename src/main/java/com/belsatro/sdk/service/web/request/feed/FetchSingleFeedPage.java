/*
 * Fetches one feed page, either its current state or, with a date, its state at that time, and
 * stores it through JsonStoreRequest's parse-and-store flow.
 */
package com.belsatro.sdk.service.web.request.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.google.gson.JsonObject;

import java.util.Date;

import io.realm.Realm;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET {data}/feed_page/{pageKey}[?date=yyyy-MM-dd'T'HH:mm:ss'Z']: one page of a feed with its
 * articles, stored by page_key. The date asks for the page as it was at that time.
 */
public class FetchSingleFeedPage extends JsonStoreRequest {

    private final String pageKey;
    @Nullable
    private final Date date;

    public FetchSingleFeedPage(String pageKey, @Nullable Date date) {
        // The date enters the ID as epoch milliseconds. For example, key p1 at 1000 ms gives
        // "FetchSingleFeedPage:p1:1000" and no date gives "FetchSingleFeedPage:p1:", so only
        // fetches of the same page and instant are merged.
        super("FetchSingleFeedPage:" + pageKey + ":" + (date != null ? date.getTime() : ""));
        this.pageKey = pageKey;
        this.date = date;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        HttpUrl.Builder url = dataUrl("feed_page", pageKey);
        if (date != null) {
            url.addQueryParameter("date", BelsatroUtil.time().timeServerFormat(date));
        }
        return requestBuilder(url.build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroFeedPageData pageData = BelsatroFeedPageData.parseSinglePage(realm, json);
        // A null parse leaves any stored page untouched.
        if (pageData != null) {
            realm.copyToRealmOrUpdate(pageData);
        }
    }
}
