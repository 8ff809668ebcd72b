/*
 * The stars are ImageViews that buildStars creates again when the star count changes, and that
 * updateStars repaints from rating, the colours and the enabled state. setupRating stores the
 * contest and participant keys and the maximum values. onStarClick uses them to turn a star into
 * votes for BelsatroVoteService. Until setupRating makes the bar rateable, taps on the stars are
 * ignored.
 */
package com.belsatro.sdk.util.view.contest;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.RatingConfig;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.util.engine.BelsatroUtil;

/**
 * A row of stars showing a rating. After setupRating it shows my rating of a participant, and a
 * tap on a star (while the contest runs and the bar is enabled) rates the participant: the
 * rating is sent as votes, rating / max_rating * max_votes_per_participant.
 */
public class BelsatroRatingBar extends LinearLayout {

    private static final String TAG = "BelsatroRatingBar";
    private static final int DEFAULT_STAR_COUNT = 5;
    private static final float STAR_SIZE_DP = 24f;

    private int starCount = DEFAULT_STAR_COUNT;
    private float rating = 0f;
    private int color;
    private int hollowColor;
    private boolean rateable = false;
    @Nullable
    private OnRatingChangeListener onRatingChangeListener;

    @Nullable
    private String contestKey;
    @Nullable
    private String participantKey;
    /**
     * Both default to 5, so before setupRating one star stands for one vote.
     */
    private int maxRating = DEFAULT_STAR_COUNT;
    private int maxVotes = DEFAULT_STAR_COUNT;

    public BelsatroRatingBar(Context context) {
        super(context);
        init();
    }

    public BelsatroRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelsatroRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        color = ContextCompat.getColor(getContext(), R.color.belsatro_gold);
        hollowColor = ContextCompat.getColor(getContext(), R.color.belsatro_light_gray);
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        int size = BelsatroUtil.view().dpToPx(STAR_SIZE_DP);
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(R.drawable.belsatro_ic_star_filled);
            // Each star captures its own rating, one more than its index, so the third star rates
            // 3.
            final float starRating = i + 1;
            star.setOnClickListener(v -> onStarClick(starRating));
            addView(star, new LayoutParams(size, size));
        }
        updateStars();
    }

    private void updateStars() {
        // Half stars round up: a rating of 2.5 fills 3 stars and 2.4 fills 2.
        int filled = Math.round(rating);
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            boolean isFilled = i < filled;
            star.setImageResource(isFilled ? R.drawable.belsatro_ic_star_filled : R.drawable.belsatro_ic_star_hollow);
            ImageViewCompat.setImageTintList(star, ColorStateList.valueOf(isFilled ? color : hollowColor));
            // Stars take taps only while the bar is enabled and rateable; onStarClick checks both
            // again.
            star.setClickable(isEnabled() && rateable);
        }
    }

    private void onStarClick(float starRating) {
        if (!isEnabled() || !rateable) {
            return;
        }
        setRating(starRating);
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(starRating);
        }
        // The maxRating check keeps the division from dividing by zero. Float division: with
        // maxRating 5 and maxVotes 10, tapping star 3 sends Math.round(3 / 5 * 10) = 6 votes.
        if (contestKey != null && participantKey != null && maxRating > 0) {
            int votes = Math.round(starRating / maxRating * maxVotes);
            BelsatroVoteService.getInstance().setRatingVotes(contestKey, participantKey, votes);
        }
    }

    /**
     * Shows my rating of the participant and lets a tap rate it while the contest runs.
     */
    public void setupRating(@NonNull BelsatroContestData contestData, @NonNull BelsatroContestParticipant participant) {
        RatingConfig ratingConfig = contestData.getRatingConfig();
        contestKey = contestData.getContest_key();
        participantKey = participant.getParticipant_key();
        // A missing config or a non-positive max_rating falls back to 5 stars.
        maxRating = ratingConfig != null && ratingConfig.getMax_rating() > 0 ? ratingConfig.getMax_rating() : DEFAULT_STAR_COUNT;
        // Without a positive max_votes_per_participant, maxVotes equals maxRating, so each star is
        // worth one vote.
        maxVotes = ratingConfig != null && ratingConfig.getMax_votes_per_participant() > 0
                ? ratingConfig.getMax_votes_per_participant() : maxRating;
        // Rating needs both a config and a running contest; otherwise the stars only show the
        // rating.
        rateable = ratingConfig != null && contestData.isRunning();

        // Stars are rebuilt only when the count differs, which keeps the existing star views and
        // their listeners.
        if (starCount != maxRating) {
            starCount = maxRating;
            buildStars();
        }
        // The reverse of the vote conversion: 6 votes with maxVotes 10 and maxRating 5 show as 3
        // stars. maxVotes is positive here, so the division is safe.
        setRating(participant.getMyTotalVotes() / (float) maxVotes * maxRating);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Negative ratings are clamped to 0. Nothing caps the upper end; a rating above the star
        // count just fills every star.
        this.rating = Math.max(0f, rating);
        updateStars();
    }

    public void setHollowColor(int hollowColor) {
        this.hollowColor = hollowColor;
        updateStars();
    }

    public void setColorResource(@ColorRes int colorResource) {
        this.color = ContextCompat.getColor(getContext(), colorResource);
        updateStars();
    }

    public void setOnRatingChangeListener(@Nullable OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The stars are repainted so their clickability follows the new enabled state.
        super.setEnabled(enabled);
        updateStars();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }
}
