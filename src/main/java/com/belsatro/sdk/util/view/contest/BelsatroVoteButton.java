/*
 * A self-contained vote button for one contest participant that needs only a contest identifier
 * and a participant key, given by XML attributes or setters. When both are known, updateContent()
 * reads the contest and participant from Realm off the UI thread and copies them out.
 * updateContent(contest, participant) then restyles the button on the UI thread. It picks a client
 * factory icon, the "1vs1" battle skin with its animated percentage card, or the default skin.
 * Each render re-registers voteListener with BelsatroVoteService under the current contest and
 * reschedules onRenew for the end of the free-vote cooldown. Clicks go back to the same service as
 * a vote or an un-vote.
 */
package com.belsatro.sdk.util.view.contest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.factory.BelsatroContestFactory;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData;
import com.belsatro.sdk.db.realm.model.contest.ContestConfig;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.image.BelsatroImageView;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.service.vote.VoteListener;
import com.belsatro.sdk.util.AnimationEndListener;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.toast.ImageToast;
import com.belsatro.sdk.util.view.ViewLifecycle;
import com.belsatro.sdk.util.view.time.CircleTimer;

import java.util.concurrent.TimeUnit;

/**
 * Class which is used to represent a vote button view for a contest participant.
 * <p>
 * This view can operate fully by it self, by providing a contest id and a participant key.
 */
public class BelsatroVoteButton extends FrameLayout {

    private static final String TAG = "BelsatroVoteButton";

    /**
     * Alpha given to the vote icon in the default skin when neither a free nor a star vote can be
     * given; the icon is also disabled then.
     */
    private static final float NOT_IN_USE_ALPHA = 0.2f;
    /**
     * Milliseconds used as each card's animation length and as the incoming card's start delay, so
     * a swap takes 600 ms: 300 ms of shrinking, then 300 ms of growing.
     */
    private static final int ANIMATION_DURATION = 300;

    private ViewGroup rootView;
    private CircleTimer renewCircle;

    private CardView cardView;
    private BelsatroImageView voteIcon;
    private TextView countText;

    private CardView resultPercentageCard;
    private TextView resultPercentage;

    // Special case used to detect if the button is used for removing votes.
    private boolean canRemoveVotes = false;
    /**
     * Holds whatever setContestID or setContestKey stored, and after each successful render the
     * contest key. removeListener and addListener use it, so it must be unregistered before it
     * changes.
     */
    private String contestIdentifier;
    private String participantKey;
    /**
     * The participant's total votes from the last render. onVoteClick reads it to choose an
     * un-vote, and the default skin prints it in countText.
     */
    private long myVotes = 0;
    /**
     * Skin type of the last rendered contest; onVoteClick compares it with "1vs1", and null means
     * the default skin is drawn.
     */
    private String skin;
    /**
     * The state the last card swap went toward, true for the percentage card; the layout starts
     * with the vote card.
     */
    private boolean percentageSwapped = false;

    /**
     * Each constructor calls init() before readAttrs(). The attribute setters end in
     * updateContent(), whose UI step uses rootView and the card views that init() assigns.
     */
    public BelsatroVoteButton(Context context) {
        super(context);
        init();
        readAttrs(context, null);
    }

    public BelsatroVoteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        readAttrs(context, attrs);
    }

    public BelsatroVoteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        readAttrs(context, attrs);
    }

    /**
     * Listener added to the participant to detect vote count changes and update the view.
     */
    private final VoteListener voteListener = new VoteListener() {
        // Runs on every vote change the service reports for this contest, including changes to
        // other participants.
        @SuppressLint("WrongThread")
        @Override
        public void onVoteChange(BelsatroContestData contestData, BelsatroContestParticipant participant, int myLastVoteAmount) {
            // Update for a specific participant if the participant was passed to the listener.
            if (participant == null || !participant.getParticipant_key().equals(participantKey)) {
                // A change for another participant, or one with no participant, still reloads both
                // objects from Realm instead of using the passed data. This view's shown state,
                // such as its percentage of the total, is refreshed too.
                updateContent();
                return;
            }

            QLog.d(TAG, "onVoteChange: %s", participant.getTitle());
            updateContent(contestData, participant);

            // Show a thank-you toast when new votes were given.
            if (myLastVoteAmount > 0) {
                // The image id is read here so the posted toast uses the participant passed to
                // this call.
                final String image = participant.getImage_id();
                BelsatroWorkService.runOnUiThread(() -> ImageToast.make(getContext())
                        .setText(BelsatroSettings.getString(R.string.belsatro_thank_you_for_your_vote))
                        .setImage(image)
                        .show());
            }
        }
    };

    /**
     * Runnable used to update the view if the cooldown timer runs out.
     */
    private final Runnable onRenew = new Runnable() {
        // Posted on rootView by updateRenewCircle with a delay that ends when the cooldown ends.
        // Every UI-side render removes it first, so only the most recent schedule can fire.
        @Override
        public void run() {
            updateContent();
        }
    };

    public void setCardElevation(float elevation) {
        if (cardView != null) {
            cardView.setCardElevation(elevation);
        }

        if (resultPercentageCard != null) {
            resultPercentageCard.setCardElevation(elevation);
        }
    }

    /**
     * The old registration is removed while contestIdentifier still holds the old value, since
     * removeListener looks it up by that field; the new one is added in the next render.
     */
    public void setContestID(String contestID) {
        removeListener();
        this.contestIdentifier = contestID;
        updateContent();
    }

    /**
     * Writes the same field as setContestID; BelsatroContestData.getContest is later called with
     * whichever value was stored.
     */
    public void setContestKey(String key) {
        removeListener();
        this.contestIdentifier = key;
        updateContent();
    }

    /**
     * Changing the participant re-runs the render, which re-registers the listener and recomputes
     * the renew circle for the new key.
     */
    public void setParticipantKey(String key) {
        removeListener();
        this.participantKey = key;
        // Update renew circle
        updateContent();
    }

    /**
     * INVISIBLE keeps the text's layout space, so hiding the count does not shift the icon.
     */
    public void setVoteCountVisible(boolean visible) {
        countText.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Does nothing until both identifiers are set, so the first setter called from readAttrs
     * returns early and the second one triggers the load.
     */
    public void updateContent() {
        if (TextUtils.isEmpty(contestIdentifier) || TextUtils.isEmpty(participantKey)) {
            return;
        }

        // The Realm objects are copied with copyFromRealm so the UI-thread render can use them
        // after the async transaction has closed. A missing contest or participant reaches the
        // render as null and hides rootView.
        BelsatroRealmHelper
                .transaction(realm -> {
                    BelsatroContestData contest = BelsatroContestData.getContest(realm, contestIdentifier);
                    if (contest != null) {
                        contest = realm.copyFromRealm(contest);
                    }
                    BelsatroContestParticipant user = BelsatroContestParticipant.getContestParticipant(realm, participantKey);
                    if (user != null) {
                        user = realm.copyFromRealm(user);
                    }
                    updateContent(contest, user);
                })
                .runTransactionAsync();
    }

    public void updateContent(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        BelsatroWorkService.runOnUiThread(() -> {
            // The pending renew callback and the current registration are cleared before anything
            // else, so a render that ends early for missing data leaves neither behind.
            rootView.removeCallbacks(onRenew);
            removeListener();

            if (contestData == null || participant == null) {
                rootView.setVisibility(GONE);
                return;
            }

            // The identifier is normalised to the contest key. A view set with setContestID is
            // registered and reloaded by key from here on.
            contestIdentifier = contestData.getContest_key();
            participantKey = participant.getParticipant_key();
            updateRenewCircle(contestIdentifier, participantKey);
            addListener();

            skin = contestData.getSkin_type();

            ContestConfig contestConfig = contestData.getContest_config();
            // With no contest config, canRemoveVotes keeps the value from the previous render or
            // false.
            if (contestConfig != null) {
                canRemoveVotes = contestConfig.isIs_vote_removal_allowed();
            }
            myVotes = participant.getMyTotalVotes();

            // Check if the client has the model set
            BelsatroContestFactory contestFactory = BelsatroSettings.factory().getContestFactory();
            // A factory model for this skin overrides the built-in skins.
            final BelsatroContestFactory.VoteButtonModel customModel = contestFactory != null ? contestFactory.getCustomModel(skin) : null;

            // The client model only swaps the icon and clears its tint. Colours, the count text
            // and the percentage card stay as the previous render left them.
            if (customModel != null) {
                // The Client has a model for the current skin of vote button
                int icon;
                // The gold icon needs three conditions: the contest is running, no free vote is
                // available and star votes are allowed. Any other case shows the free-vote icon.
                if (contestData.isRunning() && !BelsatroVoteService.canGiveFreeVote(contestData, participant) && contestData.isStarVoteAllowed()) {
                    icon = customModel.getGoldVoteIcon();
                } else {
                    icon = customModel.getFreeVoteIcon();
                }
                voteIcon.setImageResource(icon);
                voteIcon.setImageTintList(null);

            } else {

                // A null skin goes to the default styling but leaves the percentage card's
                // visibility and click listener untouched.
                if (skin == null) {
                    skinDefault(contestData, participant);
                } else {
                    switch (skin) {
                        case "1vs1":
                            resultPercentageCard.setVisibility(VISIBLE);
                            // The percentage text becomes a second vote target, because in this
                            // skin it covers the icon once results are shown.
                            resultPercentage.setOnClickListener(v -> onVoteClick(v));
                            skinBattle(contestData, participant);
                            break;
                        case "normal":
                        case "inline":
                        default:
                            resultPercentageCard.setVisibility(GONE);
                            resultPercentage.setOnClickListener(null);
                            skinDefault(contestData, participant);
                            break;
                    }
                }
            }

            // Visibility is decided last and applies only to rootView; the renew circle beside it
            // keeps its own state. Example: a running contest where canGiveAnyVote is false hides
            // the button while the countdown may still show.
            if (!contestData.isRunning()) {
                rootView.setVisibility(GONE);
            } else {
                rootView.setVisibility(BelsatroVoteService.canGiveAnyVote(contestData, participant) ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Updates the renew circle for giving free votes.
     *
     * @param contestId     of the contest being used.
     * @param participantId of the participant being used.
     */
    private void updateRenewCircle(String contestId, String participantId) {
        // Reads Realm with managed objects and runs the callback on the UI thread, where rootView
        // and renewCircle can be touched.
        BelsatroRealmHelper.read(realm -> {
            BelsatroContestData contestData = BelsatroContestData.getContest(realm, contestId);
            BelsatroContestParticipant participant = BelsatroContestParticipant.getContestParticipant(realm, participantId);

            // With renewal disabled, neither the delayed refresh nor the circle is changed here.
            if (contestData.isRenewEnabled()) {
                final long renewMillis = BelsatroVoteService.getCooldownEndTime(realm, contestId, participantId);
                final long currentTimeMillis = System.currentTimeMillis();
                // Only a future end time schedules a refresh. Example: an end time 90,000 ms ahead
                // posts onRenew 90 seconds later, and a past one posts nothing.
                if (currentTimeMillis < renewMillis) {
                    rootView.postDelayed(onRenew, renewMillis - currentTimeMillis);
                }

                // The countdown shows only when star votes are not allowed, the contest's
                // free-vote cap is negative, and no free vote can be given right now; any one of
                // these hides it.
                final boolean blockFreeVotes = contestData.isStarVoteAllowed()
                        || contestData.getFree_vote_config().getMax_free_votes_in_contest() >= 0
                        || BelsatroVoteService.canGiveFreeVote(contestData, participant, realm);

                // Free votes are not blocked, time to show some counters!
                if (!blockFreeVotes) {
                    // The cooldown length comes from the config, with a fallback to whole days.
                    // Example: a cooldown of 0 with days_between 2 gives 172,800,000 ms.
                    long duration = contestData.getRenew_free_vote().getCooldown();
                    if (duration <= 0) {
                        duration = TimeUnit.DAYS.toMillis(contestData.getRenew_free_vote().getDays_between());
                    }

                    // The timer gets the absolute end time and the full length. A negative end
                    // time hides the circle instead.
                    if (renewMillis >= 0) {
                        renewCircle.startTimer(renewMillis, duration);
                        renewCircle.setVisibility(VISIBLE);
                    } else {
                        renewCircle.setVisibility(GONE);
                    }
                } else {
                    renewCircle.setVisibility(GONE);
                }
            }
        }).runOnUiThread();
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        // Code-only construction passes null attributes, leaving both identifiers for the setters.
        if (attrs == null) return;

        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.BelsatroVoteButton, 0, 0);
            // Only attributes present in the XML are visited. Each one calls its setter, and with
            // both present the second setter starts the load.
            for (int i = 0; i < array.getIndexCount(); ++i) {
                int attr = array.getIndex(i);

                if (attr == R.styleable.BelsatroVoteButton_cvb_contest_id) {
                    setContestID(array.getString(attr));
                } else if (attr == R.styleable.BelsatroVoteButton_cvb_participant_key) {
                    setParticipantKey(array.getString(attr));
                }
            }
        } finally {
            if (array != null) {
                // Recycled in finally so the TypedArray is returned even if a setter throws.
                array.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures normally; its size is then squared up and applied in a second
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The view is forced square on its larger measured side, or on its height when the width
        // is 0. Example: 48 by 40 gives a 48 by 48 view.
        if (width == 0) width = height;
        else if (height != 0) width = Math.max(width, height);

        // Bottom padding serves as the inset on both sides when rounding the cards. Example: side
        // 48 and padding 4 give a radius of 20, a full circle for a 40 px card.
        int padding = getPaddingBottom();

        cardView.setRadius((width - padding * 2) / 2.0f);
        resultPercentageCard.setRadius((width - padding * 2) / 2.0f);

        int wSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(wSpec, hSpec);
    }

    private void init() {
        // While the view has a context, the listener is registered and the content refreshed; when
        // it loses the context, the listener is removed. The foreground is not required.
        ViewLifecycle
                .attach(this)
                .setOnGainContext(() -> {
                    addListener();
                    updateContent();
                })
                .setOnLoseContext(this::removeListener)
                .setForegroundRequired(false);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The renewal circle sits beside rootView, which is hidden while the cooldown runs.
        inflater.inflate(R.layout.belsatro_vote_button_renewal_circle, this, true);
        // rootView is inflated without attaching and then added after the renewal circle, so
        // FrameLayout draws it on top.
        rootView = (ViewGroup) inflater.inflate(R.layout.belsatro_vote_button_layout, this, false);
        addView(rootView);

        int margin = getResources().getDimensionPixelSize(R.dimen.margin_half);
        rootView.setPadding(margin, margin, margin, margin);
        // Clipping is off at both levels so card shadows and the scaled cards can draw past their
        // bounds.
        rootView.setClipChildren(false);
        rootView.setClipToPadding(false);
        setClipChildren(false);
        setClipToPadding(false);

        renewCircle = findViewById(R.id.belsatro_vote_button_layout_renewal_circle);
        // The circle hides itself when its timer ends; the content itself is refreshed by the
        // separate onRenew post.
        renewCircle.setOnTimerFinishesListener(() -> renewCircle.setVisibility(GONE));

        cardView = findViewById(R.id.green_star_layout);
        voteIcon = findViewById(R.id.vote_button);
        voteIcon.setOnClickListener(this::onVoteClick);
        countText = findViewById(R.id.vote_button_unused_count);

        resultPercentageCard = findViewById(R.id.vote_button_result_percentage_card);
        resultPercentage = findViewById(R.id.vote_button_result_percentage);
        resultPercentage.setOnClickListener(this::onVoteClick);
    }

    private void onVoteClick(View v) {
        // An un-vote needs three conditions: the "1vs1" skin, vote removal allowed and at least
        // one own vote. Example: the "normal" skin with 3 votes still adds a vote.
        if ("1vs1".equals(skin) && canRemoveVotes && myVotes > 0) {
            BelsatroVoteService.getInstance().setUnVote(contestIdentifier, participantKey);
        } else {
            BelsatroVoteService.getInstance().setVote(contestIdentifier, participantKey, null);
        }
    }

    private void addListener() {
        // Remove listener first if one was been set.
        removeListener();

        // Registration waits for the view to be attached and the contest to be known; the
        // lifecycle callback calls this again once attached.
        if (isAttachedToWindow() && !TextUtils.isEmpty(contestIdentifier)) {
            BelsatroVoteService.getInstance().addContestListener(contestIdentifier, voteListener);
        }
    }

    private void removeListener() {
        // With no contest identifier there can be no registration to remove.
        if (TextUtils.isEmpty(contestIdentifier)) return;

        BelsatroVoteService.getInstance().removeContestListener(contestIdentifier, voteListener);
    }

    private void skinBattle(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        resultPercentage.setTextColor(Color.WHITE);

        Context context = getContext();
        boolean voted = participant.hasVoted();
        final boolean freeVote = BelsatroVoteService.canGiveFreeVote(contestData, participant);
        final boolean running = contestData.isRunning();
        Integer backgroundColor = null;
        Integer contrastColor = null;
        BelsatroImageData icon = null;

        // A configured button picks the voted icon and primary colour once this participant is
        // voted for, otherwise the normal icon and the secondary colour.
        BelsatroVoteButtonConfigData voteButton = contestData.getVote_button();
        if (voteButton != null) {
            icon = voted ? voteButton.getVoted_icon() : voteButton.getIcon();
            BelsatroStyle colors = voteButton.getStyle();
            if (colors != null) {
                backgroundColor = voted ? BelsatroUtil.color().hexToColor(colors.getPrimary_color()) : BelsatroUtil.color().hexToColor(colors.getSecondary_color());
                contrastColor = BelsatroUtil.color().hexToColor(colors.getText_color());
            }
        } else {
            // Without a button config, the background is belsatro_primary_dark.
            if (freeVote && running) {
                backgroundColor = ContextCompat.getColor(context, R.color.belsatro_primary_dark);
            } else if (voted) {
                backgroundColor = ContextCompat.getColor(context, R.color.belsatro_primary_dark);
            } else {
                backgroundColor = ContextCompat.getColor(context, R.color.belsatro_primary_dark);
            }
        }

        if (icon != null) {
            icon.getImageChooser().to(voteIcon);
        } else {
            voteIcon.setImageResource(voted ? R.drawable.belsatro_ic_star_filled : R.drawable.belsatro_ic_star_hollow);
        }

        if (backgroundColor == null) {
            backgroundColor = ContextCompat.getColor(context, R.color.belsatro_primary_dark);
        }

        if (contrastColor == null) {
            // With no configured text colour, one is derived from the background so the text stays
            // readable.
            contrastColor = BelsatroUtil.color().getContrastColor(backgroundColor);
        }

        // A vote for any participant in this contest counts here, so the results show after voting
        // for the opponent too.
        if (!voted && contestData.getMy_votes() != null) {
            voted = contestData.getMy_votes().getTotal_count() > 0;
        }

        // Results are shown when votes are not hidden and the user has voted or the contest has
        // ended. Example: a hidden-votes contest never shows them, even after it ends.
        final boolean showPercentage = !contestData.isVotesHidden() && (voted || !contestData.isRunning());

        togglePercentage(showPercentage, contestData, participant);

        BelsatroUtil.image(voteIcon)
                .changeIconTint(backgroundColor);

        // The battle skin never shows the vote count.
        BelsatroUtil.text(countText)
                .textColor(contrastColor)
                .setVisibility(GONE);
    }

    private void skinDefault(BelsatroContestData contestData, BelsatroContestParticipant participant) {

        Context context = getContext();

        final boolean voted = participant.hasVoted();
        Integer backgroundColor = null;
        Integer contrastColor = null;
        ImageIdentifierInterface icon = null;

        BelsatroVoteButtonConfigData voteButton = contestData.getVote_button();
        if (voteButton != null) {
            // The icon follows the same voted and not-voted choice as the battle skin.
            icon = voted ? voteButton.getVoted_icon() : voteButton.getIcon();

            BelsatroStyle colors = voteButton.getStyle();
            if (colors != null) {
                backgroundColor = voted ? BelsatroUtil.color().hexToColor(colors.getPrimary_color()) : BelsatroUtil.color().hexToColor(colors.getSecondary_color());
                contrastColor = BelsatroUtil.color().hexToColor(colors.getText_color());
            }
        }

        if (icon != null) {
            icon.getImageChooser().to(voteIcon);
        } else {
            voteIcon.setImageResource(voted ? R.drawable.belsatro_ic_star_filled : R.drawable.belsatro_ic_star_hollow);
        }

        final boolean freeVote = BelsatroVoteService.canGiveFreeVote(contestData, participant);

        if (backgroundColor == null) {
            // Same gold condition as the client-model icon: running, no free vote left, star votes
            // allowed.
            if (contestData.isRunning() && !freeVote && contestData.isStarVoteAllowed()) {
                backgroundColor = ContextCompat.getColor(context, R.color.belsatro_gold);
            } else {
                backgroundColor = ContextCompat.getColor(context, R.color.belsatro_primary_dark);
            }
        }

        if (contrastColor == null) {
            contrastColor = BelsatroUtil.color().getContrastColor(backgroundColor);
        }

        BelsatroUtil.image(voteIcon)
                .changeIconTint(backgroundColor);

        BelsatroUtil.text(countText)
                .textColor(contrastColor)
                .formatNumber(myVotes);

        final boolean starVote = BelsatroVoteService.canGiveStarVote(contestData, participant);

        // With neither vote type available, the icon is dimmed to NOT_IN_USE_ALPHA and stops
        // taking clicks. The next render can restore both.
        if (!freeVote && !starVote) {
            BelsatroUtil.view(voteIcon)
                    .changeViewAlpha(NOT_IN_USE_ALPHA);
            voteIcon.setEnabled(false);
        } else {
            BelsatroUtil.view(voteIcon)
                    .changeViewAlpha(1.0f);
            voteIcon.setEnabled(true);
        }

        // postInvalidate is safe to call from any thread and schedules a redraw of the count.
        countText.postInvalidate();
    }

    /**
     * Toggles and handles the visibility icon of the vote button.
     *
     * @param showPercentage TRUE to show percentage view, FALSE to show star icon.
     */
    private void togglePercentage(boolean showPercentage, BelsatroContestData contestData, BelsatroContestParticipant participant) {
        if (showPercentage) {
            // The colour follows this participant's own vote only. Example: a user who voted only
            // for the opponent sees the percentages on red.
            if (participant.hasVoted()) {
                resultPercentageCard.setCardBackgroundColor(cardView.getResources().getColor(R.color.belsatro_green_dark));
            } else {
                resultPercentageCard.setCardBackgroundColor(cardView.getResources().getColor(R.color.belsatro_red_dark));
            }

            // The percentage is computed from this participant's vote count and the contest's
            // total vote count.
            resultPercentage.setText(resultPercentage.getContext().getString(R.string.belsatro_percentage_format, BelsatroUtil.text().getPercentage(participant.getVote_count(), contestData.getTotal_vote_count())));
        } else {
            // With results hidden, both cards revert to white.
            cardView.setCardBackgroundColor(Color.WHITE);
            resultPercentageCard.setCardBackgroundColor(Color.WHITE);
        }

        // The last swap went toward this state, so it already ran or is running, and repeated
        // updates do not restart it; a swap toward the other state runs even mid-animation.
        if (showPercentage == percentageSwapped) {
            return;
        }
        // Recorded before animating, so a render during the animation compares against the new
        // target.
        percentageSwapped = showPercentage;

        if (showPercentage) {
            // The incoming card is reset to invisible at zero scale so it grows from nothing; the
            // outgoing card animates from its current state.
            resultPercentageCard.setAlpha(0);
            resultPercentageCard.setScaleX(0);
            resultPercentageCard.setScaleY(0);

            animateOut(cardView);
            animateIn(resultPercentageCard);
        } else {
            cardView.setAlpha(0);
            cardView.setScaleX(0);
            cardView.setScaleY(0);

            animateOut(resultPercentageCard);
            animateIn(cardView);
        }
    }

    /**
     * Higher elevation than animateOut, so the incoming card draws above the outgoing one. The
     * listener is cleared first so one left on the view by animateOut does not act on this
     * animation, nor hide the view when its running animation is cancelled here.
     */
    private static void animateIn(final View view) {
        int capital = view.getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.margin_half);
        view.setElevation(capital);
        view.setVisibility(VISIBLE);
        // The start delay equals the duration, so the card begins growing once the outgoing card
        // has finished shrinking.
        view.animate()
                .setListener(null)
                .alpha(1f)
                .scaleX(1)
                .scaleY(1)
                .setDuration(ANIMATION_DURATION)
                .setStartDelay(ANIMATION_DURATION)
                .start();
    }

    private static void animateOut(final View view) {
        int capital = view.getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.margin_mini);
        view.setElevation(capital);
        // Starts at once at lower elevation. The end listener stays on the view's animator, which
        // is why animateIn clears it.
        view.animate()
                .alpha(0)
                .scaleX(0)
                .scaleY(0)
                .setDuration(ANIMATION_DURATION)
                .setStartDelay(0)
                .setListener(new AnimationEndListener(view))
                .start();
    }
}
