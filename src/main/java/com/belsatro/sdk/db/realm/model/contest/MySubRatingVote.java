/*
 * Settable pair of a sub-rating id and my vote for it, with no primary key.
 */
package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmObject;

/**
 * My vote for one sub-rating, in vote units.
 */
public class MySubRatingVote extends RealmObject {

    private String sub_rating_id;
    /**
     * A float, so a rating turned into votes keeps its fraction: rating 1 of max 3 with 10 votes
     * gives about 3.33.
     */
    private float value;

    public MySubRatingVote() {
    }

    public String getSub_rating_id() {
        return sub_rating_id;
    }

    public void setSub_rating_id(String sub_rating_id) {
        this.sub_rating_id = sub_rating_id;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
