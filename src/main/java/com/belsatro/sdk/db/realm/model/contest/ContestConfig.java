package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmObject;

/**
 * General contest rules, bound by Gson from the contest's "contest_config" object.
 * The initial values stay when a key is missing: votes shown, no result limit.
 */
public class ContestConfig extends RealmObject {

    // "show", "hidden_until_end", "hidden_until_vote" or "hidden".
    private String vote_visibility = "show";
    // Same text as FetchContestParticipants.ParticipantOrder.apiString.
    private String participant_order;
    // How many participants the result list shows; -1 shows all.
    private int limit_result_amount = -1;
    private boolean is_vote_removal_allowed;

    public ContestConfig() {
    }

    public String getVote_visibility() {
        return vote_visibility;
    }

    public String getParticipant_order() {
        return participant_order;
    }

    public int getLimit_result_amount() {
        return limit_result_amount;
    }

    public boolean isIs_vote_removal_allowed() {
        return is_vote_removal_allowed;
    }
}
