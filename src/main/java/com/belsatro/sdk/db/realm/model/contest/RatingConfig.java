package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Present only on rating contests, bound by Gson from "rating_config". A rating r is given as
 * r / max_rating * max_votes_per_participant votes.
 */
public class RatingConfig extends RealmObject {

    private int max_rating;
    private int max_votes_per_participant;
    private RealmList<SubRatingData> sub_ratings;

    public RatingConfig() {
    }

    public int getMax_rating() {
        return max_rating;
    }

    public int getMax_votes_per_participant() {
        return max_votes_per_participant;
    }

    public RealmList<SubRatingData> getSub_ratings() {
        return sub_ratings;
    }

    public boolean hasSubRatings() {
        return sub_ratings != null && !sub_ratings.isEmpty();
    }
}
