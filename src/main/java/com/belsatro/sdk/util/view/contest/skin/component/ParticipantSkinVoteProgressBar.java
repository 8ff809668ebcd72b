/*
 * Sets a BelsatroProgressBar's fill fraction and colour from the participant's votes measured
 * against the contest total. Style updates are ignored.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.R;
import com.belsatro.sdk.util.view.BelsatroProgressBar;

/**
 * A bar filled to the participant's share of all votes; empty while votes are hidden. Green for
 * a participant I voted for.
 */
public class ParticipantSkinVoteProgressBar implements SkinComponent {

    private final BelsatroProgressBar progressBar;

    public ParticipantSkinVoteProgressBar(BelsatroProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        long total = contestData.getTotal_vote_count();
        // The guard keeps the division away from a zero or negative total. Otherwise the result is
        // a fraction; for example, 25 of 200 votes gives 0.125. The float cast avoids integer
        // division, which would give 0.
        float progress = contestData.isVotesHidden() || total <= 0 ? 0f : participant.getVote_count() / (float) total;
        progressBar.setColor(ContextCompat.getColor(progressBar.getContext(),
                participant.hasVoted() ? R.color.belsatro_green : R.color.belsatro_primary));
        progressBar.setProgress(progress);
    }
}
