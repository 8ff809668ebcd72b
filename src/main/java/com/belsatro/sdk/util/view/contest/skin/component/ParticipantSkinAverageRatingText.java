/*
 * Shows the average rating as a one-decimal number, computed from the participant's vote count,
 * its rater count and the contest's rating config.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.RatingConfig;

import java.util.Locale;

/**
 * The participant's average rating: its votes per rater, scaled from votes to the rating scale.
 * Gone while votes are hidden or without a rating config.
 */
public class ParticipantSkinAverageRatingText implements SkinComponent {

    private final TextView textView;

    public ParticipantSkinAverageRatingText(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        RatingConfig ratingConfig = contestData.getRatingConfig();
        // The check on max votes above zero also prevents the division by zero below.
        if (ratingConfig == null || contestData.isVotesHidden() || ratingConfig.getMax_votes_per_participant() <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        // Raters are floored at 1, so a participant with no raters gets votes / 1 instead of a
        // division by zero.
        double average = participant.getVote_count() / (double) Math.max(participant.getRater_count(), 1);
        // Example: 12 votes from 3 raters gives 4.0 per rater. With 5 max votes per participant
        // and a max rating of 10, this becomes 4 / 5 × 10 = 8.0.
        average = average / ratingConfig.getMax_votes_per_participant() * ratingConfig.getMax_rating();
        textView.setVisibility(View.VISIBLE);
        // The default locale decides the decimal separator, so 8.0 may appear as "8,0".
        textView.setText(String.format(Locale.getDefault(), "%.1f", average));
    }
}
