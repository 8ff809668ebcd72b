/*
 * updateContent loads the contest, then its participants in running-number order, keeping only
 * their keys. bindCards shows the keys at index and index + 1 on the front and back cards. Only
 * the front card has listeners: a choice, a nope or a star vote each lead to showNext, which moves
 * index on by one and binds the cards again. While the view is attached, a global layout listener
 * sets its top padding to the bottom of the first row of a sibling RecyclerView.
 */
package com.belsatro.sdk.util.view.contest;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.contest.vote.SwipeVoteParticipantContainer;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe voting: the contest's participants as a stack of two cards, one after the other. A swipe
 * right gives the front participant a free vote (when one is left), a swipe left skips it and a
 * swipe up asks for a star vote; each then brings the next participant to the front.
 */
public class SwipeVoteView extends FrameLayout {

    private static final String TAG = "SwipeVoteView";

    private final SwipeVoteParticipantContainer frontCard;
    private final SwipeVoteParticipantContainer backCard;
    private final TextView emptyText;

    @Nullable
    private String contestKey;
    private final List<String> participantKeys = new ArrayList<>();
    private int index = 0;

    public SwipeVoteView(Context context) {
        super(context);
        // Lets the cards draw outside this view's bounds instead of being cut at its edges.
        setClipChildren(false);

        emptyText = new TextView(context);
        emptyText.setText(R.string.belsatro_swipe_no_more_participants);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setVisibility(GONE);
        // Children added later draw on top: the empty text at the bottom, then the back card, then
        // the front card.
        addView(emptyText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backCard = new SwipeVoteParticipantContainer(context);
        addView(backCard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frontCard = new SwipeVoteParticipantContainer(context);
        addView(frontCard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backCard.setFrontRole(false);
        frontCard.setFrontRole(true);
        // Only the front card reacts to gestures; the back card just previews the next
        // participant.
        frontCard.setOnChoiceListener(this::onChoice);
        frontCard.setOnNopeListener(this::showNext);
        frontCard.setOnStarVoteListener(this::onStarVote);
    }

    /**
     * The view lies under the participant list, which is held at its top; the cards take the space
     * below the list's first row, the contest header.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener headerLayoutListener = () -> {
        int headerBottom = getHeaderBottom();
        // The padding is set only when it changes, so each layout pass does not trigger yet
        // another layout.
        if (headerBottom != getPaddingTop()) {
            setPadding(0, headerBottom, 0, 0);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so a detached view is no longer
        // laid out by the tree it left.
        getViewTreeObserver().addOnGlobalLayoutListener(headerLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(headerLayoutListener);
        super.onDetachedFromWindow();
    }

    private int getHeaderBottom() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            View sibling = parent.getChildAt(i);
            if (sibling instanceof RecyclerView && ((RecyclerView) sibling).getChildCount() > 0) {
                // The first RecyclerView sibling that has rows decides the padding. With the list
                // at top 0, its first row ending at 200 and this view at top 0, the padding is
                // 200; negative results become 0.
                return Math.max(0, sibling.getTop() + ((RecyclerView) sibling).getChildAt(0).getBottom() - getTop());
            }
        }
        // With no parent, or no list that has rows, the cards use the full height.
        return 0;
    }

    /**
     * Loads the contest's participants in running order and shows the first.
     */
    public void updateContent(String contestKey) {
        // Calling again for the same loaded contest keeps the cards and the current index.
        if (TextUtils.equals(contestKey, this.contestKey) && !participantKeys.isEmpty()) {
            return;
        }
        this.contestKey = contestKey;
        // A new contest starts again from its first participant.
        this.index = 0;
        participantKeys.clear();

        BelsatroSDK.getContest(contestKey)
                .onData(contest -> {
                    // Drops responses for a contest that is no longer the current one after a
                    // later updateContent.
                    if (!TextUtils.equals(contestKey, this.contestKey) || contest == null) {
                        return;
                    }
                    // The front card's star vote follows the contest's own setting.
                    frontCard.setStarVoteEnabled(contest.isStarVoteAllowed());
                    BelsatroSDK.getContestParticipants(contestKey, null, FetchContestParticipants.ParticipantOrder.RUNNING_NUMBER)
                            .onData(participants -> {
                                // The same check again, since the participant load finishes later
                                // and the contest may have changed by then.
                                if (TextUtils.equals(contestKey, this.contestKey)) {
                                    onParticipants(participants);
                                }
                            })
                            .onError((code, message) -> QLog.w(TAG, "Participants of contest[%s] failed: %d", contestKey, code))
                            .load();
                })
                .onError((code, message) -> QLog.w(TAG, "Contest[%s] failed: %d", contestKey, code))
                .load();
    }

    private void onParticipants(@Nullable List<BelsatroContestParticipant> participants) {
        // Replaces the keys rather than appending, so a repeated result does not duplicate
        // participants.
        participantKeys.clear();
        if (participants != null) {
            for (BelsatroContestParticipant participant : participants) {
                participantKeys.add(participant.getParticipant_key());
            }
        }
        bindCards();
    }

    private void bindCards() {
        // With 3 keys, index 3 means every participant has been shown: the empty text appears and
        // the front card gets the OUT_OF_PARTICIPANTS marker instead of a position.
        boolean outOfParticipants = index >= participantKeys.size();
        emptyText.setVisibility(outOfParticipants ? VISIBLE : GONE);
        frontCard.bindParticipant(contestKey, outOfParticipants ? null : participantKeys.get(index),
                outOfParticipants ? SwipeVoteParticipantContainer.OUT_OF_PARTICIPANTS : index);
        boolean hasNext = index + 1 < participantKeys.size();
        // On the last participant, the back card gets a null key but still the position index + 1.
        backCard.bindParticipant(contestKey, hasNext ? participantKeys.get(index + 1) : null, index + 1);
    }

    private void showNext() {
        index++;
        bindCards();
    }

    private void onChoice() {
        String participantKey = currentParticipantKey();
        // Past the end the key is null, so no vote is sent; index still grows, and bindCards keeps
        // showing the empty text.
        if (participantKey != null) {
            BelsatroVoteService.getInstance().setFreeVote(contestKey, participantKey);
        }
        showNext();
    }

    private void onStarVote() {
        String participantKey = currentParticipantKey();
        if (participantKey != null) {
            BelsatroVoteService.getInstance().setStarVote(contestKey, participantKey);
        }
        showNext();
    }

    @Nullable
    private String currentParticipantKey() {
        return index < participantKeys.size() ? participantKeys.get(index) : null;
    }
}
