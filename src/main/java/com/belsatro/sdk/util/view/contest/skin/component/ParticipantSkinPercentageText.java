/*
 * Shows the participant's votes as a share of the contest's total vote count, formatted through
 * BelsatroUtil and a string resource, and refreshed at each update.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.R;
import com.belsatro.sdk.util.engine.BelsatroUtil;

/**
 * The participant's share of all votes, shown once I voted in the contest and votes are not
 * hidden.
 */
public class ParticipantSkinPercentageText implements SkinComponent {

    private final TextView textView;

    public ParticipantSkinPercentageText(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        if (contestData.isVotesHidden() || !contestData.hasVoted()) {
            // INVISIBLE keeps the text's space, so the layout does not shift once the percentage
            // appears.
            textView.setVisibility(View.INVISIBLE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // getPercentage gets the participant's vote count and the contest's total, and the
        // belsatro_percentage_format resource wraps the result.
        textView.setText(textView.getContext().getString(R.string.belsatro_percentage_format,
                BelsatroUtil.text().getPercentage(participant.getVote_count(), contestData.getTotal_vote_count())));
    }
}
