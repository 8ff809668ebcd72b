package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmObject;

/**
 * Free vote limits, bound by Gson from "free_vote_config". A value above 0 is the limit, 0 allows
 * none and below 0 means unlimited.
 */
public class FreeVoteConfig extends RealmObject {

    private int max_free_votes_in_contest;
    private int max_free_votes_per_participant;

    public FreeVoteConfig() {
    }

    public int getMax_free_votes_in_contest() {
        return max_free_votes_in_contest;
    }

    public int getMax_free_votes_per_participant() {
        return max_free_votes_per_participant;
    }
}
