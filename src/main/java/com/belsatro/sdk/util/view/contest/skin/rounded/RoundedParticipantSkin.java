/*
 * Builds and refreshes a rounded participant tile with a running number, an image, a white title,
 * a my-choice label, two vote count stars and a vote button. createView inflates the layout,
 * stores the root, the running number label and the vote button, and registers a component around
 * each widget. onUpdate binds a click on the whole tile to the current participant and hides the
 * vote button's count. Unlike the result skins, the root itself is the click target, and onUpdate
 * sets no running number text.
 */
package com.belsatro.sdk.util.view.contest.skin.rounded;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.contest.BelsatroVoteButton;
import com.belsatro.sdk.util.view.contest.BelsatroVoteCountStar;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinMyChoiceLabel;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRunningNumber;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteButton;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteCountStar;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

public class RoundedParticipantSkin extends AbstractParticipantSkin {

    /**
     * The root is kept so that onUpdate can make the whole tile clickable.
     */
    private View rootView;
    /**
     * Only passed to the running number component; onUpdate never writes its text.
     */
    private TextView runningNumberLabel;
    private BelsatroVoteButton voteButton;

    @Override
    protected View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.participant_skin_rounded, null, false);
        runningNumberLabel = (TextView) rootView.findViewById(R.id.participant_skin_running_number);
        voteButton = (BelsatroVoteButton) rootView.findViewById(R.id.participant_skin_rounded_vote_button);

        registerComponent(new ParticipantSkinRunningNumber(runningNumberLabel)
                .setDefaultTextColor(context.getResources().getColor(R.color.belsatro_gray)));
        // Image modifier 3 is passed as it stands; the rounded rating skin uses the same value.
        registerComponent(new ParticipantSkinImage((BelsatroModifiableImageView) rootView.findViewById(R.id.participant_skin_rounded_image))
                .setDefaultImageModifier(3));
        // The title is white here, where the result skins use a black colour resource.
        registerComponent(new ParticipantSkinTitle((TextView) rootView.findViewById(R.id.participant_skin_name_text))
                .setDefaultTextColor(Color.WHITE));
        registerComponent(new ParticipantSkinMyChoiceLabel((ImageView) rootView.findViewById(R.id.participant_skin_rounded_my_choice)));
        // A single component drives both the free and the gold vote star views.
        registerComponent(new ParticipantSkinVoteCountStar(
                (BelsatroVoteCountStar) rootView.findViewById(R.id.participant_skin_rounded_free_vote_star),
                (BelsatroVoteCountStar) rootView.findViewById(R.id.participant_skin_rounded_gold_vote_star)
        ));
        registerComponent(new ParticipantSkinVoteButton(voteButton));

        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant participant, BelsatroContestData data) {
        // The click carries only the participant, with no showResults flag, unlike the result
        // skins.
        rootView.setOnClickListener(new OnBelsatroContentClick().setData(participant));
        // Runs on every update after the click is bound, so the vote count stays hidden on this
        // tile.
        voteButton.setVoteCountVisible(false);
    }
}
