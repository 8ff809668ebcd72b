/*
 * Posts a purchased vote package to {api}/shop/vote through ShopRequest and, on success, stores
 * the contest and participant that the answer carries. makeBody lists the shop and package keys,
 * the target contest and participant, the vote count, the store token, the app key and the test
 * flag. onSuccess parses the response body once and writes both objects in one storeInRealm block,
 * each read as active data.
 */
package com.belsatro.sdk.service.web.request.shop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.Response;

/**
 * POST {api}/shop/vote: a star-vote package bought in the store. The server credits the votes to
 * the participant and answers {"contest": {...}, "participant": {...}} with the new counts and my
 * votes (active data), which are stored.
 */
public class VoteBuyAndConsume extends ShopRequest {

    private final String shopKey;
    private final String packageKey;
    private final String contestKey;
    private final String participantKey;
    private final int voteCount;
    @Nullable
    private final String purchaseToken;
    @Nullable
    private final String appKey;
    private final boolean testMode;

    public VoteBuyAndConsume(String shopKey, String packageKey, String contestKey, String participantKey,
                             int voteCount, String purchaseToken, String appKey) {
        // Purchases made through this public constructor are never in test mode.
        this(shopKey, packageKey, contestKey, participantKey, voteCount, purchaseToken, appKey, false);
    }

    /**
     * Package-private, so only classes in this package, such as TestVoteBuyAndConsume, can send a
     * test purchase; that subclass passes a null token and true.
     */
    VoteBuyAndConsume(String shopKey, String packageKey, String contestKey, String participantKey,
                      int voteCount, @Nullable String purchaseToken, @Nullable String appKey, boolean testMode) {
        super("vote");
        this.shopKey = shopKey;
        this.packageKey = packageKey;
        this.contestKey = contestKey;
        this.participantKey = participantKey;
        this.voteCount = voteCount;
        this.purchaseToken = purchaseToken;
        this.appKey = appKey;
        this.testMode = testMode;
    }

    @NonNull
    @Override
    JsonObject makeBody() {
        JsonObject body = new JsonObject();
        body.addProperty("shop_key", shopKey);
        body.addProperty("package_key", packageKey);
        body.addProperty("contest_key", contestKey);
        body.addProperty("participant_key", participantKey);
        // The count is sent as a JSON number, not a string.
        body.addProperty("vote_count", voteCount);
        // A null token or app key is written as JSON null, as happens in test mode.
        body.addProperty("purchase_token", purchaseToken);
        body.addProperty("app_key", appKey);
        body.addProperty("test_mode", testMode);
        return body;
    }

    @Override
    public void onSuccess(int statusCode, @Nullable Response response) {
        super.onSuccess(statusCode, response);
        // Without a response, or without a JSON object in it, there is nothing to store and the
        // success stands as it is.
        if (response == null) {
            return;
        }
        JsonObject json = readJsonObject(response);
        if (json == null) {
            return;
        }
        // Contest and participant are read independently: a missing or non-object part is skipped
        // and the other one is still written.
        storeInRealm(realm -> {
            JsonElement contest = json.get("contest");
            if (contest != null && contest.isJsonObject()) {
                // Read with DATA_TYPE_ACTIVE, the same data type given to the participant below.
                BelsatroContestData contestData = BelsatroContestData.readSingleContest(realm, contest.getAsJsonObject(), BelsatroContestData.DATA_TYPE_ACTIVE);
                if (contestData != null) {
                    realm.copyToRealmOrUpdate(contestData);
                }
            }
            JsonElement participant = json.get("participant");
            if (participant != null && participant.isJsonObject()) {
                BelsatroContestParticipant participantData = BelsatroContestParticipant.readSingleContestParticipant(realm, participant.getAsJsonObject(),
                        BelsatroContestData.DATA_TYPE_ACTIVE);
                // A null participant read leaves the stored participant unchanged, even if the
                // contest was just updated.
                if (participantData != null) {
                    realm.copyToRealmOrUpdate(participantData);
                }
            }
        });
    }
}
