package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmObject;

/**
 * One part of a rating (for example "taste"), listed in the rating config's "sub_ratings".
 */
public class SubRatingData extends RealmObject {

    private String sub_rating_id;
    private String title;

    public SubRatingData() {
    }

    public String getSub_rating_id() {
        return sub_rating_id;
    }

    public String getTitle() {
        return title;
    }
}
