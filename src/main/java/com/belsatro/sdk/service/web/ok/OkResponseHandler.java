/*
 * Base for handlers that turn an OkHttp Response into a T and later release whatever they kept
 * open; both methods are marked to run on worker threads.
 */
package com.belsatro.sdk.service.web.ok;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.belsatro.sdk.service.log.BelsatroLogService;

import okhttp3.Response;

public abstract class OkResponseHandler<T> extends BelsatroLogService {

    public OkResponseHandler() {

    }

    public OkResponseHandler(String requestID) {
        super(requestID);
    }

    @WorkerThread
    public abstract void closeOpenResources();

    @WorkerThread
    public abstract T handleResponse(@NonNull Response response);
}
