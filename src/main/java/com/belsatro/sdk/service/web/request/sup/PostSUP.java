/*
 * Sends a user-written post as JSON to {api}/sup/{supKey}; the simple response handler passes the
 * raw response, and this class reads nothing from the answer.
 */
package com.belsatro.sdk.service.web.request.sup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkSimpleResponseHandler;

import org.json.JSONObject;

import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

/**
 * POST {api}/sup/{supKey} with the article JSON of a user post. The server publishes it as an
 * article of the post's feed.
 */
public class PostSUP extends OkCommand<Response> {

    /**
     * A random UUID makes each instance's ID unique, so two posts to the same place never share an
     * ID.
     */
    private final String requestID = "PostSUP:" + UUID.randomUUID();
    private final String supKey;
    @Nullable
    private final JSONObject articleJson;

    public PostSUP(String supKey, @Nullable JSONObject articleJson) {
        super(new OkSimpleResponseHandler());
        this.supKey = supKey;
        this.articleJson = articleJson;
    }

    @NonNull
    @Override
    public String getRequestID() {
        return requestID;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        // With no article JSON an empty object {} is posted, so the body is always valid JSON.
        String body = articleJson != null ? articleJson.toString() : "{}";
        return requestBuilder(apiUrl("sup", supKey).build()).post(jsonBody(body)).build();
    }
}
