/*
 * Rating contests use only the bottom slot, which holds one BelsatroRatingBottomFragment; the top
 * and scroll slots stay empty.
 */
package com.belsatro.sdk.activity.contest.vote.controls;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;

/**
 * Controls of a rating contest: the rating panel at the bottom.
 */
public class BelsatroRatingControls implements BelsatroParticipantControls {

    /**
     * Made on the first call to attachBottom and returned again by later calls.
     */
    private BelsatroRatingBottomFragment bottomFragment;

    @Nullable
    @Override
    public Fragment attachTop() {
        return null;
    }

    @Nullable
    @Override
    public Fragment attachBottom() {
        if (bottomFragment == null) {
            bottomFragment = new BelsatroRatingBottomFragment();
        }
        return bottomFragment;
    }

    @Nullable
    @Override
    public Fragment attachScroll() {
        return null;
    }

    @Override
    public void updateControls(BelsatroContestData contestData, BelsatroContestParticipant participant, int position) {
        // Before attachBottom has been called there is no panel, and the update is dropped.
        if (bottomFragment != null) {
            bottomFragment.setIndex(position);
            bottomFragment.setData(contestData, participant);
        }
    }
}
