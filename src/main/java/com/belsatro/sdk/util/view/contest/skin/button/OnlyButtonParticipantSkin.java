/*
 * Builds a full-size FrameLayout holding one vote button in its centre. createView stores the
 * button in a field and hands it to a ParticipantSkinVoteButton component, which is registered
 * with the base skin. onUpdate then switches on the button's vote count at every update.
 */
package com.belsatro.sdk.util.view.contest.skin.button;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.contest.BelsatroVoteButton;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinVoteButton;

/**
 * Skin made of the vote button alone, centred in its parent, with the button's own count shown.
 */
public class OnlyButtonParticipantSkin extends AbstractParticipantSkin {

    /**
     * Assigned only in createView, so onUpdate relies on createView having run first.
     */
    private BelsatroVoteButton voteButton;

    @Override
    protected View createView(@NonNull Context context) {
        FrameLayout rootView = new FrameLayout(context);
        // MATCH_PARENT on both sides lets Gravity.CENTER below centre the button in the whole
        // parent.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        voteButton = new BelsatroVoteButton(context);
        rootView.addView(voteButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The component wraps the same button instance that is added to the layout.
        registerComponent(new ParticipantSkinVoteButton(voteButton));
        return rootView;
    }

    @Override
    protected void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        // Turned on again at every update rather than once in createView.
        voteButton.setVoteCountVisible(true);
    }
}
