/*
 * Passes the contest and participant to the rating bar's setupRating at each update. Styles leave
 * the bar unchanged.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.contest.BelsatroRatingBar;

/**
 * The rating bar of the participant: shows my rating and takes a new one.
 */
public class ParticipantSkinRatingBar implements SkinComponent {

    private final BelsatroRatingBar ratingBar;

    public ParticipantSkinRatingBar(BelsatroRatingBar ratingBar) {
        this.ratingBar = ratingBar;
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        // Everything the bar shows, and how it takes a new rating, depends on setupRating.
        ratingBar.setupRating(contestData, participant);
    }
}
