package com.belsatro.sdk.activity.contest.vote.controls;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;

/**
 * The controls of the participant screen: up to three fragments, for the top overlay, the bottom
 * overlay and the scrolling drawer, made once and then given each participant shown.
 */
public interface BelsatroParticipantControls {

    @Nullable
    Fragment attachTop();

    @Nullable
    Fragment attachBottom();

    @Nullable
    Fragment attachScroll();

    void updateControls(BelsatroContestData contestData, BelsatroContestParticipant participant, int position);
}
