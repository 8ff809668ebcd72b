package com.belsatro.sdk.service.web.ok;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.belsatro.sdk.service.log.BelsatroLogService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request as OkWeb runs it. OkWeb calls onBeforeRequest (UI thread), makeRequest, then
 * onResponse or onFailure (worker thread), and last onAfterRequest (UI thread). Commands with the
 * same request ID count as the same request for skipping.
 */
public abstract class WebCommand extends BelsatroLogService {

    public WebCommand() {
        super();
    }

    public WebCommand(String logTag) {
        super(logTag);
    }

    /**
     * Commands with equal IDs are treated as the same request by OkWeb.
     */
    @NonNull
    public abstract String getRequestID();

    public void onBeforeRequest() {
    }

    @WorkerThread
    @NonNull
    public abstract Request makeRequest();

    @WorkerThread
    public abstract void onResponse(@NonNull Call call, @NonNull Response response) throws IOException;

    @WorkerThread
    public abstract void onFailure(@NonNull Call call, @NonNull IOException e);

    public void onAfterRequest(boolean success) {
    }

    /**
     * Runs after this command succeeded; null when nothing is chained.
     */
    @Nullable
    public WebCommand getChainedCommand() {
        return null;
    }

    /**
     * When true, a command whose ID is already running is not sent again; it gets that request's
     * outcome instead.
     */
    public boolean shouldSkipIfAlreadyOngoing() {
        return false;
    }

    /**
     * When true, the command waits on OkWeb's stack while any request is running.
     */
    public boolean shouldStack() {
        return false;
    }
}
