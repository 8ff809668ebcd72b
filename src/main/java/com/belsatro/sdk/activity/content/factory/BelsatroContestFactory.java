package com.belsatro.sdk.activity.content.factory;

import androidx.fragment.app.Fragment;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;

/**
 * App hook for contests: its own contest fragment, and its own vote button icons per skin. Null
 * leaves either to the SDK.
 */
public interface BelsatroContestFactory {

    Fragment makeContestFragment(BelsatroContestData contestData);

    default VoteButtonModel getCustomModel(String skin) {
        return null;
    }

    interface VoteButtonModel {

        int getGoldVoteIcon();

        int getFreeVoteIcon();
    }
}
