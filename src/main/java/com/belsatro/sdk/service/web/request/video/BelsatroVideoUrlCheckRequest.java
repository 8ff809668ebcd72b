/*
 * Asks the server whether a video link can be played, via GET {api}/video/check with the link as
 * the url query parameter; this class takes nothing from the answer beyond the response status.
 */
package com.belsatro.sdk.service.web.request.video;

import androidx.annotation.NonNull;

import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkSimpleResponseHandler;

import okhttp3.Request;
import okhttp3.Response;

/**
 * GET {api}/video/check?url=: 2xx when the server can play the video link, an error otherwise.
 */
public class BelsatroVideoUrlCheckRequest extends OkCommand<Response> {

    private final String url;

    public BelsatroVideoUrlCheckRequest(String url) {
        super(new OkSimpleResponseHandler());
        this.url = url;
    }

    @NonNull
    @Override
    public String getRequestID() {
        // The ID is built from the link, so checks of the same link share one ID while different
        // links do not.
        return "BelsatroVideoUrlCheckRequest:" + url;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        // addQueryParameter percent-encodes the link, so its own ? and & characters stay inside
        // the parameter value.
        return requestBuilder(apiUrl("video", "check").addQueryParameter("url", url).build()).get().build();
    }
}
