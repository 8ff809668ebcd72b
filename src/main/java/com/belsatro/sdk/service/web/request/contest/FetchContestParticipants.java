package com.belsatro.sdk.service.web.request.contest;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.ResponseStoreRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET {data}/contest/{key}/participants?order=&data_type=[&filter=][&next=]: one page of the
 * participants of a contest (or of one of its groups through the filter), in the order asked.
 * Answer: {"participants": [...], "next": token or null}. The participants are stored by
 * participant_key, and the token of the next page is kept under the key in
 * config().setListNextToken, where getNextToken(key) finds it for the following page.
 */
public class FetchContestParticipants extends ResponseStoreRequest {

    /**
     * The orders the server knows; apiString is also the value of contest_config.participant_order.
     */
    public enum ParticipantOrder {
        RUNNING_NUMBER("running_number"),
        MOST_VOTED("most_voted");

        public final String apiString;

        ParticipantOrder(String apiString) {
            this.apiString = apiString;
        }
    }

    private final String key;
    @Nullable
    private final String filter;
    @NonNull
    private final ParticipantOrder order;
    @Nullable
    private final String dataType;
    @Nullable
    private final String nextToken;

    public FetchContestParticipants(String key, @Nullable String filter, @Nullable ParticipantOrder order,
                                    @Nullable String dataType, @Nullable String nextToken) {
        super("FetchContestParticipants:" + key + ":" + filter + ":" + order + ":" + dataType + ":" + nextToken);
        this.key = key;
        this.filter = filter;
        this.order = order != null ? order : ParticipantOrder.RUNNING_NUMBER;
        this.dataType = dataType;
        this.nextToken = nextToken;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        HttpUrl.Builder url = dataUrl("contest", key, "participants")
                .addQueryParameter("order", order.apiString);
        if (dataType != null) {
            url.addQueryParameter("data_type", dataType);
        }
        if (!TextUtils.isEmpty(filter)) {
            url.addQueryParameter("filter", filter);
        }
        if (!TextUtils.isEmpty(nextToken)) {
            url.addQueryParameter("next", nextToken);
        }
        return requestBuilder(url.build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        JsonElement participants = json.get("participants");
        if (participants != null && participants.isJsonArray()) {
            realm.copyToRealmOrUpdate(BelsatroContestParticipant.readContestParticipants(realm, participants.getAsJsonArray(),
                    dataType != null ? dataType : BelsatroContestData.DATA_TYPE_STATIC));
        }
        JsonElement next = json.get("next");
        BelsatroSettings.config().setListNextToken(key,
                next != null && !next.isJsonNull() ? next.getAsString() : null);
    }
}
