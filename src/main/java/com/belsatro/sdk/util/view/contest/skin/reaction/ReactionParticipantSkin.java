/*
 * Draws one reaction option as a card with an image, optional text and a vote count, and animates
 * it when it becomes voted. createView inflates the layout, registers vote, image, title and count
 * components, and prepares a bounce animation on the image and a 0-to-4dp elevation animation on
 * the card. onUpdate starts both animations once per change into the voted state, tracked by
 * isAnimating, then calls setVotedStatus to set text weight, background, elevation, opacity and
 * text colour, and hides the text when the participant has none.
 */
package com.belsatro.sdk.util.view.contest.skin.reaction;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinImage;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteComponent;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteCount;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

public class ReactionParticipantSkin extends AbstractParticipantSkin {

    private View rootView;
    private CardView cardView;
    private BelsatroModifiableImageView participantImage;
    private TextView participantText;
    private TextView voteCountText;
    private View voteButton;
    private Animator bounceAnimator;
    private ValueAnimator cardElevationAnimator;
    private boolean isAnimating;

    /**
     * hasVoted refers to this participant and contestHasVoted to the contest as a whole; the voted
     * option gets bold text, the primary colour and 4dp elevation, while others get the secondary
     * colour or white, no elevation, and half opacity once any vote exists.
     */
    private void setVotedStatus(boolean hasVoted, boolean contestHasVoted) {
        if (hasVoted) {
            participantText.setTypeface(participantText.getTypeface(), Typeface.BOLD);
            voteCountText.setTypeface(participantText.getTypeface(), Typeface.BOLD);
            cardView.setCardBackgroundColor(BelsatroStyle.getColor(getParticipantStyle(), BelsatroStyle::getPrimary_color, rootView.getContext().getResources().getColor(R.color.belsatro_primary)));
            cardView.setCardElevation(BelsatroUtil.view().dpToPx(4));
            rootView.setAlpha(1.0f);
        } else {
            participantText.setTypeface(Typeface.create((Typeface) null, Typeface.NORMAL));
            voteCountText.setTypeface(Typeface.create((Typeface) null, Typeface.NORMAL));
            cardView.setCardBackgroundColor(BelsatroStyle.getColor(getParticipantStyle(), BelsatroStyle::getSecondary_color, Color.WHITE));
            cardView.setCardElevation(0);

            if (contestHasVoted) {
                rootView.setAlpha(0.5f);
            } else {
                rootView.setAlpha(1.0f);
            }
        }

        // Text is forced to white when both text and card are dark, and to black when both are
        // light; a mixed pair already contrasts and is left as it is.
        if (BelsatroUtil.color().isDarkColor(participantText.getCurrentTextColor()) && BelsatroUtil.color().isDarkColor(cardView.getCardBackgroundColor().getDefaultColor())) {
            voteCountText.setTextColor(Color.WHITE);
            participantText.setTextColor(Color.WHITE);
        } else if (!BelsatroUtil.color().isDarkColor(participantText.getCurrentTextColor()) && !BelsatroUtil.color().isDarkColor(cardView.getCardBackgroundColor().getDefaultColor())) {
            voteCountText.setTextColor(Color.BLACK);
            participantText.setTextColor(Color.BLACK);
        }
        // The count's component resets it to white on every update, so it takes the title's colour.
        voteCountText.setTextColor(participantText.getCurrentTextColor());
    }

    private void startBounceAnimation() {
        // Cancelling first stops a running bounce so the new one starts from its first frame.
        bounceAnimator.cancel();
        bounceAnimator.start();
    }

    private void startElevationAnimation() {
        cardElevationAnimator.cancel();
        cardElevationAnimator.start();
    }

    @Override
    protected View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.reaction_participant_skin, null, false);
        cardView = rootView.findViewById(R.id.inline_contest_card_view);
        participantImage = rootView.findViewById(R.id.inline_contest_row_image);
        participantText = rootView.findViewById(R.id.inline_contest_participant_text);
        voteCountText = rootView.findViewById(R.id.inline_contest_row_count);
        voteButton = rootView.findViewById(R.id.inline_contest_button);

        registerComponent(new ParticipantSkinVoteComponent(voteButton));
        registerComponent(new ParticipantSkinImage(participantImage).setDefaultScaleType(ImageView.ScaleType.FIT_CENTER));
        registerComponent(new ParticipantSkinTitle(participantText));
        registerComponent(new ParticipantSkinVoteCount(voteCountText).setDefaultTextColor(Color.WHITE));

        bounceAnimator = AnimatorInflater.loadAnimator(context, R.animator.inline_voting_image_bounce_animator);
        bounceAnimator.setTarget(participantImage);

        // The animation ends at the same 4dp that setVotedStatus gives a voted card, so the card
        // rises from flat to its final elevation over 400 ms.
        cardElevationAnimator = ValueAnimator.ofFloat(0, BelsatroUtil.view().dpToPx(4)).setDuration(400);
        cardElevationAnimator.addUpdateListener(updatedAnimation -> {
            Object animatedValue = updatedAnimation.getAnimatedValue();
            // Only numeric values are applied, and postInvalidate requests a redraw so each new
            // elevation is shown.
            if (animatedValue instanceof Number) {
                float cardElevation = ((Number) animatedValue).floatValue();
                cardView.setCardElevation(cardElevation);
                cardView.postInvalidate();
            }
        });

        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant participant, BelsatroContestData contestData) {
        boolean hasVoted = participant.hasVoted();

        // isAnimating stays true while the participant remains voted, so repeated updates do not
        // restart the animations; it clears once the vote is gone, letting the next vote animate
        // again.
        if (hasVoted) {
            if (!isAnimating) {
                startElevationAnimation();
                startBounceAnimation();
                isAnimating = true;
            }
        } else {
            isAnimating = false;
        }

        // The contest counts as voted when getMyTotalVotes is above zero: with 0 every card stays
        // fully opaque, with 1 the unvoted cards drop to half opacity.
        setVotedStatus(participant.hasVoted(), contestData.getMyTotalVotes() > 0);
        // An empty text removes the text view from the layout with GONE, so the card shows only
        // the image and count.
        participantText.setVisibility(TextUtils.isEmpty(participant.getText()) ? View.GONE : View.VISIBLE);
    }

}
