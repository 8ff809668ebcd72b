/*
 * Picks one of three looks for a star icon on each update, checking in order: my star votes, then
 * any vote of mine, then none. Each update swaps the drawable and applies a tint through
 * ImageViewCompat, so one ImageView serves all three states. Style updates are ignored, and the
 * whole icon is hidden while votes are hidden.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.R;

/**
 * The star beside the vote count: filled and coloured (gold for my star votes, green for my free
 * votes) once I voted, hollow in the not-voted colour before. Gone while votes are hidden.
 */
public class ParticipantSkinVoteCountIcon implements SkinComponent {

    private final ImageView imageView;
    /**
     * Starts as belsatro_gray, read from the view's context in the constructor. setNotVotedColor
     * replaces it for later updates only, because it does not repaint the view itself.
     */
    private int notVotedColor;

    public ParticipantSkinVoteCountIcon(ImageView imageView) {
        this.imageView = imageView;
        this.notVotedColor = ContextCompat.getColor(imageView.getContext(), R.color.belsatro_gray);
    }

    public ParticipantSkinVoteCountIcon setNotVotedColor(int notVotedColor) {
        this.notVotedColor = notVotedColor;
        return this;
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        if (contestData.isVotesHidden()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        int color;
        // Star votes are checked first, so a participant with both my star and my free votes gets
        // gold, not green.
        if (participant.getMy_star_vote_count() > 0) {
            imageView.setImageResource(R.drawable.belsatro_ic_star_filled);
            color = ContextCompat.getColor(imageView.getContext(), R.color.belsatro_gold);
        } else if (participant.hasVoted()) {
            imageView.setImageResource(R.drawable.belsatro_ic_star_filled);
            color = ContextCompat.getColor(imageView.getContext(), R.color.belsatro_green);
        } else {
            imageView.setImageResource(R.drawable.belsatro_ic_star_hollow);
            color = notVotedColor;
        }
        // The tint is applied after the drawable is set in all three branches, so the view never
        // keeps the colour of an earlier update.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }
}
