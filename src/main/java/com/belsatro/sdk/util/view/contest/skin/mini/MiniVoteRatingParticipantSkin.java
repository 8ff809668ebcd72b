/*
 * Builds a compact participant card with a rating bar. createView inflates the layout, sets the
 * bar's hollow colour and hands the image, title, rating bar and star-stamp views to the base
 * class as components. The skin itself changes nothing on update, so whatever the card shows after
 * an update comes from those components.
 */
package com.belsatro.sdk.util.view.contest.skin.mini;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.view.contest.BelsatroRatingBar;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRatingBar;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteCountStar;

public class MiniVoteRatingParticipantSkin extends AbstractParticipantSkin {

    private View rootView;
    /**
     * Kept only so its hollow colour can be set before it is wrapped in a component.
     */
    private BelsatroRatingBar ratingBar;

    @Override
    protected View createView(Context ctx) {
        rootView = LayoutInflater.from(ctx).inflate(R.layout.participant_skin_mini_vote_rating, null, true);
        ratingBar = rootView.findViewById(R.id.participant_skin_mini_vote_rating_bar);
        // The colour is resolved once, at creation, from the settings context rather than the
        // inflation context.
        ratingBar.setHollowColor(BelsatroSettings.getContext().getResources().getColor(R.color.belsatro_gray));

        registerComponent(new ParticipantSkinImage(rootView.findViewById(R.id.participant_skin_mini_vote_rating_image)));
        registerComponent(new ParticipantSkinTitle(rootView.findViewById(R.id.participant_skin_mini_vote_rating_name)));
        registerComponent(new ParticipantSkinRatingBar(ratingBar));
        registerComponent(new ParticipantSkinVoteCountStar(rootView.findViewById(R.id.participant_skin_mini_vote_star_green_stamp),
                rootView.findViewById(R.id.participant_skin_mini_vote_star_gold_stamp)));

        return rootView;
    }

    /**
     * Deliberately empty: this skin has no update logic of its own.
     */
    @Override
    protected void onUpdate(BelsatroContestParticipant contestant, BelsatroContestData contestData) {

    }
}
