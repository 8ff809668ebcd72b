/*
 * Returns the response unchanged and keeps a reference to it, so closeOpenResources can close it
 * after the caller is done.
 */
package com.belsatro.sdk.service.web.ok;

import androidx.annotation.CallSuper;

import com.belsatro.sdk.util.engine.BelsatroUtil;

import okhttp3.Response;

public class OkSimpleResponseHandler extends OkResponseHandler<Response> {

    private Response response;

    public OkSimpleResponseHandler() {

    }

    @Override
    @CallSuper
    public void closeOpenResources() {
        if (response != null) {
            BelsatroUtil.file().close(response);
        }
        // Clearing the field makes any later close call skip the already closed response.
        response = null;
    }

    @Override
    public Response handleResponse(Response response) {
        this.response = response;
        return response;
    }
}
