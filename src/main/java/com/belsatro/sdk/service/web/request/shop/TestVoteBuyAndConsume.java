package com.belsatro.sdk.service.web.request.shop;

import com.belsatro.sdk.service.settings.BelsatroSettings;

/**
 * VoteBuyAndConsume in test mode, without a store purchase token (billing debug only).
 */
public class TestVoteBuyAndConsume extends VoteBuyAndConsume {

    public TestVoteBuyAndConsume(String shopKey, String packageKey, String contestKey, String participantKey, int voteCount) {
        super(shopKey, packageKey, contestKey, participantKey, voteCount, null,
                BelsatroSettings.start().getAppKey(), true);
    }
}
