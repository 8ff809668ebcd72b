/*
 * Builds a compact participant card and drives its single vote button from the contest state.
 * createView inflates the layout, keeps the button and hands the image, title and star-stamp views
 * to the base class as components. onUpdate then puts the button in one of three states: a green
 * vote button, a gold buy-more button, or a disabled "voted" button. Both enabled states call the
 * same vote action. onUpdate uses the button found in createView, so createView must have run
 * first.
 */
package com.belsatro.sdk.util.view.contest.skin.mini;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.ParticipantSkinUtils;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteCountStar;

public class MiniVoteParticipantSkin extends AbstractParticipantSkin {

    /**
     * Root of the inflated layout, kept for the lifetime of the skin.
     */
    private View rootView;
    /**
     * Not wrapped in a component: onUpdate restyles this button directly on every update.
     */
    private Button voteButton;

    @Override
    protected View createView(Context ctx) {
        // With a null parent the attach flag has no effect, so the inflated root itself is
        // returned.
        rootView = LayoutInflater.from(ctx).inflate(R.layout.participant_skin_mini_vote, null, true);
        voteButton = rootView.findViewById(R.id.participant_skin_mini_vote_button);

        registerComponent(new ParticipantSkinImage(rootView.findViewById(R.id.participant_skin_mini_vote_image)));
        registerComponent(new ParticipantSkinTitle(rootView.findViewById(R.id.participant_skin_mini_vote_name)));
        // The star component receives two stamp views, a green one and a gold one.
        registerComponent(new ParticipantSkinVoteCountStar(rootView.findViewById(R.id.participant_skin_mini_vote_star_green_stamp),
                rootView.findViewById(R.id.participant_skin_mini_vote_star_gold_stamp)));

        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant contestant, BelsatroContestData contestData) {
        // The normal vote check runs first, so when both checks pass the button shows the green
        // vote state.
        if (ParticipantSkinUtils.canShowNormalVoteButton(contestData, contestant)) {
            voteButton.setEnabled(true);
            voteButton.setBackgroundTintList(ColorStateList.valueOf(BelsatroSettings.getContext().getResources().getColor(R.color.belsatro_green)));
            voteButton.setText(R.string.belsatro_vote);
            // The listener is replaced on each update and captures the current contestant and
            // contest data.
            voteButton.setOnClickListener(view -> ParticipantSkinUtils.performVote(contestData, contestant));
        } else if (ParticipantSkinUtils.canShowBuyVotesButton(contestData, contestant)) {
            voteButton.setEnabled(true);
            voteButton.setBackgroundTintList(ColorStateList.valueOf(BelsatroSettings.getContext().getResources().getColor(R.color.belsatro_gold)));
            voteButton.setText(R.string.belsatro_buy_more);
            // Same action as the normal vote; only the tint and the label differ.
            voteButton.setOnClickListener(view -> ParticipantSkinUtils.performVote(contestData, contestant));
        } else {
            // Clearing the listener stops a lambda left from an earlier enabled state from firing.
            voteButton.setOnClickListener(null);
            voteButton.setEnabled(false);

            // Tint reflects the user's star votes: a count of 2 gives gold, 0 gives green.
            if (contestant.getMy_star_vote_count() > 0) {
                voteButton.setBackgroundTintList(ColorStateList.valueOf(BelsatroSettings.getContext().getResources().getColor(R.color.belsatro_gold)));
            } else {
                voteButton.setBackgroundTintList(ColorStateList.valueOf(BelsatroSettings.getContext().getResources().getColor(R.color.belsatro_green)));
            }
            voteButton.setText(R.string.belsatro_voted);
        }
    }
}
