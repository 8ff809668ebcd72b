package com.belsatro.sdk.service.web.request.contest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.service.web.request.ResponseStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET {data}/contest/{key}[?data_type=data_type_static|data_type_active]: one contest, stored by
 * contest_key. The static part holds the contest's content and config, the active part its counts,
 * state and my votes; both merge into one row. Without a data type the answer holds both.
 */
public class FetchSingleContest extends ResponseStoreRequest {

    private final String contestKey;
    @Nullable
    private final String dataType;

    public FetchSingleContest(String contestKey) {
        this(contestKey, null);
    }

    public FetchSingleContest(String contestKey, @Nullable String dataType) {
        super("FetchSingleContest:" + contestKey + ":" + dataType);
        this.contestKey = contestKey;
        this.dataType = dataType;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        HttpUrl.Builder url = dataUrl("contest", contestKey);
        if (dataType != null) {
            url.addQueryParameter("data_type", dataType);
        }
        return requestBuilder(url.build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        if (dataType != null) {
            storeContest(realm, json, dataType);
        } else {
            storeContest(realm, json, BelsatroContestData.DATA_TYPE_STATIC);
            storeContest(realm, json, BelsatroContestData.DATA_TYPE_ACTIVE);
        }
    }

    private static void storeContest(@NonNull Realm realm, @NonNull JsonObject json, @NonNull String dataType) {
        BelsatroContestData contestData = BelsatroContestData.readSingleContest(realm, json, dataType);
        if (contestData != null) {
            realm.copyToRealmOrUpdate(contestData);
        }
    }
}
