/*
 * Builds the full-size participant card with a rating bar instead of vote controls. createView
 * registers the running number, image, title and rating bar with the base class, using white text
 * for the number and the title. On each update, onUpdate writes the running number into its text
 * view and binds a content-click listener for the current contestant to the card button.
 */
package com.belsatro.sdk.util.view.contest.skin.normal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRunningNumber;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;

public class DefaultRatingParticipantSkin extends AbstractParticipantSkin {

    private View button;
    private BelsatroRatingBar ratingBar;
    /**
     * Shared: the running-number component wraps this view, and onUpdate also writes to it
     * directly.
     */
    private TextView runningNumberTextView;

    @Override
    protected View createView(Context ctx) {
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.participant_skin_default_rating, null, false);
        button = rootView.findViewById(R.id.participant_skin_default_rating_button);
        ratingBar = rootView.findViewById(R.id.participant_skin_default_rating_bar);
        runningNumberTextView = rootView.findViewById(R.id.participant_skin_default_rating_running_number);

        registerComponent(new ParticipantSkinRunningNumber(runningNumberTextView).setDefaultTextColor(Color.WHITE));
        registerComponent(new ParticipantSkinImage(rootView.findViewById(R.id.participant_skin_default_rating_image)));
        registerComponent(new ParticipantSkinTitle(rootView.findViewById(R.id.participant_skin_default_rating_title)).setDefaultTextColor(Color.WHITE));
        // The rating bar is passed to its component with no colour set here, unlike the mini
        // rating skin.
        registerComponent(new ParticipantSkinRatingBar(ratingBar));

        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant contestant, BelsatroContestData contestData) {
        // The base value is preferred; a null or empty value falls back to the participant's
        // number string.
        String runningNumber = getRunningNumber();
        if(TextUtils.isEmpty(runningNumber)) {
            runningNumber = contestant.getNumber_string();
        }
        // When both values are empty the text view keeps whatever it showed before.
        if(!TextUtils.isEmpty(runningNumber)) {
            runningNumberTextView.setText(runningNumber);
        }
        // A new listener is built on every update, bound to the current contestant.
        button.setOnClickListener(new OnBelsatroContentClick().setData(contestant));
    }
}
