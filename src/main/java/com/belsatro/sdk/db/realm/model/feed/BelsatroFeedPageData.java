/*
 * Maps one page of a feed's server JSON onto a Realm-stored page record, keyed by page_key,
 * holding the page's ordered article list and the keys of its neighbouring pages. parseSinglePage
 * loads the stored page with that key or starts a new unmanaged one. It returns a stored page
 * unchanged when isOutdated says so, and otherwise writes each recognised field.
 * BelsatroFeedData.parseSingleFeed calls it for a feed's first_page. Copying articles into Realm,
 * and calling setters on a stored page, need an open write transaction.
 */
package com.belsatro.sdk.db.realm.model.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.stream.JsonReader;

public class BelsatroFeedPageData extends RealmObject implements DataUpdateInterface {
    @PrimaryKey private String page_key;
    private String feed_key;
    /**
     * Pages link to each other by key rather than by object reference; pass next_page_key to
     * getFeedPageData to load the following page.
     */
    private String next_page_key;
    private String previous_page_key;
    private int page_number;
    private RealmList<BelsatroArticleData> articles;
    private Date updated;
    private Date internalUpdateTime;

    public static final String TYPE_FEED = "feed";
    public static final String TYPE_THIS_PAGE = "this_page";

    /**
     * Returns null when no page with pageKey is stored.
     */
    public static BelsatroFeedPageData getFeedPageData(Realm realm, String pageKey) {
        return realm.where(BelsatroFeedPageData.class).equalTo("page_key", pageKey).findFirst();
    }

    public RealmList<BelsatroArticleData> getArticles() {
        return articles;
    }

    public void setArticles(RealmList<BelsatroArticleData> articles) {
        this.articles = articles;
    }

    public String getFeed_key() {
        return feed_key;
    }

    public void setFeed_key(String feed_key) {
        this.feed_key = feed_key;
    }

    @Override
    public Date getInternalUpdateTime() {
        return internalUpdateTime;
    }

    @Override
    public void setInternalUpdateTime(Date internalUpdateTime) {
        this.internalUpdateTime = internalUpdateTime;
    }

    public String getNext_page_key() {
        return next_page_key;
    }

    public void setNext_page_key(String next_page_key) {
        this.next_page_key = next_page_key;
    }

    public String getPage_key() {
        return page_key;
    }

    public void setPage_key(String page_key) {
        this.page_key = page_key;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public String getPrevious_page_key() {
        return previous_page_key;
    }

    public void setPrevious_page_key(String previous_page_key) {
        this.previous_page_key = previous_page_key;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    @Nullable
    public static BelsatroFeedPageData parseSinglePage(@NonNull Realm realm,
                                                       @NonNull JsonReader json) {
        return parseSinglePage(realm, BelsatroUtil.api().readJsonObject(json));
    }

    @Nullable
    public static BelsatroFeedPageData parseSinglePage(@NonNull Realm realm,
                                                       @Nullable JsonObject feedJson) {
        // A null object, or one without page_key, yields null, which parseSingleFeed treats as no
        // page.
        if (feedJson == null) return null;
        JsonElement pageKeyElement = feedJson.get("page_key");
        if (pageKeyElement == null) return null;
        String pageKey = pageKeyElement.getAsString();
        BelsatroFeedPageData pageData = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroFeedPageData.class, pageKey);

        // A stored page is returned untouched when isOutdated reports it against the JSON's
        // updated value. A missing page becomes a new unmanaged object for the caller to persist.
        if (pageData != null) {
            if (BelsatroRealmHelper.isOutdated(pageData, "updated", feedJson)) return pageData;
        } else {
            pageData = new BelsatroFeedPageData();
            pageData.setPage_key(pageKey);
        }
        // Stamped before parsing, so the time marks this pass even if no other key is present.
        pageData.setInternalUpdateTime(new Date());

        // Unlike the feed parser, this loop resets no field first, so any key absent from the JSON
        // keeps its stored value.
        for (Map.Entry<String, JsonElement> element : feedJson.entrySet()) {
            String key = element.getKey();
            switch (key) {
                case "articles":
                    // A fresh list replaces the old one wholesale, so articles missing from the
                    // new JSON drop out of the page, and the JSON order is kept. Entries for which
                    // the article reader returns null are skipped: three JSON items with one
                    // unreadable give a two-item list.
                    RealmList<BelsatroArticleData> articleDatas = new RealmList<>();
                    for (JsonElement articleElement : element.getValue().getAsJsonArray()) {
                        BelsatroArticleData articleData = BelsatroArticleData.readSingleArticle(realm, articleElement.getAsJsonObject());
                        if (articleData != null) articleDatas.add(realm.copyToRealmOrUpdate(articleData));
                    }
                    pageData.setArticles(articleDatas);
                    break;
                case "feed_key":
                    pageData.setFeed_key(element.getValue().getAsString());
                    break;
                case "page_number":
                    pageData.setPage_number(element.getValue().getAsInt());
                    break;
                case "next_page_key":
                    pageData.setNext_page_key(element.getValue().getAsString());
                    break;
                case "previous_page_key":
                    pageData.setPrevious_page_key(element.getValue().getAsString());
                    break;
                case "updated":
                    pageData.setUpdated(BelsatroUtil.time().parseServerTime(element.getValue().getAsString()));
                    break;
            }
        }

        return pageData;
    }
}
