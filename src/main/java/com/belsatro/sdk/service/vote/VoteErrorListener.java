package com.belsatro.sdk.service.vote;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;

import org.json.JSONObject;

/**
 * Callback for failed votes. The error is the server's JSON response, so its fields depend on what
 * the server sent.
 */
public interface VoteErrorListener {

    /**
     * Called when a vote could not be registered.
     *
     * @param listItem   the contest that was voted in
     * @param vote       the participant that was voted for
     * @param error      the JSON response from the server
     */
    public void onVoteError(BelsatroContestData listItem, BelsatroContestParticipant vote, JSONObject error);
}
