/*
 * Shows the participant's rater count, formatted as a number inside a string resource, and hides
 * the text view when the contest hides its votes. Style updates are ignored, so only onUpdate
 * changes the view.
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
 * How many users rated the participant; gone while votes are hidden.
 */
public class ParticipantSkinRatingText implements SkinComponent {

    private final TextView textView;

    public ParticipantSkinRatingText(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        // Returning early leaves the text from the last visible update in place, so only the
        // visibility changes here.
        if (contestData.isVotesHidden()) {
            textView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored on each visible update because an earlier update with hidden
        // votes may have left the view GONE.
        textView.setVisibility(View.VISIBLE);
        textView.setText(textView.getContext().getString(R.string.belsatro_rater_count,
                BelsatroUtil.text().formatNumber(participant.getRater_count())));
    }
}
