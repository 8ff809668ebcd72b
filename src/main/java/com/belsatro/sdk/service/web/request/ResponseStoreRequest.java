package com.belsatro.sdk.service.web.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkSimpleResponseHandler;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Response;

/**
 * Like JsonStoreRequest, for requests whose callers override onSuccess(int, Response): the answer
 * is one JSON object, read by the model's reader and stored in Realm before the override goes on.
 */
public abstract class ResponseStoreRequest extends OkCommand<Response> {

    private final String requestID;

    protected ResponseStoreRequest(@NonNull String requestID) {
        super(new OkSimpleResponseHandler());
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
    public void onSuccess(int statusCode, @Nullable Response response) {
        super.onSuccess(statusCode, response);
        // A command OkWeb skipped gets no response: the running one stores the answer.
        if (response == null) {
            return;
        }
        JsonObject json = readJsonObject(response);
        if (json != null) {
            storeInRealm(realm -> store(realm, json));
        }
    }

    @Override
    public void onError(int statusCode, @Nullable Response response) {
        super.onError(statusCode, response);
        ProviderError error = ErrorAnswer.read(response);
        if (error != null && error.getMessage() != null) {
            setErrorMessage(error.getMessage());
        }
    }

    /**
     * Runs inside a Realm write transaction on the Realm thread.
     */
    protected abstract void store(@NonNull Realm realm, @NonNull JsonObject json);
}
