/*
 * Builds the view for one poll option: an image, a title and a vote button inflated from a poll
 * layout, each handed to a skin component through registerComponent so the components can fill it
 * from the participant. createView runs first and stores the title view in a field, which onUpdate
 * later needs. onUpdate itself only re-applies uniform auto-sizing to the title.
 */
package com.belsatro.sdk.util.view.contest.skin.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.contest.BelsatroVoteButton;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteButton;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

public class PollParticipantSkin extends AbstractParticipantSkin {

    private BelsatroVoteButton voteButton;
    private TextView nameTextView;
    private View rootView;

    @Override
    protected View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.participant_skin_poll, null, true);
        voteButton = rootView.findViewById(R.id.poll_participant_skin_vote_button);
        nameTextView = rootView.findViewById(R.id.poll_participant_skin_text);
        // Zero elevation draws the vote button flat inside the option instead of raised as a card.
        voteButton.setCardElevation(0f);

        BelsatroModifiableImageView participantImage = rootView.findViewById(R.id.poll_participant_skin_image);

        registerComponent(new ParticipantSkinImage(participantImage));
        registerComponent(new ParticipantSkinTitle(nameTextView));
        registerComponent(new ParticipantSkinVoteButton(voteButton));

        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant participant, BelsatroContestData contestData) {
        // 1 = uniform auto-size text type
        TextViewCompat.setAutoSizeTextTypeWithDefaults(nameTextView,
                1);
    }
}
