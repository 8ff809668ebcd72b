/*
 * Shows the bottom rating panel for one participant: number, title, either the user's own rating
 * bar or the average of their sub-ratings, plus the overall average and rater count. setData
 * stores the contest and participant and refreshes the view; updateContent also runs from
 * onCreateView, so whichever of the two comes last fills the panel. While the user drags the
 * single rating bar, a listener recomputes the overall average live, counting the user as an extra
 * rater if they have not voted yet. Values are converted between the rating scale (0 to
 * max_rating) and the vote scale (0 to max_votes_per_participant).
 */
package com.belsatro.sdk.activity.contest.vote.controls;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.MySubRatingVote;
import com.belsatro.sdk.db.realm.model.contest.RatingConfig;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.BelsatroRatingBar;

import io.realm.RealmList;

/** A fragment that contains rating score information and updates it instantly. */
public class BelsatroRatingBottomFragment extends BelsatroContentFragment {

    /**
     * Zero-based position of the participant; used for the fallback number index + 1.
     */
    private int index;
    private BelsatroRatingBar ratingBar;
    private BelsatroContestData contestData;
    private BelsatroContestParticipant participant;
    private TextView positionText;
    private TextView titleText;
    private ViewGroup subAverageLayout;
    private BelsatroRatingBar subAverageRatingBar;
    private TextView subAverageText;
    private TextView averageText;
    private TextView userCountText;
    private BelsatroRatingBar averageRatingBar;

    public void setIndex(int index) {
        this.index = index;
    }

    public BelsatroRatingBottomFragment() {
        // Only active in single-rating mode with contest data present; sub-rating contests leave
        // the average unchanged here.
        singularRatingChangeListener = rating -> {
            if(contestData == null) {
                return;
            }

            RatingConfig ratingConfig = contestData.getRatingConfig();
            if(ratingConfig == null || ratingConfig.hasSubRatings()) {
                return;
            }

            // Converts the bar value to votes, truncated. Example: max_rating 5, max votes 10,
            // rating 3.5 gives 7.
            int currentVotes = (int) (rating / ratingConfig.getMax_rating() * ratingConfig.getMax_votes_per_participant());

            int currentCount = participant.getRater_count();

            // Increase rater count if user has not yet voted:
            if(!participant.hasVoted()) {
                // A first-time rater increases the count, so the average already includes them
                // before the vote is saved.
                ++currentCount;
            }

            // Update average rating:
            updateAverageRating(currentCount, currentVotes);
        };
    }

    private final BelsatroRatingBar.OnRatingChangeListener singularRatingChangeListener;

    public void setData(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        this.contestData = contestData;
        this.participant = participant;
        updateContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = LayoutInflater.from(BelsatroSettings.getContext())
                .inflate(R.layout.belsatro_rating_bottom_fragment, container, false);

        ratingBar = layoutView.findViewById(R.id.belsatro_rating_bottom_fragment_rating_bar);
        positionText = layoutView.findViewById(R.id.belsatro_rating_bottom_fragment_number_text);
        titleText = layoutView.findViewById(R.id.belsatro_rating_bottom_fragment_title_text);
        subAverageLayout = layoutView.findViewById(R.id.belsatro_rating_bottom_fragment_sub_average_layout);
        subAverageRatingBar = layoutView.findViewById(R.id.belsatro_rating_bottom_fragment_sub_average_rating_bar);
        subAverageText = layoutView.findViewById(R.id.belsatro_rating_bottom_fragment_sub_average_text);
        averageText = layoutView.findViewById(R.id.belsatro_rating_bottom_fragment_average_rating_text);
        averageRatingBar = layoutView.findViewById(R.id.belsatro_rating_bottom_fragment_average_rating_bar);
        userCountText = layoutView.findViewById(R.id.belsatro_rating_bottom_fragment_user_count);

        // Both average bars only display values and take no input.
        subAverageRatingBar.setEnabled(false);
        averageRatingBar.setEnabled(false);
        averageRatingBar.setColorResource(R.color.belsatro_gold);

        ratingBar.setOnRatingChangeListener(singularRatingChangeListener);

        updateContent();

        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle savedInstanceState) {
        // Does nothing until both contest and participant are set and the contest has a rating
        // configuration.
        if(participant == null || contestData == null) {
            return;
        }

        RatingConfig ratingConfig = contestData.getRatingConfig();
        if(ratingConfig == null) {
            return;
        }

        String numberText = participant.getNumber_string();
        if(TextUtils.isEmpty(numberText)) {
            // Without a number string the panel shows the position, for example "5" for index 4.
            numberText = String.valueOf(index + 1);
        }

        // Position text is only visible on other than "MOST_VOTED":
        if(FetchContestParticipants.ParticipantOrder.MOST_VOTED.apiString.equals(contestData.getContest_config().getParticipant_order())) {
            // In most-voted order the number is hidden and cleared.
            positionText.setVisibility(View.GONE);
            positionText.setText(null);

        } else {
            positionText.setText(numberText);
            positionText.setVisibility(View.VISIBLE);
        }

        String title = participant.getTitle();
        if(title != null) {
            BelsatroUtil.text(titleText).html(title);
        } else {
            titleText.setText(null);
        }

        // Setup sub rating UI:
        ratingBar.setVisibility(!ratingConfig.hasSubRatings() ? View.VISIBLE : View.GONE);
        if(!ratingConfig.hasSubRatings()) {
            // Setup singular rating bar that is visible if no sub-ratings are present.
            ratingBar.setupRating(contestData, participant);
        }

        subAverageLayout.setVisibility(ratingConfig.hasSubRatings() ? View.VISIBLE : View.GONE);

        // Update average rating:
        float totalRating = 0;

        // Update total rating:
        if(ratingConfig.hasSubRatings()) {
            // Sums the user's own sub-rating values.
            RealmList<MySubRatingVote> votes = participant.getMy_votes().getSubratings();
            for(int i = 0; i < votes.size(); ++i) {
                totalRating += votes.get(i).getValue();
            }

            // Update average ratings, scaled to the max rating:
            float averageRating = totalRating / ratingConfig.getMax_votes_per_participant() * ratingConfig.getMax_rating();
            subAverageRatingBar.setRating(averageRating);
            subAverageText.setText(String.format("%.1f", averageRating));

        } else {
            // Single mode converts the bar's rating back to votes, the inverse of the listener's
            // conversion.
            totalRating = ratingBar.getRating() / ratingConfig.getMax_rating() * ratingConfig.getMax_votes_per_participant();
        }

        // The vote total is truncated to an int before averaging.
        updateAverageRating(participant.getRater_count(), (int) totalRating);
    }

    private void updateAverageRating(int raterCount, int userVotes) {
        if(contestData == null || participant == null) {
            return;
        }

        RatingConfig ratingConfig = contestData.getRatingConfig();
        if(ratingConfig == null) {
            return;
        }

        // Update circle rating bar and average rating text:
        double participantRating = participant.getVote_count() - participant.getMyTotalVotes();
        // The user's stored votes are swapped for the current ones. Example: vote_count 50, own
        // total 6, current 8, 7 raters gives 52/7 ≈ 7.43 votes; scaled by 5/10 that is 3.71, shown
        // as "3.7". A rater count of zero divides by 1.
        double average = (participantRating + userVotes) / Math.max(raterCount, 1);
        average = average / ratingConfig.getMax_votes_per_participant() * ratingConfig.getMax_rating();

        // Update total average rating:
        averageRatingBar.setRating((float) average);
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        averageText.setText(String.format("%.1f", average));

        // User (rater) count:
        BelsatroUtil.text(userCountText).formatNumber(raterCount);
    }
}
