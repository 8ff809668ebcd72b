/*
 * Builds and refreshes the view for one contest participant in a results list. createView inflates
 * the layout, keeps four of its views in fields and wraps each widget in a registered skin
 * component, with some default colours set on them. onUpdate then uses those fields to set the
 * running number, show or hide the vote count icon, rebind the click handler and hide the vote
 * button's own count. onUpdate reads fields that only createView assigns, so createView must have
 * run on the same instance first.
 */
package com.belsatro.sdk.util.view.contest.skin.result;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.BelsatroProgressBar;
import com.belsatro.sdk.util.view.contest.BelsatroVoteButton;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinMyChoiceLabel;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRunningNumber;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVideoPlayButton;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteButton;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteCount;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteCountIcon;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteProgressBar;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

/**
 * Participant skin used in contest result
 */
public class ResultParticipantSkin extends AbstractParticipantSkin {

    /**
     * Click target that onUpdate binds to the current participant on every update.
     */
    private View button;
    /**
     * These three views are also handed to registered components, but onUpdate still changes them
     * directly.
     */
    private TextView runningNumberTextView;
    private BelsatroVoteButton voteButton;
    private ImageView voteCountIcon;

    @Override
    protected View createView(Context context) {
        // Inflated with no parent and attachToRoot false, so the root is returned detached and the
        // caller decides where it is added.
        View root = LayoutInflater.from(context).inflate(R.layout.participant_skin_result, null, false);
        button = root.findViewById(R.id.participant_skin_result_button);
        runningNumberTextView = (TextView) root.findViewById(R.id.participant_skin_result_running_number);
        voteButton = (BelsatroVoteButton) root.findViewById(R.id.participant_skin_result_vote_button);
        voteCountIcon = (ImageView) root.findViewById(R.id.participant_skin_result_vote_count_icon);

        // Colours are read from the inflating context's resources once, when the view is built.
        registerComponent(new ParticipantSkinVoteCountIcon(voteCountIcon)
                .setNotVotedColor(context.getResources().getColor(R.color.belsatro_light_gray)));
        registerComponent(new ParticipantSkinVoteProgressBar((BelsatroProgressBar) root.findViewById(R.id.participant_skin_result_progress)));
        registerComponent(new ParticipantSkinRunningNumber(runningNumberTextView)
                .setDefaultTextColor(context.getResources().getColor(R.color.belsatro_gray)));
        registerComponent(new ParticipantSkinVideoPlayButton((ImageView) root.findViewById(R.id.participant_skin_result_play_button)));
        registerComponent(new ParticipantSkinMyChoiceLabel((ImageView) root.findViewById(R.id.participant_skin_result_my_choice_label)));
        registerComponent(new ParticipantSkinImage((BelsatroModifiableImageView) root.findViewById(R.id.participant_skin_result_image)));
        registerComponent(new ParticipantSkinTitle((TextView) root.findViewById(R.id.participant_skin_result_title))
                .setDefaultTextColor(context.getResources().getColor(R.color.belsatro_black)));
        // The vote count uses the fixed Color.BLACK constant rather than a colour resource, unlike
        // the title and running number.
        registerComponent(new ParticipantSkinVoteCount((TextView) root.findViewById(R.id.participant_skin_result_vote_count))
                .setDefaultTextColor(Color.BLACK));
        registerComponent(new ParticipantSkinVoteButton(voteButton));

        return root;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant participant, BelsatroContestData data) {
        // A non-empty custom running number wins, otherwise getNumber_string is used: a custom
        // value of "" with a participant value of "7" shows 7.
        String customRunningNumberString = getRunningNumber();
        if (TextUtils.isEmpty(customRunningNumberString)) {
            customRunningNumberString = participant.getNumber_string();
        }
        // When both values are null or empty, the text view is left as it is and keeps its current
        // text.
        if (!TextUtils.isEmpty(customRunningNumberString)) {
            runningNumberTextView.setText(customRunningNumberString);
        }
        // Don't show vote count icon when results are hidden
        if (data.isRunning() || data.isVotesHidden()) {
            // Either flag alone hides the icon, so it shows only when the contest has stopped
            // running and votes are not hidden.
            voteCountIcon.setVisibility(View.GONE);
        } else {
            voteCountIcon.setVisibility(View.VISIBLE);
        }

        // A new listener is built on every update, so the button opens the participant from the
        // latest update and asks for results to be shown.
        button.setOnClickListener(new OnBelsatroContentClick()
                .setData(participant)
                .setShowResults(true)
        );
        // This runs on every update whatever the contest state, so the vote button's count never
        // stays visible in this skin.
        voteButton.setVoteCountVisible(false);
    }
}
