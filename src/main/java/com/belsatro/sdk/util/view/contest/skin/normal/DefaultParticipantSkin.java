/*
 * Builds the full-size participant card with a running number, image, my-choice label, title, vote
 * count, vote icon, vote button and star stamps. createView registers each of these views with the
 * base class, most of them with white as the default colour. It also keeps three views for direct
 * use in onUpdate. On each update, onUpdate writes the running number into its text view, binds a
 * content-click listener for the current contestant to the card button, and hides the count on the
 * vote button.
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
import com.belsatro.sdk.util.view.contest.BelsatroVoteButton;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinMyChoiceLabel;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRunningNumber;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteButton;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteCount;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteCountIcon;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteCountStar;

public class DefaultParticipantSkin extends AbstractParticipantSkin {

    /**
     * Receives a new content-click listener on every update.
     */
    private View button;
    private BelsatroVoteButton voteButton;
    /**
     * Shared: the running-number component wraps this view, and onUpdate also writes to it
     * directly.
     */
    private TextView runningNumberTextView;

    @Override
    protected View createView(Context ctx) {
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.participant_skin_default, null, false);
        button = rootView.findViewById(R.id.participant_skin_default_button);
        runningNumberTextView = rootView.findViewById(R.id.participant_skin_default_running_number);
        voteButton = rootView.findViewById(R.id.participant_skin_default_vote_button);

        registerComponent(new ParticipantSkinRunningNumber(runningNumberTextView).setDefaultTextColor(Color.WHITE));
        registerComponent(new ParticipantSkinImage(rootView.findViewById(R.id.participant_skin_default_image)));
        registerComponent(new ParticipantSkinMyChoiceLabel(rootView.findViewById(R.id.participant_skin_default_my_choice)));
        registerComponent(new ParticipantSkinTitle(rootView.findViewById(R.id.participant_skin_default_title)).setDefaultTextColor(Color.WHITE));
        registerComponent(new ParticipantSkinVoteCount(rootView.findViewById(R.id.participant_skin_default_vote_count)).setDefaultTextColor(Color.WHITE));
        // White is used for the icon when the user has not voted.
        registerComponent(new ParticipantSkinVoteCountIcon(rootView.findViewById(R.id.participant_skin_default_vote_count_icon)).setNotVotedColor(Color.WHITE));
        registerComponent(new ParticipantSkinVoteButton(voteButton));
        registerComponent(new ParticipantSkinVoteCountStar(rootView.findViewById(R.id.participant_skin_default_free_vote_star),
                rootView.findViewById(R.id.participant_skin_default_gold_vote_star)));

        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant contestant, BelsatroContestData contestData) {
        // The base value is preferred. TextUtils.isEmpty covers both null and "", so either case
        // falls back to the participant's own number string.
        String runningNumber = getRunningNumber();
        if(TextUtils.isEmpty(runningNumber)) {
            runningNumber = contestant.getNumber_string();
        }
        // Only a non-empty value is written: with base "" and number string "7" the text becomes
        // "7", and when both are empty the previous text stays.
        if(!TextUtils.isEmpty(runningNumber)) {
            runningNumberTextView.setText(runningNumber);
        }
        // A new listener is built on every update, bound to the current contestant.
        button.setOnClickListener(new OnBelsatroContentClick().setData(contestant));
        // Runs on every update, so the count is hidden after each update of this skin.
        voteButton.setVoteCountVisible(false);
    }
}
