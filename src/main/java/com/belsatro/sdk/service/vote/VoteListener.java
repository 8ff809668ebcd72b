package com.belsatro.sdk.service.vote;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;

/**
 * Callback for vote count changes; voteChange is the difference, not the new total.
 */
public interface VoteListener {

    /**
     * Called when the vote count of a participant changes.
     *
     * @param voteKey  The contest that the vote was for
     * @param vote     The participant that was voted for
     * @param voteChange     The change in votes
     */
    public void onVoteChange(BelsatroContestData voteKey, BelsatroContestParticipant vote, int voteChange);
}
