package com.belsatro.sdk.service.web.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkJsonReaderHandler;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import io.realm.Realm;

/**
 * Base of the requests whose answer is one JSON object that is read by a model's own reader and
 * stored in Realm. Fetches of the same data share one request while it runs.
 */
public abstract class JsonStoreRequest extends OkCommand<JsonReader> {

    private final String requestID;

    protected JsonStoreRequest(@NonNull String requestID) {
        super(new OkJsonReaderHandler());
        this.requestID = requestID;
    }

    @NonNull
    @Override
    public String getRequestID() {
        return requestID;
    }

    @Override
    public boolean shouldSkipIfAlreadyOngoing() {
        return true;
    }

    @Override
    public void onSuccess(int statusCode, @Nullable JsonReader reader) {
        super.onSuccess(statusCode, reader);
        // A command OkWeb skipped gets no reader: the running one stores the answer.
        if (reader == null) {
            return;
        }
        JsonObject json = readJsonObject(reader);
        if (json != null) {
            storeInRealm(realm -> store(realm, json));
        }
    }

    @Override
    public void onError(int statusCode, @Nullable JsonReader reader) {
        super.onError(statusCode, reader);
        ProviderError error = ErrorAnswer.read(reader);
        if (error != null && error.getMessage() != null) {
            setErrorMessage(error.getMessage());
        }
    }

    /**
     * Runs inside a Realm write transaction on the Realm thread.
     */
    protected abstract void store(@NonNull Realm realm, @NonNull JsonObject json);
}
