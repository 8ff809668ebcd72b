/*
 * A swipeable card that shows one contest participant and turns drag gestures into vote, nope,
 * star-vote or click outcomes. It inflates its layout once, loads a participant by id and fills
 * the name, number, text, vote counts and star icons from it. Only a card marked as the front card
 * takes touch input: dragging moves and tilts it and tints a border, and on release the card
 * centre's position picks the outcome. The vote, nope and star-vote outcomes fly the card out with
 * the view's own property animator and then run a Runnable set from outside. setFrontRole only
 * takes effect on the next updateContent, and each listener is read when its fly-out animator is
 * built.
 */
package com.belsatro.sdk.activity.contest.vote;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.BelsatroVoteCountStar;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

import java.util.concurrent.TimeUnit;

public class SwipeVoteParticipantContainer extends FrameLayout {

    /**
     * Log tag used for every QLog call in this class.
     */
    private static final String TAG = "SwipeVoteParticipantContainer";

    /**
     * Largest tilt in degrees, used both while dragging and by the vote and nope fly-outs; a drag
     * of half the card width sideways reaches it.
     */
    public static final float MAX_ROTATION = 15f;
    /**
     * Pixel distance from the resting centre, checked on both axes, under which a release counts
     * as a click rather than a swipe.
     */
    private static final long CLICK_THRESHOLD = 10;
    public static final int OUT_OF_PARTICIPANTS = -1;
    /**
     * Fly-out duration in milliseconds; the star-vote fly-out uses twice this.
     */
    private static final long ANIMATION_LENGTH = 300L;
    private static final long RETURN_IN_PLACE_ANIMATION_LENGTH = 200L;

    private RelativeLayout guidePanel;
    private View borderColorView;
    private BelsatroModifiableImageView participantImage;
    private TextView participantName;
    private TextView participantNumber;
    private TextView participantInfo;
    private TextView voteCounter;
    private ImageButton voteStar;
    private TextView infoButton;
    private ImageView myChoiceIcon;
    private ImageView nopeIcon;
    private BelsatroVoteCountStar myGreenVoteCountStar;
    private BelsatroVoteCountStar myGoldVoteCountStar;

    private float touchDownX;
    private float touchDownY;
    /**
     * Position in the deck; updateContent shows index + 1 when the participant has no number
     * string.
     */
    protected int index;
    private BelsatroContestParticipant participant;
    /**
     * Read by updateContent to wire or unwire touch handling, and by the touch listener, which
     * ignores all gestures on non-front cards.
     */
    private boolean frontRole;
    private Runnable onChoiceListener;
    private Runnable onNopeListener;
    private boolean starVoteEnabled;
    private Runnable onStarVoteListener;
    /**
     * Set only by animatorListener, so it tracks the view's own animate() chains, not the child
     * fades or the inflated return animator.
     */
    private boolean animating;
    private boolean hasRating = false;

    public SwipeVoteParticipantContainer(Context context) {
        super(context);
        init();
    }

    public SwipeVoteParticipantContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeVoteParticipantContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SwipeVoteParticipantContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called by every constructor; participant is still null here, so the final updateContent
     * hides the card (GONE) until bindParticipant supplies data.
     */
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.swipe_vote_participant_container, this, true);

        guidePanel = findViewById(R.id.swipe_vote_fragment_swipe_guide_panel);
        borderColorView = findViewById(R.id.swipe_vote_fragment_border_color_view);
        participantImage = findViewById(R.id.swipe_vote_fragment_participant_image);
        participantName = findViewById(R.id.swipe_vote_fragment_participant_name);
        participantNumber = findViewById(R.id.swipe_vote_fragment_participant_number);
        participantInfo = findViewById(R.id.swipe_vote_fragment_participant_info);
        voteCounter = findViewById(R.id.swipe_vote_fragment_vote_counter);
        voteStar = findViewById(R.id.swipe_vote_fragment_info_green_vote_star);
        infoButton = findViewById(R.id.swipe_vote_fragment_info_button);
        myChoiceIcon = findViewById(R.id.swipe_vote_fragment_my_choice_icon);
        nopeIcon = findViewById(R.id.swipe_vote_fragment_nope_icon);
        myGreenVoteCountStar = findViewById(R.id.my_participant_vote_counts_layout_green);
        myGoldVoteCountStar = findViewById(R.id.my_participant_vote_counts_layout_gold);

        // On Lollipop and later the image is clipped to its own outline provider, so its content
        // is drawn inside the outline shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            participantImage.setOutlineProvider(participantImage.getOutlineProvider());
            participantImage.setClipToOutline(true);
        }

        participantImage.setImageModifiers(2);

        // animate() hands back the same ViewPropertyAnimator for this view on each call, so this
        // listener stays attached to the vote, nope and star-vote fly-outs built later.
        animate().setListener(animatorListener);

        updateContent();
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            animating = true;
        }
    };

    /**
     * Loads the participant with the given id into the view.
     *
     * @param contestId     id of the contest
     * @param participantId id of the participant to load
     * @param index         position of the participant, used as fallback number
     */
    public void bindParticipant(final String contestId, final String participantId, final int index) {
        // Stored before any loading so the number fallback in updateContent uses the new position.
        this.index = index;
        // With either id empty, no request is made; the participant is cleared and the card is
        // hidden.
        if (TextUtils.isEmpty(contestId) || TextUtils.isEmpty(participantId)) {
            participant = null;
            updateContent();
        } else {
            // Loads asynchronously with a one-hour update interval; both callbacks end in
            // updateContent, and an error clears the participant so the card hides rather than
            // showing stale data.
            BelsatroSDK.getSingleParticipant(participantId).setUpdateInterval(TimeUnit.HOURS.toMillis(1))
                    .onData(loadedParticipant -> {
                        participant = loadedParticipant;
                        updateContent();
                    })
                    .onError((code, errorMessage) -> {
                        participant = null;
                        updateContent();
                    })
                    .load();
        }
    }

    protected void updateContent() {
        // A front card is snapped back to rest with no tint, so a card reused for a new
        // participant does not keep the offset of an earlier swipe.
        if (frontRole) {
            resetAnimation();
        }

        // No participant means nothing to show; the card is hidden and no field is touched.
        if (participant == null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        // The image is set without animations or cross-fade, so the new picture replaces the old
        // one at once.
        participant.getImageChooser().setAnimations(null, null).setCrossFade(false).to(participantImage);

        int myGreenVoteCount = participant.getMy_free_vote_count();
        int myGoldVoteCount = participant.getMy_star_vote_count();
        String greenVoteCountString = BelsatroUtil.text().formatNumber(myGreenVoteCount);
        String goldVoteCountString = BelsatroUtil.text().formatNumber(myGoldVoteCount);

        // The second argument is whether the formatted count matches the text already shown; it is
        // computed before setText below, so it compares the old value with the new one.
        BelsatroVoteService.animateVotes(myGreenVoteCountStar, greenVoteCountString.equals(myGreenVoteCountStar.getText()));
        BelsatroVoteService.animateVotes(myGoldVoteCountStar, goldVoteCountString.equals(myGoldVoteCountStar.getText()));

        // Each personal vote star is shown only for a positive count; zero hides it.
        myGreenVoteCountStar.setVisibility(myGreenVoteCount > 0 ? View.VISIBLE : View.GONE);
        myGreenVoteCountStar.setText(greenVoteCountString);
        myGoldVoteCountStar.setVisibility(myGoldVoteCount > 0 ? View.VISIBLE : View.GONE);
        myGoldVoteCountStar.setText(goldVoteCountString);

        setFocusable(frontRole);
        setClickable(frontRole);

        // Only the front card gets the swipe touch listener and a click listener carrying the
        // participant; back cards have both removed so they cannot react under the front card.
        if (frontRole) {
            setFocusable(true);
            setClickable(true);
            setOnTouchListener(onTouchListener);
            setOnClickListener(new OnBelsatroContentClick().setData(participant));
            guidePanel.setVisibility(View.VISIBLE);
        } else {
            setOnTouchListener(null);
            setOnClickListener(null);
            setFocusable(false);
            setClickable(false);
            guidePanel.setVisibility(View.GONE);
        }

        participantName.setText(participant.getTitle());

        // Fallback when the participant has no number string: for example index 0 shows "1".
        String numberText = participant.getNumber_string();
        if (TextUtils.isEmpty(numberText)) {
            numberText = String.valueOf(index + 1);
        }
        participantNumber.setText(numberText);

        participantInfo.setText(participant.getText());
        // The total vote count is shown as a raw integer, unlike the personal counts above, which
        // go through formatNumber.
        voteCounter.setText(String.valueOf(participant.getVote_count()));

        BelsatroVoteService.setupVoteIcon(voteStar, participant);
        if (participant.hasVoted()) {
            voteStar.setBackgroundResource(R.drawable.belsatro_ic_star_filled);
        } else {
            voteStar.setBackgroundResource(R.drawable.belsatro_ic_star_hollow);
        }

        // The info button's tooltip shows the participant's story.
        TooltipCompat.setTooltipText(infoButton, participant.getStory());
    }

    private void configAnimation() {
        // Pivot at the centre so setRotation tilts the card around its middle; set on each touch
        // event so it follows the current size.
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
    }

    public void hideGuidePanel() {
        // Fades the panel out over 200 ms and only marks it GONE in the end action, so it stays
        // VISIBLE while the fade runs.
        if (guidePanel.getVisibility() != View.GONE) {
            guidePanel.animate().alpha(0).setDuration(200L).withEndAction(() -> guidePanel.setVisibility(View.GONE));
        }
    }

    private Animator getFadeInAnimator(Object target, long length) {
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.fade_in);
        animator.setTarget(target);
        animator.setDuration(length);
        return animator;
    }

    /**
     * Inflates a fresh fade-out animator from resources on each call, logs how long that took, and
     * aims it at the given target with the given duration.
     */
    private Animator getFadeOutAnimator(Object target, long length) {
        long startTime = System.currentTimeMillis();
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.fade_out);
        long endTime = System.currentTimeMillis();
        QLog.d(TAG, "Time it took to load fade out animator from resources: " + (endTime - startTime));
        animator.setTarget(target);
        animator.setDuration(length);
        return animator;
    }

    /**
     * Flies the card down and to the left; with width 600 and height 800 it moves to translationX
     * -1000, translationY 1200 and rotation -15 over 300 ms, then runs onNopeListener.
     */
    public ViewPropertyAnimator getNopeAnimator() {
        ViewPropertyAnimator animator = animate().translationX(-getWidth() - (getHeight() / 2f))
                .translationY(getHeight() + getHeight() / 2f).rotation(-MAX_ROTATION)
                .setDuration(ANIMATION_LENGTH).withStartAction(null).withEndAction(onNopeListener);
        // The start action is added in a second step because it reads the duration from the
        // finished animator; it tints the border for nope, hides the choice icon and fades the
        // border and nope icon in over the same time.
        animator.withStartAction(() -> {
            borderColorView.setBackgroundResource(R.color.belsatro_swipe_color_nope);
            myChoiceIcon.setAlpha(0f);
            borderColorView.animate().alpha(1f).setDuration(animator.getDuration()).start();
            nopeIcon.animate().alpha(1f).setDuration(animator.getDuration()).start();
        });
        return animator;
    }

    /**
     * Returns null when there is no context, so callers must check before starting it.
     */
    public Animator getReturnAnimator() {
        if (getContext() == null) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        // A separate Animator inflated from resources and aimed at this view; it does not go
        // through animate(), so it never changes the animating flag.
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.swipe_return)
                .setDuration(RETURN_IN_PLACE_ANIMATION_LENGTH);
        long endTime = System.currentTimeMillis();
        QLog.d(TAG, "Time it took to load swipe animator from resources: " + (endTime - startTime));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The border and both icons fade out over the same duration as the return, so the
                // tint clears as the card settles.
                getFadeOutAnimator(borderColorView, animator.getDuration()).start();
                getFadeOutAnimator(myChoiceIcon, animator.getDuration()).start();
                getFadeOutAnimator(nopeIcon, animator.getDuration()).start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.setTarget(this);
        return animator;
    }

    /**
     * Flies the card straight up without tilt; with height 800 it moves to translationY -1000 over
     * 600 ms, then runs onStarVoteListener.
     */
    public ViewPropertyAnimator getStarVoteAnimator() {
        ViewPropertyAnimator animator = animate().translationX(0).translationY(-getHeight() - (getHeight() / 4f)).rotation(0).setDuration(ANIMATION_LENGTH * 2)
                .withStartAction(null).withEndAction(onStarVoteListener);
        // Tints the border in the star-vote colour, hides both side icons and fades the border in
        // over the whole flight.
        animator.withStartAction(() -> {
            borderColorView.setBackgroundResource(R.color.belsatro_swipe_color_star_vote);
            nopeIcon.setAlpha(0f);
            myChoiceIcon.setAlpha(0f);
            borderColorView.animate().alpha(1f).setDuration(animator.getDuration()).start();
        });
        return animator;
    }

    /**
     * Flies the card up and to the right; with width 600 and height 800 it moves to translationX
     * 1000, translationY -1200 and rotation 15 over 300 ms, then runs onChoiceListener.
     */
    public ViewPropertyAnimator getVoteAnimator() {
        ViewPropertyAnimator animator = animate().translationX(getWidth() + (getHeight() / 2f))
                .translationY(-getHeight() - (getHeight() / 2f)).rotation(MAX_ROTATION)
                .setDuration(ANIMATION_LENGTH).withStartAction(null).withEndAction(onChoiceListener);
        animator.withStartAction(() -> {
            borderColorView.setBackgroundResource(R.color.belsatro_swipe_color_my_choice);
            nopeIcon.setAlpha(0f);
            borderColorView.animate().alpha(1f).setDuration(animator.getDuration()).start();
            myChoiceIcon.animate().alpha(1f).setDuration(animator.getDuration()).start();
        });
        return animator;
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener onTouchListener = (view, motionEvent) -> {
        // Asked before the front-role check, so the parent stops intercepting this gesture even
        // when a back card receives it.
        view.getParent().requestDisallowInterceptTouchEvent(true);

        if (!frontRole)
            return false;

        configAnimation();

        float halfWidth = getWidth() / 2f;
        float halfHeight = getHeight() / 2f;

        float quarterWidth = getWidth() / 4f;
        float quarterHeight = getHeight() / 4f;

        switch (motionEvent.getAction()) {
            // ACTION DOWN
            case MotionEvent.ACTION_DOWN:
                QLog.d(TAG, "Action down " + frontRole);
                hideGuidePanel();
                // Raw screen coordinates are stored because the card moves under the finger; local
                // event coordinates would shift with each translation.
                touchDownX = motionEvent.getRawX();
                touchDownY = motionEvent.getRawY();
                return true;
            // ACTION MOVE
            case MotionEvent.ACTION_MOVE:
                QLog.d(TAG, "Action move " + frontRole);
                // The card follows the finger by the full offset from the touch-down point.
                setTranslationX(motionEvent.getRawX() - touchDownX);
                setTranslationY(motionEvent.getRawY() - touchDownY);

                // The card centre in its untranslated frame; at rest it equals halfWidth and
                // halfHeight.
                float absoluteX = getTranslationX() + halfWidth;
                float absoluteY = getTranslationY() + halfHeight;

                // Drag as a fraction of half the card size: with width 600, a 150 px drag right
                // gives 0.5 and rotation 7.5, and a 450 px drag gives 1.5 and rotation 22.5, which
                // is clamped to 15 below.
                float alpha = getTranslationX() / (getWidth() / 2f);
                float verticalAlpha = getTranslationY() / (getHeight() / 2f);
                float rotation = alpha * MAX_ROTATION;

                // The star zone starts when the card centre rises above the top quarter. With
                // height 800, the centre rests at 400, so translationY must drop below -200.
                // verticalAlpha is negative going up, so -verticalAlpha is 0.5 at -200.
                if (starVoteEnabled && absoluteY < quarterHeight) {
                    myChoiceIcon.setAlpha(0f);
                    nopeIcon.setAlpha(0f);
                    borderColorView.setBackgroundResource(R.color.belsatro_swipe_color_star_vote);
                    borderColorView.setAlpha(-verticalAlpha);

                    // In the star zone the tilt is still limited to the side the centre is on: 0
                    // to 15 to the right, -15 to 0 to the left.
                    if (absoluteX > halfWidth) {
                        if (rotation > MAX_ROTATION) {
                            rotation = MAX_ROTATION;
                        } else if (rotation < 0) {
                            rotation = 0;
                        }
                    } else {
                        if (rotation < -MAX_ROTATION) {
                            rotation = -MAX_ROTATION;
                        } else if (rotation > 0) {
                            rotation = 0;
                        }
                    }
                } else {
                    // Right of centre shows the choice tint at strength alpha and left shows the
                    // nope tint at -alpha; with the centre exactly in the middle neither branch
                    // runs and the tints keep their last values.
                    if (absoluteX > halfWidth) {
                        myChoiceIcon.setAlpha(alpha);
                        nopeIcon.setAlpha(0f);
                        borderColorView.setAlpha(alpha);
                        borderColorView.setBackgroundResource(R.color.belsatro_swipe_color_my_choice);

                        if (rotation > MAX_ROTATION) {
                            rotation = MAX_ROTATION;
                        } else if (rotation < 0) {
                            rotation = 0;
                        }
                    } else if (absoluteX < halfWidth) {
                        nopeIcon.setAlpha(-alpha);
                        myChoiceIcon.setAlpha(0f);
                        borderColorView.setAlpha(-alpha);
                        borderColorView.setBackgroundResource(R.color.belsatro_swipe_color_nope);

                        if (rotation < -MAX_ROTATION) {
                            rotation = -MAX_ROTATION;
                        } else if (rotation > 0) {
                            rotation = 0;
                        }
                    }
                }

                setRotation(rotation);
                return true;
            // ACTION UP
            case MotionEvent.ACTION_UP:
                QLog.d(TAG, "Action up " + frontRole);

                float x = getTranslationX() + getWidth() / 2f;
                float y = getTranslationY() + getHeight() / 2f;

                // The star zone is checked first, so an upward drag that also ends far to the
                // right counts as a star vote. With width 600, a vote needs a centre beyond 450
                // and a nope a centre below 150, that is a drag of more than 150 px either way.
                if (starVoteEnabled && y < quarterHeight) {
                    getStarVoteAnimator().start();
                } else if (x > quarterWidth * 3) {
                    getVoteAnimator().start();
                } else if (x < quarterWidth) {
                    getNopeAnimator().start();
                } else if ((Math.abs(x - (getWidth() / 2f))) < CLICK_THRESHOLD &&
                        (Math.abs(y - (getHeight() / 2f))) < CLICK_THRESHOLD) {
                    // Barely moved: treat the gesture as a click
                    setTranslationX(0);
                    setTranslationY(0);
                    setRotation(0);
                    borderColorView.setAlpha(0);
                    myChoiceIcon.setAlpha(0);
                    nopeIcon.setAlpha(0);
                    // The card is disabled before the click is dispatched; onWindowFocusChanged
                    // enables it again once the window regains focus. The result is whether a
                    // click listener ran.
                    setEnabled(false);
                    return callOnClick();
                } else {
                    // Any other release sends the card back with the inflated return animator,
                    // skipped when no context is available.
                    Animator returnAnimator = getReturnAnimator();
                    if (returnAnimator != null) {
                        returnAnimator.start();
                    }
                }

                return true;
            case MotionEvent.ACTION_CANCEL:
                QLog.d(TAG, "Action cancel " + frontRole);

                // A cancelled gesture snaps the card straight back to rest with no animation.
                resetAnimation();
                return true;
            default:
                // Other actions are consumed so the gesture stays with this card.
                return true;
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Re-enables the card that a click disabled, once focus returns to the window.
        if (hasWindowFocus) {
            setEnabled(true);
        }
    }

    /**
     * Read when getNopeAnimator builds its end action, so a change affects only fly-outs built
     * afterwards.
     */
    public void setOnNopeListener(Runnable onNopeListener) {
        this.onNopeListener = onNopeListener;
    }

    public void setOnChoiceListener(Runnable onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
    }

    public void setOnStarVoteListener(Runnable onStarVoteListener) {
        this.onStarVoteListener = onStarVoteListener;
    }

    /**
     * Read on each move and release, so changing it mid-drag changes which zone applies.
     */
    public void setStarVoteEnabled(boolean enabled) {
        starVoteEnabled = enabled;
    }

    /**
     * Only stores the flag; touch and click wiring changes on the next updateContent.
     */
    public void setFrontRole(boolean isFrontRole) {
        frontRole = isFrontRole;
    }

    public void resetAnimation() {
        // All four running animators are cancelled before the values are zeroed, so none can
        // overwrite them afterwards; cancelling this view's animator also resets the animating
        // flag.
        animate().cancel();
        borderColorView.animate().cancel();
        myChoiceIcon.animate().cancel();
        nopeIcon.animate().cancel();
        setTranslationX(0);
        setTranslationY(0);
        setRotation(0);
        borderColorView.setAlpha(0);
        myChoiceIcon.setAlpha(0);
        nopeIcon.setAlpha(0);
    }

    /**
     * True only while an animate() chain on this card is running, not during the return animator
     * or the child fades.
     */
    public boolean isAnimating() {
        return animating;
    }
}
