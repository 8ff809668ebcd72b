package com.belsatro.sdk.service.web.request.shop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkSimpleResponseHandler;
import com.belsatro.sdk.service.web.request.ErrorAnswer;
import com.belsatro.sdk.service.web.request.ProviderError;
import com.google.gson.JsonObject;

import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A purchase sent to the server: POST {api}/shop/{action} with a JSON body. The server checks the
 * store token and grants what was bought; 400 means the purchase can never be granted.
 */
abstract class ShopRequest extends OkCommand<Response> {

    private final String requestID;
    private final String action;

    ShopRequest(String action) {
        super(new OkSimpleResponseHandler());
        this.action = action;
        this.requestID = getClass().getSimpleName() + ":" + UUID.randomUUID();
    }

    @NonNull
    @Override
    public String getRequestID() {
        return requestID;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(apiUrl("shop", action).build()).post(jsonBody(makeBody().toString())).build();
    }

    @NonNull
    abstract JsonObject makeBody();

    @Override
    public void onError(int statusCode, @Nullable Response response) {
        super.onError(statusCode, response);
        ProviderError error = ErrorAnswer.read(response);
        if (error != null && error.getMessage() != null) {
            setErrorMessage(error.getMessage());
        }
    }
}
