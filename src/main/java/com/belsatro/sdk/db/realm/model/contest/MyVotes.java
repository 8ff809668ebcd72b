package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The votes I gave, bound by Gson from "my_votes" of a contest (all my votes in it) or of a
 * participant (my sub-rating votes for it).
 */
public class MyVotes extends RealmObject {

    private int total_count;
    private int free_count;
    private int star_count;
    private RealmList<MySubRatingVote> subratings;

    public MyVotes() {
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getFree_count() {
        return free_count;
    }

    public void setFree_count(int free_count) {
        this.free_count = free_count;
    }

    public int getStar_count() {
        return star_count;
    }

    public void setStar_count(int star_count) {
        this.star_count = star_count;
    }

    public RealmList<MySubRatingVote> getSubratings() {
        return subratings;
    }

    public void setSubratings(RealmList<MySubRatingVote> subratings) {
        this.subratings = subratings;
    }
}
