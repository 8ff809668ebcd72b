/*
 * The panel keeps the contest, the participant and the participant's position as given by the
 * participant screen. setData stores the data and refreshes the panel, and onCreateView refreshes
 * it again once the views exist. updateContent fills every view from these three values plus the
 * fragment's extras, and does nothing until setData has been called.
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
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.BelsatroVoteButton;
import com.belsatro.sdk.util.view.contest.BelsatroVoteCountStar;

/**
 * The vote panel of the participant screen: number, title, vote count, my free and star votes
 * and the vote button. Opened to show results ("intent_show_results"), it also shows the
 * participant's share of the votes when votes are not hidden.
 */
public class BelsatroVoteBottomFragment extends BelsatroContentFragment {

    /**
     * Zero-based position of the participant; it is shown plus one when the participant has no
     * number string.
     */
    private int index;
    private BelsatroContestData contestData;
    private BelsatroContestParticipant participant;

    private TextView numberText;
    private TextView titleText;
    private TextView voteCountText;
    private TextView percentageText;
    private BelsatroVoteButton voteButton;
    private BelsatroVoteCountStar freeVoteStar;
    private BelsatroVoteCountStar goldVoteStar;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Call setIndex before this, since the refresh here uses the current index.
     */
    public void setData(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        this.contestData = contestData;
        this.participant = participant;
        updateContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_vote_bottom_fragment, container, false);

        numberText = layoutView.findViewById(R.id.belsatro_vote_bottom_fragment_number_text);
        titleText = layoutView.findViewById(R.id.belsatro_vote_bottom_fragment_title_text);
        voteCountText = layoutView.findViewById(R.id.belsatro_vote_bottom_fragment_vote_count);
        percentageText = layoutView.findViewById(R.id.belsatro_vote_bottom_fragment_percentage);
        voteButton = layoutView.findViewById(R.id.belsatro_vote_bottom_fragment_vote_button);
        freeVoteStar = layoutView.findViewById(R.id.belsatro_vote_bottom_fragment_free_vote_star);
        goldVoteStar = layoutView.findViewById(R.id.belsatro_vote_bottom_fragment_gold_vote_star);
        freeVoteStar.setColor(BelsatroVoteCountStar.GREEN);
        goldVoteStar.setColor(BelsatroVoteCountStar.GOLD);

        updateContent();
        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        if (contestData == null || participant == null) {
            return;
        }

        // With no number string the position is shown instead: index 4 gives "5".
        String numberString = participant.getNumber_string();
        if (TextUtils.isEmpty(numberString)) {
            numberString = String.valueOf(index + 1);
        }
        // When the contest orders participants by most votes, the number is hidden.
        boolean mostVoted = contestData.getContest_config() != null
                && FetchContestParticipants.ParticipantOrder.MOST_VOTED.apiString.equals(contestData.getContest_config().getParticipant_order());
        numberText.setText(numberString);
        numberText.setVisibility(mostVoted ? View.GONE : View.VISIBLE);

        BelsatroUtil.text(titleText).html(participant.getTitle());

        // Hidden votes hide both the count and the percentage.
        boolean votesHidden = contestData.isVotesHidden();
        voteCountText.setVisibility(votesHidden ? View.GONE : View.VISIBLE);
        voteCountText.setText(BelsatroSettings.getString(R.string.belsatro_vote_count_format,
                BelsatroUtil.text().formatNumber(participant.getVote_count())));

        // The percentage is the participant's vote count set against the contest's total vote
        // count.
        boolean showResults = extras.getBoolean(BelsatroParticipantFragment.INTENT_SHOW_RESULTS, false);
        percentageText.setVisibility(showResults && !votesHidden ? View.VISIBLE : View.GONE);
        percentageText.setText(BelsatroSettings.getString(R.string.belsatro_percentage_format,
                BelsatroUtil.text().getPercentage(participant.getVote_count(), contestData.getTotal_vote_count())));

        freeVoteStar.setText(BelsatroUtil.text().formatNumber(participant.getMy_free_vote_count()));
        freeVoteStar.setVisibility(participant.getMy_free_vote_count() > 0 ? View.VISIBLE : View.GONE);
        goldVoteStar.setText(BelsatroUtil.text().formatNumber(participant.getMy_star_vote_count()));
        goldVoteStar.setVisibility(participant.getMy_star_vote_count() > 0 ? View.VISIBLE : View.GONE);

        voteButton.updateContent(contestData, participant);
        // My votes show in the stars beside the count, not in the button.
        voteButton.setVoteCountVisible(false);
    }
}
