/*
 * Fetches one contest participant, optionally limited to its static or active part, and stores it
 * through ResponseStoreRequest. That base class parses the answer object, runs store() in a Realm
 * write transaction and, on an error answer, takes the server's message.
 */
package com.belsatro.sdk.service.web.request.contest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.web.request.ResponseStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET {data}/participant/{key}?data_type=data_type_static|data_type_active: one participant,
 * stored by participant_key. The active part holds its counts and my votes.
 */
public class FetchSingleParticipant extends ResponseStoreRequest {

    private final String participantKey;
    @Nullable
    private final String dataType;

    public FetchSingleParticipant(String participantKey, @Nullable String dataType) {
        // A null data type appears as "null" in the ID, so a fetch without a type, one for static
        // and one for active are three separate requests.
        super("FetchSingleParticipant:" + participantKey + ":" + dataType);
        this.participantKey = participantKey;
        this.dataType = dataType;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        HttpUrl.Builder url = dataUrl("participant", participantKey);
        if (dataType != null) {
            url.addQueryParameter("data_type", dataType);
        }
        return requestBuilder(url.build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        // With no data type the answer is read as the static part.
        BelsatroContestParticipant participant = BelsatroContestParticipant.readSingleContestParticipant(realm, json,
                dataType != null ? dataType : BelsatroContestData.DATA_TYPE_STATIC);
        if (participant != null) {
            realm.copyToRealmOrUpdate(participant);
        }
    }
}
