/*
 * Turns any view into a free-vote trigger. onUpdate stores the latest participant and contest, and
 * the click listener set in the constructor reads them to ask BelsatroVoteService for a free vote
 * by contest key and participant key.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.vote.BelsatroVoteService;

/**
 * A view whose tap gives the participant a free vote, while one is left.
 */
public class ParticipantSkinVoteComponent implements SkinComponent {

    private final View view;
    /**
     * Both fields stay null until the first onUpdate. Each later update replaces them, so a tap
     * always uses the most recent pair.
     */
    private BelsatroContestData contestData;
    private BelsatroContestParticipant participant;

    public ParticipantSkinVoteComponent(View view) {
        this.view = view;
        view.setOnClickListener(v -> {
            // A tap before any onUpdate does nothing.
            if (contestData != null && participant != null) {
                BelsatroVoteService.getInstance().setFreeVote(contestData.getContest_key(), participant.getParticipant_key());
            }
        });
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        this.participant = participant;
        this.contestData = contestData;
    }
}
