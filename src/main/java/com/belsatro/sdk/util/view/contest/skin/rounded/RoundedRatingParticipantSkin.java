/*
 * Builds and refreshes a rounded rating tile that shows an image, a white title and a rating bar,
 * each wrapped in a registered component. createView stores the root and the rating bar. onUpdate
 * only rebinds a click on the whole tile to the current participant, so createView must have run
 * first.
 */
package com.belsatro.sdk.util.view.contest.skin.rounded;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.contest.BelsatroRatingBar;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRatingBar;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

public class RoundedRatingParticipantSkin extends AbstractParticipantSkin {

    private View rootView;
    /**
     * Stored only to hand to ParticipantSkinRatingBar; unlike the result rating skin, no hollow
     * colour is set on it.
     */
    private BelsatroRatingBar ratingBar;

    @Override
    protected View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.participant_skin_rounded_rating, null, false);
        ratingBar = (BelsatroRatingBar) rootView.findViewById(R.id.participant_skin_rounded_rating_bar);

        registerComponent(new ParticipantSkinImage((BelsatroModifiableImageView) rootView.findViewById(R.id.participant_skin_rounded_rating_image))
                .setDefaultImageModifier(3));
        registerComponent(new ParticipantSkinTitle((TextView) rootView.findViewById(R.id.participant_skin_rounded_rating_name_text))
                .setDefaultTextColor(Color.WHITE));
        registerComponent(new ParticipantSkinRatingBar(ratingBar));
        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant participant, BelsatroContestData data) {
        // A new listener is built on every update and carries only the participant, with no
        // showResults or sub-rating flags.
        rootView.setOnClickListener(new OnBelsatroContentClick()
                .setData(participant)
        );
    }
}
