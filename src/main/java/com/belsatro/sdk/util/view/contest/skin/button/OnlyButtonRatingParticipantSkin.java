/*
 * Builds a full-size FrameLayout with one rating bar centred in it. That bar is wrapped in a
 * ParticipantSkinRatingBar component and registered with the base skin. onUpdate adds no work of
 * its own.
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
import com.belsatro.sdk.util.view.contest.BelsatroRatingBar;
import com.belsatro.sdk.util.view.contest.skin.AbstractParticipantSkin;
import com.belsatro.sdk.util.view.contest.skin.component.ParticipantSkinRatingBar;

/**
 * Rating variant of the button-only skin: the rating bar alone, centred in its parent.
 */
public class OnlyButtonRatingParticipantSkin extends AbstractParticipantSkin {

    @Override
    protected View createView(@NonNull Context context) {
        FrameLayout rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept as a local, since only the registered component needs the bar after creation.
        BelsatroRatingBar ratingBar = new BelsatroRatingBar(context);
        rootView.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The component wraps the same bar instance that is in the layout.
        registerComponent(new ParticipantSkinRatingBar(ratingBar));
        return rootView;
    }

    /**
     * Intentionally empty, because the rating bar has no skin-level state to refresh.
     */
    @Override
    protected void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
    }
}
