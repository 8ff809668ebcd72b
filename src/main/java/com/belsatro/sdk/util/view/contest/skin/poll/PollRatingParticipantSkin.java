/*
 * Builds the view for one rating-style poll option by inflating a layout that holds an image, a
 * text and a rating bar, and handing each to a matching skin component through registerComponent.
 * onUpdate is empty, so this class adds no per-participant drawing of its own. The only styling it
 * does is the rating bar's hollow colour, set once when the view is created.
 */
package com.belsatro.sdk.util.view.contest.skin.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.view.contest.BelsatroRatingBar;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRatingBar;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

public class PollRatingParticipantSkin extends AbstractParticipantSkin {

    private BelsatroRatingBar ratingBar;
    private View rootView;

    @Override
    protected View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.participant_skin_poll_rating, null, true);
        ratingBar = rootView.findViewById(R.id.poll_participant_skin_rating_bar);
        // The gray is resolved through the context held by BelsatroSettings, not the context
        // passed in, and is fixed for the life of the view.
        ratingBar.setHollowColor(BelsatroSettings.getContext().getResources().getColor(R.color.belsatro_gray));

        BelsatroModifiableImageView ratingImage = rootView.findViewById(R.id.poll_participant_skin_rating_image);
        TextView ratingText = rootView.findViewById(R.id.poll_participant_skin_rating_text);

        registerComponent(new ParticipantSkinImage(ratingImage));
        registerComponent(new ParticipantSkinTitle(ratingText));
        registerComponent(new ParticipantSkinRatingBar(ratingBar));

        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant participant, BelsatroContestData contestData) {
    }
}
