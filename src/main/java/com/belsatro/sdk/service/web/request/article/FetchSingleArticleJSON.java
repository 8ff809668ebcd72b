package com.belsatro.sdk.service.web.request.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkSimpleResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * GET {data}/article/{articleKey}, kept as the raw article JSON (fields, style, thumbnail_*,
 * article_key) for screens that edit it, such as the user post (SUP) screen. Nothing is stored.
 */
public class FetchSingleArticleJSON extends OkCommand<Response> {

    private final String articleKey;
    private JSONObject jsonResponse;

    public FetchSingleArticleJSON(String articleKey) {
        super(new OkSimpleResponseHandler());
        this.articleKey = articleKey;
    }

    @NonNull
    @Override
    public String getRequestID() {
        return "FetchSingleArticleJSON:" + articleKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("article", articleKey).build()).get().build();
    }

    @Override
    public void onSuccess(int statusCode, @Nullable Response response) {
        super.onSuccess(statusCode, response);
        if (response == null || response.body() == null) {
            setReadFailed();
            return;
        }
        try {
            jsonResponse = new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            w(e, "Article[%s] answer is not JSON", articleKey);
            setReadFailed();
        }
    }

    /**
     * The article JSON of the last successful request; null before it.
     */
    @Nullable
    public JSONObject getJsonResponse() {
        return jsonResponse;
    }
}
