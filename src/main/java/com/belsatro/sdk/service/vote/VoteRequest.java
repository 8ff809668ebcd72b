/*
 * Sends one pending vote to the vote front server as a JSON POST and keeps the outcome. The raw
 * Response reaches onSuccess or onError. On success, the contest and participant objects in the
 * answer are saved as active data in one Realm transaction. On a refusal, the body is parsed into
 * errorJson for getErrorJson. If the answer is not a JSON object or the store fails, a 2xx request
 * is marked unreadable and counts as failed.
 */
package com.belsatro.sdk.service.vote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkSimpleResponseHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST {vote front server}vote with one pending vote: {uuid, contest_key, participant_key,
 * free_vote_count, star_vote_count, priority}. The answer {contest, participant, my_votes} holds
 * the new counts and my votes, which are stored as the active part of the contest and the
 * participant. A refused vote's JSON answer is kept for the error listeners.
 */
class VoteRequest extends OkCommand<Response> {

    private final PendingVote vote;
    /**
     * Only onError sets this, and it stays unchanged when the error body is not valid JSON.
     */
    @Nullable
    private JSONObject errorJson;

    VoteRequest(@NonNull PendingVote vote) {
        super(new OkSimpleResponseHandler());
        this.vote = vote;
    }

    @NonNull
    @Override
    public String getRequestID() {
        // The ID depends only on the vote's uuid, so two commands for the same pending vote share
        // it.
        return "Vote:" + vote.getUuid();
    }

    @NonNull
    @Override
    public Request makeRequest() {
        JsonObject body = new JsonObject();
        body.addProperty("uuid", vote.getUuid());
        body.addProperty("contest_key", vote.getContestKey());
        body.addProperty("participant_key", vote.getParticipantKey());
        body.addProperty("free_vote_count", vote.getFreeVoteChange());
        body.addProperty("star_vote_count", vote.getStarVoteChange());
        body.addProperty("priority", vote.getPriority());
        // The vote server domain comes from settings, and requestBuilder adds the user and app key
        // headers when they are set.
        return requestBuilder(voteUrl("vote").build())
                .post(jsonBody(body.toString()))
                .build();
    }

    @Override
    public void onSuccess(int statusCode, @Nullable Response response) {
        super.onSuccess(statusCode, response);
        // A command that OkWeb skipped arrives here with null data, so there is nothing to store.
        if (response == null) {
            return;
        }
        JsonObject json = readJsonObject(response);
        if (json == null) {
            return;
        }
        // storeInRealm waits for the transaction and marks the 2xx answer unreadable if it fails.
        // Each part is optional, so an answer holding only a participant still updates that
        // participant.
        storeInRealm(realm -> {
            JsonObject contestJson = getObject(json, "contest");
            if (contestJson != null) {
                BelsatroContestData contest = BelsatroContestData.readSingleContest(realm, contestJson, BelsatroContestData.DATA_TYPE_ACTIVE);
                if (contest != null) {
                    realm.copyToRealmOrUpdate(contest);
                }
            }
            JsonObject participantJson = getObject(json, "participant");
            if (participantJson != null) {
                BelsatroContestParticipant participant = BelsatroContestParticipant.readSingleContestParticipant(realm, participantJson,
                        BelsatroContestData.DATA_TYPE_ACTIVE);
                if (participant != null) {
                    realm.copyToRealmOrUpdate(participant);
                }
            }
        });
    }

    @Override
    public void onError(int statusCode, @Nullable Response response) {
        super.onError(statusCode, response);
        if (response == null) {
            return;
        }
        // The body is read here because onError runs while the answer is still open.
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        try {
            errorJson = new JSONObject(body.string());
        } catch (IOException | JSONException e) {
            w(e, "Vote[%s] error answer is not JSON", vote.getUuid());
        }
    }

    /**
     * The server's JSON answer to a refused vote; null when there was none.
     */
    @Nullable
    JSONObject getErrorJson() {
        return errorJson;
    }

    /**
     * Returns null for a missing key or for a value that is not an object, such as JSON null or an
     * array.
     */
    @Nullable
    private static JsonObject getObject(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }
}
