/*
 * Adapts a BelsatroVoteButton to the skin component calls: styles are ignored and each data update
 * is handed to the button unchanged.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.contest.BelsatroVoteButton;

/**
 * The vote button of the participant.
 */
public class ParticipantSkinVoteButton implements SkinComponent {

    private final BelsatroVoteButton voteButton;

    public ParticipantSkinVoteButton(BelsatroVoteButton voteButton) {
        this.voteButton = voteButton;
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        // The argument order differs from onUpdate: the button takes the contest data first, then
        // the participant.
        voteButton.updateContent(contestData, participant);
    }
}
