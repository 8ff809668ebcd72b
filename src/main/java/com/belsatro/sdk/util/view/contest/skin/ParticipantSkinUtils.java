package com.belsatro.sdk.util.view.contest.skin;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.service.vote.VoteListener;

/**
 * Vote helpers shared by the participant skins.
 */
public final class ParticipantSkinUtils {

    private ParticipantSkinUtils() {
    }

    /**
     * A listener that hands each vote change of the contest to the skin on the UI thread.
     */
    public static VoteListener createVoteListener(@NonNull AbstractParticipantSkin skin) {
        return (contestData, participant, voteChange) -> {
            if (contestData == null) {
                return;
            }
            BelsatroWorkService.runOnUiThread(() -> skin.updateContest(participant, contestData));
        };
    }

    /**
     * A free vote is left for the participant.
     */
    public static boolean canShowNormalVoteButton(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        return BelsatroVoteService.canGiveFreeVote(contestData, participant);
    }

    /**
     * No free vote is left, but star votes can be bought.
     */
    public static boolean canShowBuyVotesButton(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        return !BelsatroVoteService.canGiveFreeVote(contestData, participant)
                && BelsatroVoteService.canGiveStarVote(contestData, participant);
    }

    /**
     * Votes for the participant: a free vote when one is left, else the shop for star votes.
     */
    public static void performVote(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        if (contestData == null || participant == null) {
            return;
        }
        BelsatroVoteService.getInstance().setVote(contestData.getContest_key(), participant.getParticipant_key(), null);
    }
}
