/*
 * Builds a participant card with no vote button. It registers the image, my-choice label and
 * title, then adds two effects on update. The first plays the my-choice label's entry animation
 * once when the contestant shows as voted. The second picks an image border from how the user's
 * votes fall across the contest. A flag kept between updates stops the animation from replaying
 * while the voted state holds.
 */
package com.belsatro.sdk.util.view.contest.skin.normal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinMyChoiceLabel;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;

public class NoButtonParticipantSkin extends AbstractParticipantSkin {

    private View rootView;
    private ImageView imageView, myChoiceLabel;
    /**
     * True once the entry animation has played for the current voted state; reset when the
     * contestant is no longer voted.
     */
    private boolean myChoiceAnimated;

    /**
     * In milliseconds, as passed to the view animator.
     */
    private static final int ANIMATION_DURATION = 300;

    @Override
    protected View createView(Context ctx) {
        rootView = LayoutInflater.from(ctx).inflate(R.layout.participant_skin_no_button, null, false);

        // Same ids as the registered components, so these fields refer to the same views the
        // components update.
        imageView = rootView.findViewById(R.id.participant_skin_default_image);
        myChoiceLabel = rootView.findViewById(R.id.participant_skin_default_my_choice);

        registerComponent(new ParticipantSkinImage(rootView.findViewById(R.id.participant_skin_default_image)));
        registerComponent(new ParticipantSkinMyChoiceLabel(rootView.findViewById(R.id.participant_skin_default_my_choice)));
        registerComponent(new ParticipantSkinTitle(rootView.findViewById(R.id.participant_skin_default_title)));

        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant contestant, BelsatroContestData contestData) {
        if (contestant.hasVoted()) {
            // The label starts invisible at 1.4 times its size, then grows in and shrinks to full
            // size over 300 ms with an overshoot.
            if (!myChoiceAnimated) {
                myChoiceLabel.setAlpha(0.0f);
                myChoiceLabel.setScaleX(1.4f);
                myChoiceLabel.setScaleY(1.4f);
                myChoiceLabel.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(ANIMATION_DURATION).setInterpolator(new OvershootInterpolator()).start();
                myChoiceAnimated = true;
            }
        } else {
            // Resetting here lets the animation play again if the contestant becomes voted later.
            myChoiceAnimated = false;
        }

        // With 1 vote in the contest and 1 on this contestant the border is my_choice_border; with
        // 1 in the contest and 0 here it is nope_border; with no votes anywhere the background is
        // transparent.
        if (contestData.getMyTotalVotes() >= 1) {
            if (contestant.getMyTotalVotes() >= 1) {
                imageView.setBackgroundResource(R.drawable.my_choice_border);
            } else {
                imageView.setBackgroundResource(R.drawable.nope_border);
            }
        } else {
            imageView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
