/*
 * A vertical LinearLayout that inflates the contest info footer and fills it from a
 * BelsatroContestData each time updateContent is called. The constructors run init first, which
 * caches the child views that updateContent later writes to. updateContent sets up the survey
 * block, then the free-vote and premium-vote feature rows, the result visibility text and the
 * header counters, in that order. Feature rows come from setupContestInfoView, which keeps one row
 * View per field and reuses it across updates, with its InfoViewHolder stored in the row's tag.
 * Each header counter sits in a ViewSwitcher, and the header text is shown with a fade once
 * showNext brings the counter into view.
 */
package com.belsatro.sdk.util.view.contest;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.util.concurrent.TimeUnit;

public class BelsatroContestInfoView extends LinearLayout {

    /**
     * Each switcher holds one of the header TextViews below, and updateContent calls showNext only
     * while that TextView is not the current view, so repeated updates never toggle it back.
     */
    private ViewSwitcher participantCountSwitcher;
    private ViewSwitcher imageCountSwitcher;
    private ViewSwitcher voteCountSwitcher;

    private ImageView surveyImage;
    private TextView surveyTitle;

    private ViewGroup starCountLayout;

    private TextView headerParticipantCount;
    private TextView headerImageCount;
    private TextView headerVoteCount;

    private ViewGroup contestHeaderInfoLayout;
    private View infoDivider;

    private View infoSurveyLayout;

    private TextView infoContestTypeTitle;
    /**
     * Cached feature rows: null until setupContestInfoView first builds them, then restyled and
     * re-added on every update rather than inflated again.
     */
    private View infoContestTypeRatingBar;
    private View infoStarVotes;
    private View infoStarVotesPerParticipant;
    private View infoFreeVotes;
    private View infoFreeVotesPerParticipant;
    private View infoIsRemoveAllowed;
    private View infoAds;

    public BelsatroContestInfoView(Context context) {
        super(context);
        init(context);
    }

    public BelsatroContestInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BelsatroContestInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // attachToRoot is true, so the footer's views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context)
                .inflate(R.layout.contest_info_footer, this, true);

        infoSurveyLayout = findViewById(R.id.contest_info_survey_features);
        // The survey image and title are looked up inside the survey block, whose visibility and
        // click handling are driven as a unit in updateContent.
        surveyImage = infoSurveyLayout.findViewById(R.id.contest_info_survey_image);
        surveyTitle = infoSurveyLayout.findViewById(R.id.contest_info_survey_title);

        infoContestTypeTitle = findViewById(R.id.contest_info_voting_features_title);
        infoContestTypeRatingBar = findViewById(R.id.contest_info_voting_features_rating_bar);

        contestHeaderInfoLayout = findViewById(R.id.contest_header_info_layout);
        infoDivider = findViewById(R.id.contest_header_info_divider);

        imageCountSwitcher = findViewById(R.id.contest_header_image_count_switcher);
        // These fade animations play whenever updateContent calls showNext on this switcher.
        imageCountSwitcher.setInAnimation(getContext(), R.anim.fade_in);
        imageCountSwitcher.setOutAnimation(getContext(), R.anim.fade_out);

        participantCountSwitcher = findViewById(R.id.contest_header_participant_count_switcher);
        participantCountSwitcher.setInAnimation(getContext(), R.anim.fade_in);
        participantCountSwitcher.setOutAnimation(getContext(), R.anim.fade_out);

        starCountLayout = findViewById(R.id.contest_header_vote_count_layout);
        voteCountSwitcher = findViewById(R.id.contest_header_vote_count_switcher);
        voteCountSwitcher.setInAnimation(getContext(), R.anim.fade_in);
        voteCountSwitcher.setOutAnimation(getContext(), R.anim.fade_out);

        // The spinners are only tinted here and are not kept in fields.
        ProgressBar headerImageCountSpinner = findViewById(R.id.contest_header_image_count_spinner);
        ProgressBar headerParticipantCountSpinner = findViewById(R.id.contest_header_participant_count_spinner);
        ProgressBar headerVoteCountSpinner = findViewById(R.id.contest_header_vote_count_spinner);

        BelsatroUtil.color().setupSpinnerColorResource(headerImageCountSpinner, R.color.belsatro_primary);
        BelsatroUtil.color().setupSpinnerColorResource(headerParticipantCountSpinner, R.color.belsatro_primary);
        BelsatroUtil.color().setupSpinnerColorResource(headerVoteCountSpinner, R.color.belsatro_primary);

        headerImageCount = findViewById(R.id.contest_header_image_count);
        headerParticipantCount = findViewById(R.id.contest_header_participant_count);
        headerVoteCount = findViewById(R.id.contest_header_vote_count);
    }

    /**
     * Returns a styled feature row for the caller to add to parent. When caller is null it
     * inflates a new row with parent only as a layout-params source (not attached) and tags it
     * with a new InfoViewHolder; otherwise it takes the holder from the tag. In both cases the row
     * is fully restyled: background circle tinted with backgroundColor, icon tinted white, count
     * text black. Because the same View is returned on later calls, parent must have been cleared
     * of it before it is added again.
     */
    private View setupContestInfoView(ViewGroup parent, View caller, int iconResId, int backgroundColor, String iconCount, String name) {
        InfoViewHolder vh;
        if (caller == null) {
            LayoutInflater li = LayoutInflater.from(BelsatroSettings.getContext());
            caller = li.inflate(R.layout.vote_feature_row, parent, false);
            vh = new InfoViewHolder(caller);
            caller.setTag(vh);
        } else {
            vh = (InfoViewHolder) caller.getTag();
        }

        // The circle image is set to a white drawable and then tinted, so backgroundColor alone
        // decides the visible circle colour.
        vh.backgroundCircle.setImageResource(R.drawable.circle_white_solid);
        ImageViewCompat.setImageTintList(vh.backgroundCircle, ColorStateList.valueOf(backgroundColor));

        vh.icon.setImageResource(iconResId);
        ImageViewCompat.setImageTintList(vh.icon, ColorStateList.valueOf(Color.WHITE));

        vh.iconCount.setText(iconCount);
        vh.iconCount.setTextColor(Color.BLACK);

        vh.titleText.setText(name);

        return caller;
    }

    public void updateContent(BelsatroContestData contestData) {
        final String contestKey = contestData.getContest_key();

        Context context = getContext();

        {
            BelsatroSurveyData survey = contestData.getSurvey();
            if (survey != null) {
                // With condition "after" the survey shows only once the user has at least one
                // vote; for example a null my_votes or a total of 0 hides it. Any other condition
                // shows it.
                if ("after".equals(survey.getCondition())) {
                    if (contestData.getMy_votes() != null && contestData.getMy_votes().getTotal_count() > 0) {
                        infoSurveyLayout.setVisibility(View.VISIBLE);
                    } else {
                        infoSurveyLayout.setVisibility(View.GONE);
                    }
                } else {
                    infoSurveyLayout.setVisibility(View.VISIBLE);
                }

                // The click listener and image are set even when the "after" rule hides the block,
                // so it is ready if a later update shows it.
                OnBelsatroContentClick surveyContentClick = new OnBelsatroContentClick()
                        .setData(survey)
                        .setContestKey(contestKey);
                infoSurveyLayout.setOnClickListener(surveyContentClick);

                survey.getImageChooser()
                        .to(surveyImage);

                surveyTitle.setText(survey.getTitle());
            } else {
                infoSurveyLayout.setVisibility(View.GONE);
            }
        }

        {
            LinearLayout featuresLayout = findViewById(R.id.contest_info_voting_features_layout);
            // Clearing first detaches the cached rows; adding a View that still has a parent makes
            // addView throw, so this must come before any addView below.
            featuresLayout.removeAllViews();

            // A positive limit gives a numeric row. When both free limits are negative a single
            // infinity row is shown instead, reusing infoFreeVotes; that cannot clash with the
            // numeric row, since it needs maxFreeVotesInContest < 0. A zero limit gives no row:
            // with in-contest -1 and per-participant 0 there is no free-vote row at all, and with
            // -1 and 5 only the per-participant row shows.
            int maxFreeVotesInContest = contestData.getMaxFreeVotesInContest();
            if (maxFreeVotesInContest > 0) {
                infoFreeVotes = setupContestInfoView(featuresLayout, infoFreeVotes, R.drawable.belsatro_ic_star_filled, ContextCompat.getColor(context, R.color.belsatro_primary_dark), String.valueOf(maxFreeVotesInContest), BelsatroSettings.getString(R.string.belsatro_free_votes));
                featuresLayout.addView(infoFreeVotes);
            }

            int maxFreeVotesPerParticipant = contestData.getMaxFreeVotesPerParticipant();
            if (maxFreeVotesPerParticipant > 0) {
                infoFreeVotesPerParticipant = setupContestInfoView(featuresLayout, infoFreeVotesPerParticipant, R.drawable.belsatro_ic_star_filled, ContextCompat.getColor(context, R.color.belsatro_primary_dark), String.valueOf(maxFreeVotesPerParticipant), BelsatroSettings.getString(R.string.belsatro_voting_limit_per_participant));
                featuresLayout.addView(infoFreeVotesPerParticipant);
            }

            if (maxFreeVotesInContest < 0 && maxFreeVotesPerParticipant < 0) {
                infoFreeVotes = setupContestInfoView(featuresLayout, infoFreeVotes, R.drawable.belsatro_ic_star_filled, ContextCompat.getColor(context, R.color.belsatro_primary_dark), BelsatroSettings.getString(R.string.belsatro_infinity_symbol), BelsatroSettings.getString(R.string.belsatro_votes));
                featuresLayout.addView(infoFreeVotes);
            }

            if (contestData.isRemoveVoteAllowed()) {
                infoIsRemoveAllowed = setupContestInfoView(featuresLayout, infoIsRemoveAllowed, R.drawable.belsatro_ic_star_filled, ContextCompat.getColor(context, R.color.belsatro_red_dark), BelsatroSettings.getString(R.string.belsatro_yes), BelsatroSettings.getString(R.string.belsatro_unvote));
                featuresLayout.addView(infoIsRemoveAllowed);
            }

            // Rating contests hide the whole feature list and show the rating bar, with the
            // section title switched to the rating text. The rows are still built above.
            boolean isContestTypeRating = BelsatroContestData.BelsatroContestType.RATING.equals(BelsatroContestData.BelsatroContestType.getContestType(contestData));

            featuresLayout.setVisibility(isContestTypeRating ? View.GONE : View.VISIBLE);
            infoContestTypeTitle.setText(isContestTypeRating ? R.string.belsatro_rating_contest : R.string.belsatro_voting_features);
            infoContestTypeRatingBar.setVisibility(isContestTypeRating ? View.VISIBLE : View.GONE);
        }

        // The premium section is hidden outright when star votes are not allowed; in that case its
        // rows are left as they were.
        findViewById(R.id.contest_info_premium_votes).setVisibility(contestData.isStarVoteAllowed() ? View.VISIBLE : View.GONE);
        if (contestData.isStarVoteAllowed()) {
            LinearLayout featuresLayout = findViewById(R.id.contest_info_premium_votes_layout);
            featuresLayout.removeAllViews();

            int maxStarVotesInContest = contestData.getMaxStarVotesInContest();
            int maxStarVotesPerParticipant = contestData.getMaxStarVotesPerParticipant();

            // For the contest-wide star limit, a positive value shows the number, a negative value
            // shows the infinity symbol and 0 shows no row. The per-participant row appears only
            // for a positive value.
            if (maxStarVotesInContest > 0) {
                infoStarVotes = setupContestInfoView(featuresLayout, infoStarVotes, R.drawable.belsatro_ic_star_filled, ContextCompat.getColor(context, R.color.belsatro_gold), String.valueOf(maxStarVotesInContest), BelsatroSettings.getString(R.string.belsatro_premium_votes));
                featuresLayout.addView(infoStarVotes);
            } else if (maxStarVotesInContest < 0) {
                infoStarVotes = setupContestInfoView(featuresLayout, infoStarVotes, R.drawable.belsatro_ic_star_filled, ContextCompat.getColor(context, R.color.belsatro_gold), BelsatroSettings.getString(R.string.belsatro_infinity_symbol), BelsatroSettings.getString(R.string.belsatro_premium_votes));
                featuresLayout.addView(infoStarVotes);
            }

            if (maxStarVotesPerParticipant > 0) {
                infoStarVotesPerParticipant = setupContestInfoView(featuresLayout, infoStarVotesPerParticipant, R.drawable.belsatro_ic_star_filled, ContextCompat.getColor(context, R.color.belsatro_gold), String.valueOf(maxStarVotesPerParticipant), BelsatroSettings.getString(R.string.belsatro_voting_limit_per_participant));
                featuresLayout.addView(infoStarVotesPerParticipant);
            }
        }

        TextView contestVisibilityText = findViewById(R.id.contest_info_result_visibility_text);

        // Any vote_visibility value not listed, as well as "show", falls through to the "always"
        // text.
        switch (contestData.getContest_config().getVote_visibility()) {
            case "hidden_until_end":
                contestVisibilityText.setText(R.string.belsatro_visible_after_end);
                break;
            case "hidden_until_vote":
                contestVisibilityText.setText(R.string.belsatro_visible_after_vote);
                break;
            case "hidden":
                contestVisibilityText.setText(R.string.belsatro_contest_voting_results_visible_tba);
                break;
            case "show":
            default:
                contestVisibilityText.setText(R.string.belsatro_always);
        }

        // Update header labels
        if (BelsatroContestData.BelsatroContestType.RATING.equals(BelsatroContestData.BelsatroContestType.getContestType(contestData)))
            starCountLayout.setVisibility(GONE);
        else
            starCountLayout.setVisibility(VISIBLE);

        // In vote-only contests the participant header counts unique voters instead of unique
        // participants.
        boolean isVoteOnly = BelsatroContestData.BelsatroContestType.VOTE_ONLY.equals(BelsatroContestData.BelsatroContestType.getContestType(contestData));
        // Switch to the count views only when the contest data was updated recently
        boolean tryToAnimate = contestData.getInternalActiveDataUpdateTime() != null && !BelsatroUtil.time().shouldUpdate(contestData.getInternalActiveDataUpdateTime(), TimeUnit.HOURS.toMillis(2));

        // The image-count header shows getParticipant_count(), and it is filled and switched in
        // even when votes are hidden.
        headerImageCount.setText(BelsatroUtil.text().formatNumber(contestData.getParticipant_count()));
        if (imageCountSwitcher.getCurrentView() != headerImageCount && tryToAnimate) {
            imageCountSwitcher.showNext(); // Display image count
        }

        // With hidden votes both counters show the placeholder, and their switchers are forced
        // onto the text without checking tryToAnimate, so a stale contest still shows the
        // placeholder.
        if (contestData.isVotesHidden()) {
            headerParticipantCount.setText(R.string.vote_count_hidden);
            headerVoteCount.setText(R.string.vote_count_hidden);

            if (participantCountSwitcher.getCurrentView() != headerParticipantCount) {
                participantCountSwitcher.showNext(); // Display hidden texts
            }

            if (voteCountSwitcher.getCurrentView() != headerVoteCount) {
                voteCountSwitcher.showNext(); // Display hidden texts
            }

            // No header info for hidden contests
            contestHeaderInfoLayout.setVisibility(GONE);
            infoDivider.setVisibility(GONE);
        } else {
            // Setup participant/ voter count
            if (isVoteOnly) {
                headerParticipantCount.setText(BelsatroUtil.text().formatNumber(contestData.getUnique_voter_count()));
            } else {
                headerParticipantCount.setText(BelsatroUtil.text().formatNumber(contestData.getUnique_participant_count()));
            }

            headerVoteCount.setText(BelsatroUtil.text().formatNumber(contestData.getTotal_vote_count()));

            // In case it was hidden earlier, show it again
            contestHeaderInfoLayout.setVisibility(VISIBLE);
            infoDivider.setVisibility(VISIBLE);
        }

        // On the visible-votes path the counters switch in only when tryToAnimate is true. After
        // the hidden path they are already current, so these checks do nothing.
        if (participantCountSwitcher.getCurrentView() != headerParticipantCount && tryToAnimate) {
            participantCountSwitcher.showNext(); // Display participant count
        }
        if (voteCountSwitcher.getCurrentView() != headerVoteCount && tryToAnimate) {
            voteCountSwitcher.showNext(); // Display vote count
        }

        // A non-null rating config makes the vote counter INVISIBLE rather than GONE, so it keeps
        // its space in the header row.
        boolean rating = contestData.getRatingConfig() != null;
        voteCountSwitcher.setVisibility(rating ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Caches a feature row's four child views so that reused rows skip the lookups. The
     * constructor sets weight 1 so rows share the container's free space equally. The cast holds
     * because setupContestInfoView inflates rows with a LinearLayout parent, which supplies
     * LinearLayout.LayoutParams.
     */
    private static class InfoViewHolder {
        ImageView backgroundCircle;
        ImageView icon;
        TextView iconCount;
        TextView titleText;

        InfoViewHolder(View v) {
            backgroundCircle = v.findViewById(R.id.vote_feature_bg_circle);
            icon = v.findViewById(R.id.vote_feature_icon);
            iconCount = v.findViewById(R.id.vote_feature_icon_count);
            titleText = v.findViewById(R.id.vote_feature_title);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.weight = 1;
            v.setLayoutParams(params);
        }
    }

}
