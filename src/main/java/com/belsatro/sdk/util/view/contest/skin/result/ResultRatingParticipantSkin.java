/*
 * Builds and refreshes the view for one participant in a rating contest result. createView
 * inflates the layout, keeps the click button, running number view and rating bar in fields, gives
 * the rating bar its hollow colour, and wraps the rating, text and image widgets in registered
 * skin components. onUpdate then fills in the running number and rebinds the click handler to the
 * current participant. It reads fields that only createView sets, so createView must run first on
 * the same instance.
 */
package com.belsatro.sdk.util.view.contest.skin.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.view.contest.BelsatroRatingBar;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinAverageRatingText;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRatingBar;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRatingText;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRunningNumber;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVideoPlayButton;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

/**
 * Participant skin used in contest result
 */
public class ResultRatingParticipantSkin extends AbstractParticipantSkin {

    /**
     * Click target that is bound again to the current participant on every onUpdate.
     */
    private View button;
    private TextView runningNumberTextView;
    /**
     * Used only in createView, to set the hollow colour before the bar is wrapped by
     * ParticipantSkinRatingBar.
     */
    private BelsatroRatingBar ratingBar;

    @Override
    protected View createView(Context context) {
        // Inflated detached, with no parent and attachToRoot false, so the caller adds the
        // returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.participant_skin_result_rating, null, false);
        button = view.findViewById(R.id.participant_skin_result_rating_button);
        runningNumberTextView = (TextView) view.findViewById(R.id.participant_skin_result_rating_running_number);
        ratingBar = (BelsatroRatingBar) view.findViewById(R.id.participant_skin_result_rating_bar);
        // The hollow colour comes from the BelsatroSettings context, not the inflating one, and is
        // set once at creation.
        ratingBar.setHollowColor(BelsatroSettings.getContext().getResources().getColor(R.color.belsatro_gray));

        // The running number and title colours come from the inflating context, while the rating
        // bar's hollow colour does not.
        registerComponent(new ParticipantSkinRunningNumber(runningNumberTextView)
                .setDefaultTextColor(context.getResources().getColor(R.color.belsatro_gray)));
        registerComponent(new ParticipantSkinVideoPlayButton((ImageView) view.findViewById(R.id.participant_skin_result_rating_play_button)));
        registerComponent(new ParticipantSkinImage((BelsatroModifiableImageView) view.findViewById(R.id.participant_skin_result_rating_image)));
        registerComponent(new ParticipantSkinTitle((TextView) view.findViewById(R.id.participant_skin_result_rating_title))
                .setDefaultTextColor(context.getResources().getColor(R.color.belsatro_black)));
        registerComponent(new ParticipantSkinRatingBar(ratingBar));
        registerComponent(new ParticipantSkinRatingText((TextView) view.findViewById(R.id.participant_skin_result_rating_text)));
        registerComponent(new ParticipantSkinAverageRatingText((TextView) view.findViewById(R.id.participant_skin_result_rating_average_rating_text)));
        return view;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant participant, BelsatroContestData data) {
        // This uses the same fallback as the vote result skin: a non-empty custom running number,
        // otherwise getNumber_string. If both are empty, the text view keeps its current text.
        String customRunningNumberString = getRunningNumber();
        if (TextUtils.isEmpty(customRunningNumberString)) {
            customRunningNumberString = participant.getNumber_string();
        }
        if (!TextUtils.isEmpty(customRunningNumberString)) {
            runningNumberTextView.setText(customRunningNumberString);
        }
        // Unlike the vote result skin's click, this one also passes setOpenSubRating(false) next
        // to setShowResults(true).
        button.setOnClickListener(new OnBelsatroContentClick()
                .setData(participant)
                .setOpenSubRating(false)
                .setShowResults(true)
        );
    }
}
