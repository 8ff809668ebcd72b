/*
 * Hosts one participant skin inside an inflated layout that holds a loading spinner and a skin
 * container. update loads contest data for a participant through ParticipantSkinData with the
 * spinner shown, while updateNoLoad takes contest data directly; both return early when isSameData
 * finds nothing changed. onDataReady then creates or reuses a skin, pushes running number, style
 * and data into it, and reveals the container. An optional aspect ratio re-measures the view to
 * exact dimensions.
 */
package com.belsatro.sdk.util.view.contest.skin;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.video.BelsatroVideoView;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.contest.skin.button.OnlyButtonParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.button.OnlyButtonRatingParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.mini.MiniVoteParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.mini.MiniVoteRatingParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.normal.DefaultParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.normal.DefaultRatingParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.normal.NoButtonParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.poll.PollParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.poll.PollRatingParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.poll.TextPollParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.reaction.ReactionParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.result.ResultParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.result.ResultRatingParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.rounded.RoundedParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.rounded.RoundedRatingParticipantSkin;

public class BelsatroParticipantView extends FrameLayout {
    /**
     * Holds the contest data and participant currently shown; onDataReady reads from it, not from
     * callback arguments.
     */
    private final ParticipantSkinData skinData = new ParticipantSkinData();
    private float aspectRatio;
    private boolean loadingSpinnerEnabled = true;
    private ProgressBar progressBar;
    private FrameLayout skinContainer;
    private String skinType;
    private String runningNumber;
    private BelsatroStyle style;
    private ParticipantSkin participantSkin;

    public BelsatroParticipantView(Context context) {
        super(context);
        init();
    }

    public BelsatroParticipantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelsatroParticipantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Maps a skin type string to a concrete skin, picking the rating variant when isRating is set.
     * For example "rounded" with a rating config gives RoundedRatingParticipantSkin. "no_button",
     * "poll_text" and "reaction_style" ignore isRating. A null or unknown type falls through to
     * the factory default.
     */
    private static ParticipantSkin createParticipantSkin(@Nullable String skinType, boolean isRating){
        AbstractParticipantSkin skin = null;
        if (skinType != null) {
            switch (skinType) {
                case "default":
                    if(isRating)
                        skin = new DefaultRatingParticipantSkin();
                    else
                        skin = new DefaultParticipantSkin();
                    break;
                case "result":
                    if(isRating)
                        skin = new ResultRatingParticipantSkin();
                    else
                        skin = new ResultParticipantSkin();
                    break;
                case "mini_vote":
                    if(isRating)
                        skin = new MiniVoteRatingParticipantSkin();
                    else
                        skin = new MiniVoteParticipantSkin();
                    break;
                case "rounded":
                    if(isRating)
                        skin = new RoundedRatingParticipantSkin();
                    else
                        skin = new RoundedParticipantSkin();
                    break;
                case "only_button":
                    if(isRating)
                        skin = new OnlyButtonRatingParticipantSkin();
                    else
                        skin = new OnlyButtonParticipantSkin();
                    break;
                case "no_button":
                    skin = new NoButtonParticipantSkin();
                    break;
                case "poll_text":
                    skin = new TextPollParticipantSkin();
                    break;
                case "reaction_style":
                    skin = new ReactionParticipantSkin();
                    break;
                case "poll":
                    if(isRating)
                        skin = new PollRatingParticipantSkin();
                    else
                        skin = new PollParticipantSkin();
                    break;
            }
        }

        if(skin != null)
            return skin;

        return ParticipantSkinFactory.createDefault();
    }

    private void init() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.participant_view, this, true);
        this.setClipChildren(false);

        this.progressBar = this.findViewById(R.id.participant_view_loading_spinner);
        this.skinContainer = this.findViewById(R.id.participant_view_skin_container);
    }

    /**
     * Returns false when either side is null, so a missing participant never counts as a change in
     * the user's own votes.
     */
    private boolean isMyVotesChanged(BelsatroContestParticipant prev, BelsatroContestParticipant newParticipant ){
        if(prev != null && newParticipant != null){
            if(prev.getMy_free_vote_count() != newParticipant.getMy_free_vote_count())
                return true;
            return prev.getMy_star_vote_count() != newParticipant.getMy_star_vote_count();
        }
        return false;
    }

    /**
     * Total vote count is compared only when both the argument and the stored contest data are
     * non-null; update passes null, so that check only applies to updateNoLoad. If both
     * participants are null the data counts as the same whatever the skin type. Otherwise key,
     * skin type, own free and star votes and vote count must all match: the same key with vote
     * count 10 stored and 11 incoming returns false.
     */
    private boolean isSameData(@Nullable BelsatroContestData contestData, @Nullable BelsatroContestParticipant participant, String skinType) {
        //If contestData is supplied, and the vote count has changed. We have not same data.
        if (contestData != null && this.skinData.getContestData() != null && contestData.getTotal_vote_count() != this.skinData.getContestData().getTotal_vote_count()) {
            return false;
        }
        return (this.skinData.getParticipant() == null && participant == null) || (this.skinData.getParticipant() != null && participant != null
                && TextUtils.equals(this.skinData.getParticipant().getParticipant_key(), participant.getParticipant_key()) && TextUtils.equals(this.skinType, skinType)
                && !isMyVotesChanged(this.skinData.getParticipant(), participant) && this.skinData.getParticipant().getVote_count() == participant.getVote_count());
    }

    /**
     * With either piece missing the stored data is cleared and visibility is left as it was, so
     * after update the container stays invisible.
     */
    private void onDataReady(String skinType) {
        if (this.skinData.getContestData() == null || this.skinData.getParticipant() == null) {
            this.skinData.clear();
            return;
        }

        // A new skin is built only when there is none or the skin type changed; the rating choice
        // is made at creation, so a rating config change under the same type keeps the old skin.
        if (this.participantSkin == null || !TextUtils.equals(skinType, this.skinType)) {
            this.skinContainer.removeAllViews();
            this.participantSkin = createParticipantSkin(skinType, this.skinData.getContestData().getRatingConfig() != null);
            this.participantSkin.attach(this.skinContainer);
        }

        // Stored after the comparison above, because isSameData compares against this value next
        // time.
        this.skinType = skinType;

        // Running number and style are set before update so the skin renders with them.
        this.participantSkin.setRunningNumber(this.runningNumber);
        this.participantSkin.setParticipantStyle(this.style);
        this.participantSkin.update(this.skinData.getParticipant(), this.skinData.getContestData());

        this.skinContainer.setVisibility(VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures normally; a ratio of zero or less keeps that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float ratio = this.aspectRatio;
        if (ratio <= 0)
            return;

        // The returned array's first element is used as width and the second as height, both
        // forced EXACTLY in a second measure pass.
        int[] dimens = BelsatroVideoView.getDimensFromRatio(this, widthMeasureSpec, heightMeasureSpec, ratio);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(dimens[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimens[1], MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        this.requestLayout();
    }

    /**
     * Disabling hides the spinner at once; enabling shows nothing until the next update.
     */
    public void setLoadingSpinnerEnabled(boolean loadingSpinnerEnabled) {
        this.loadingSpinnerEnabled = loadingSpinnerEnabled;
        if(!this.loadingSpinnerEnabled && this.progressBar != null)
            this.progressBar.setVisibility(GONE);
    }

    /**
     * Also kept here so that a skin created later in onDataReady gets it.
     */
    public void setRunningNumber(String runningNumber) {
        this.runningNumber = runningNumber;
        if (this.participantSkin != null)
            this.participantSkin.setRunningNumber(this.runningNumber);
    }

    /**
     * Also kept here so that a skin created later in onDataReady gets it.
     */
    public void setStyle(BelsatroStyle style) {
        this.style = style;

        if (this.participantSkin != null)
            this.participantSkin.setParticipantStyle(this.style);
    }

    /**
     * Shows the loading state, then loads contest data for the participant asynchronously before
     * rendering.
     */
    public void update(@Nullable BelsatroContestParticipant participant, String skinType) {
        if (this.isSameData(null, participant, skinType)) {
            return;
        }

        this.skinContainer.setVisibility(INVISIBLE);
        if (this.loadingSpinnerEnabled)
            this.progressBar.setVisibility(VISIBLE);

        // With no participant there is nothing to load; onDataReady works with whatever skinData
        // already holds.
        if (participant == null) {
            this.onDataReady(skinType);
            return;
        }

        // Success and failure both end in onDataReady, which decides from skinData's contents
        // whether anything can be shown.
        this.skinData.prepare(participant, new ParticipantSkinData.OnReadyListener() {
            @Override
            public void onFail() {
                onDataReady(skinType);
            }

            @Override
            public void onReady(BelsatroContestData data, BelsatroContestParticipant participantData) {
                onDataReady(skinType);
            }
        });
    }

    /**
     * Renders the given data at once, without touching the spinner or hiding the container first.
     */
    public void updateNoLoad(@Nullable BelsatroContestData contestData,
                             @Nullable BelsatroContestParticipant participant, String skinType) {
        if (this.isSameData(contestData, participant, skinType)) {
            return;
        }

        this.skinData.setData(contestData, participant);
        this.onDataReady(skinType);
    }
}
