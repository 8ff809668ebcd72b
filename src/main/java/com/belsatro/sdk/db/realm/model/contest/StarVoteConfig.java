package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmObject;

/**
 * Star (bought) votes, bound by Gson from "star_vote_config". Limits as in FreeVoteConfig.
 * shop_key names the shop whose packages sell the votes.
 */
public class StarVoteConfig extends RealmObject {

    private boolean is_enabled;
    private int max_star_votes_in_contest;
    private int max_star_votes_per_participant;
    private String shop_key;

    public StarVoteConfig() {
    }

    public boolean isIs_enabled() {
        return is_enabled;
    }

    public int getMax_star_votes_in_contest() {
        return max_star_votes_in_contest;
    }

    public int getMax_star_votes_per_participant() {
        return max_star_votes_per_participant;
    }

    public String getShop_key() {
        return shop_key;
    }
}
