/*
 * Writes live vote counts from the realtime database into the stored contest and its participants
 * in one background write transaction. Only counts that arrive as numbers overwrite stored ones,
 * and rows not already stored are skipped, never created. Afterwards a detached copy of the
 * contest goes to the contest's vote listeners on the result callback, and the onUpdate callback
 * is notified.
 */
package com.belsatro.sdk.service.firebase;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.vote.BelsatroVoteService;

import java.util.Date;
import java.util.Map;

/**
 * Live counts of a contest: node "contest/<contest key>" holds
 * {"total_vote_count": n, "unique_voter_count": n,
 *  "participants": {"<participant key>": {"vote_count": n, "rater_count": n}}}.
 * The counts present are written into the stored contest and participants, and the contest's vote
 * listeners are told to reload.
 */
public class ContestFirebaseConnection extends FirebaseConnection {

    private static final String TAG = "ContestFirebaseConn";

    private ContestFirebaseConnection(String contestKey) {
        super(contestKey);
    }

    public static ContestFirebaseConnection init(String contestKey) {
        return new ContestFirebaseConnection(contestKey);
    }

    @Override
    protected String getNode() {
        return "contest";
    }

    @Override
    protected void onData(Map<String, Object> data) {
        BelsatroRealmHelper.transaction(realm -> {
            // One time is shared by the contest and every participant, so they all carry the same
            // refresh time.
            Date now = new Date();
            BelsatroContestData contest = BelsatroContestData.getContest(realm, key);
            // A missing contest does not stop the participants below from being updated.
            if (contest != null) {
                Number totalVotes = readNumber(data, "total_vote_count");
                // Any Number is accepted; longValue drops a fraction, so 12.7 is stored as 12.
                if (totalVotes != null) contest.setTotal_vote_count(totalVotes.longValue());
                Number uniqueVoters = readNumber(data, "unique_voter_count");
                if (uniqueVoters != null) contest.setUnique_voter_count(uniqueVoters.longValue());
                contest.setInternalActiveDataUpdateTime(now);
            }
            Object participants = data.get("participants");
            // A missing participants entry, or one that is not a map, leaves every participant as
            // it was.
            if (participants instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) participants).entrySet()) {
                    if (!(entry.getValue() instanceof Map)) {
                        continue;
                    }
                    BelsatroContestParticipant participant =
                            BelsatroContestParticipant.getContestParticipant(realm, (String) entry.getKey());
                    // A participant not yet stored is skipped rather than created.
                    if (participant == null) {
                        continue;
                    }
                    Map<?, ?> counts = (Map<?, ?>) entry.getValue();
                    Number votes = readNumber(counts, "vote_count");
                    if (votes != null) participant.setVote_count(votes.longValue());
                    Number raters = readNumber(counts, "rater_count");
                    // rater_count is kept as an int, so the number is narrowed with intValue.
                    if (raters != null) participant.setRater_count(raters.intValue());
                    participant.setInternalActiveDataUpdateTime(now);
                }
            }
            // The detached copy stays readable after the transaction's Realm closes, which lets
            // the result callback use it.
            return contest != null ? realm.copyFromRealm(contest) : null;
        }).onResult(contest -> {
            QLog.d(TAG, "Contest[%s] counts updated", key);
            if (contest != null) {
                // No participant and no own vote: the listeners reload the contest's counts.
                BelsatroVoteService.getInstance().notifyContestListeners(contest, null, 0);
            }
            // Runs even when no contest is stored, since participant counts may still have
            // changed.
            notifyUpdate();
        }).onError(error -> QLog.w(error, TAG, "Contest[%s] counts not stored", key))
                .runTransactionAsync();
    }

    /**
     * Null for an absent key or a value that is not a Number, such as the text "5", so the stored
     * count stays unchanged.
     */
    private static Number readNumber(Map<?, ?> map, String name) {
        Object value = map.get(name);
        return value instanceof Number ? (Number) value : null;
    }
}
