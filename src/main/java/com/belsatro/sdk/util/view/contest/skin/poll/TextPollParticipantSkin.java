/*
 * Draws one text-only poll option as a card whose progress bar doubles as the result bar: once the
 * contest has been voted and votes are not hidden, the fill shows this option's share of all
 * votes. createView inflates the layout and registers title, vote and percentage components.
 * onUpdate then sets the card's fade and elevation, calls applyStyle to colour the bar and texts,
 * and sets the bar's maximum and progress. The bar and both text views are fields filled in
 * createView, so onUpdate must not run before it.
 */
package com.belsatro.sdk.util.view.contest.skin.poll;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinPercentageText;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinTitle;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteComponent;

public class TextPollParticipantSkin extends AbstractParticipantSkin {

    private static final String TAG = "TextPollParticipantSkin";

    private CardView cardView;
    private ProgressBar progressBar;
    private TextView titleTextView;
    private TextView percentageText;
    private View voteButton;
    private View rootView;

    /**
     * Colours are resolved in layers: resource defaults first, then the contest's style, then,
     * only once the contest has been voted, the participant's own style, with each later non-empty
     * hex value replacing the earlier one. selectedColor tints the filled part of the bar and
     * unselectedColor its background.
     */
    private void applyStyle(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        int selectedColor = ContextCompat.getColor(BelsatroSettings.getContext(), R.color.belsatro_poll_item_fill_color);
        int unselectedColor = ContextCompat.getColor(BelsatroSettings.getContext(), R.color.belsatro_poll_item_background_color);
        Integer textColor = null;

        BelsatroStyle contestStyle = contestData.getStyle();
        if (contestStyle != null) {
            String hexColor = contestStyle.getPrimary_color();
            if (!TextUtils.isEmpty(hexColor)) {
                selectedColor = BelsatroUtil.color().hexToColor(hexColor);
            }

            hexColor = contestStyle.getSecondary_color();
            if(!TextUtils.isEmpty(hexColor)) {
                unselectedColor = BelsatroUtil.color().hexToColor(hexColor);
            }

            hexColor = contestStyle.getText_color();
            if(!TextUtils.isEmpty(hexColor)) {
                textColor = BelsatroUtil.color().hexToColor(hexColor);
            }
        }

        BelsatroStyle participantStyle = participant.getStyle();
        // Participant colours are ignored before voting, so every option shares the contest look
        // until results show.
        if (contestData.hasVoted() && participantStyle != null) {
            String hexColor = participantStyle.getPrimary_color();
            if (!TextUtils.isEmpty(hexColor)) {
                selectedColor = BelsatroUtil.color().hexToColor(hexColor);
            }

            hexColor = participantStyle.getSecondary_color();
            if(!TextUtils.isEmpty(hexColor)) {
                unselectedColor = BelsatroUtil.color().hexToColor(hexColor);
            }

            hexColor = participantStyle.getText_color();
            if(!TextUtils.isEmpty(hexColor)) {
                textColor = BelsatroUtil.color().hexToColor(hexColor);
            }
        }

        // Without an explicit text colour, the text gets a contrast colour against the background
        // colour when votes are hidden or this participant has not been voted, and against the
        // fill colour otherwise.
        if(textColor == null) {
            if (contestData.isVotesHidden() || !participant.hasVoted()) {
                textColor = BelsatroUtil.color().getContrastColor(unselectedColor);
            } else {
                textColor = BelsatroUtil.color().getContrastColor(selectedColor);
            }
        }

        progressBar.setProgressTintList(ColorStateList.valueOf(selectedColor));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(unselectedColor));
        setTextColor(textColor);
    }

    /**
     * Title and percentage always share one colour so both read the same over the bar.
     */
    private void setTextColor(int color) {
        titleTextView.setTextColor(color);
        percentageText.setTextColor(color);
    }

    @Override
    protected View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.participant_skin_text_poll, null, true);
        cardView = rootView.findViewById(R.id.participant_skin_text_poll_card_view);
        progressBar = rootView.findViewById(R.id.participant_skin_text_poll_progressbar);
        titleTextView = rootView.findViewById(R.id.participant_skin_text_poll_text);
        voteButton = rootView.findViewById(R.id.participant_skin_text_button);

        registerComponent(new ParticipantSkinTitle(titleTextView));
        registerComponent(new ParticipantSkinVoteComponent(voteButton));
        percentageText = rootView.findViewById(R.id.participant_skin_text_poll_percentage);
        registerComponent(new ParticipantSkinPercentageText(percentageText));

        return rootView;
    }

    @Override
    protected void onUpdate(BelsatroContestParticipant participant, BelsatroContestData contestData) {
        boolean participantHasVoted = participant.hasVoted();
        boolean contestHasVoted = contestData.hasVoted();

        // Once the contest has a vote, options not voted for fade to 60% opacity; before voting
        // every option stays fully opaque.
        cardView.setAlpha((contestHasVoted && !participantHasVoted) ? 0.6f : 1.0f);
        int halfDp = cardView.getResources().getDimensionPixelSize(R.dimen.margin_half);

        // Before voting every card is raised by margin_half; after voting only the voted option
        // keeps that elevation and the rest lie flat.
        if (contestHasVoted) {
            cardView.setCardElevation(participantHasVoted ? halfDp : 0);
        } else {
            cardView.setCardElevation(halfDp);
        }

        long totalVoteCount = contestData.getTotal_vote_count();
        applyStyle(contestData, participant);

        // The maximum is the contest total, so progress is a plain ratio: with 200 total votes and
        // 50 for this option the bar fills a quarter. The bar stays at 0 while votes are hidden or
        // the contest has not been voted.
        progressBar.setMax((int) totalVoteCount);
        if(!contestData.isVotesHidden() && contestHasVoted) {
            progressBar.setProgress((int) participant.getVote_count());
        } else {
            progressBar.setProgress(0);
        }

        // 1 = uniform auto-size text type
        TextViewCompat.setAutoSizeTextTypeWithDefaults(titleTextView,
                1);
    }
}
