package com.belsatro.sdk.service.web.ok;

import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.realm.Realm;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A WebCommand whose answer is turned into T by an OkResponseHandler. onSuccess gets a 2xx answer,
 * onError any other; both run on the worker thread while the answer is open (a command skipped by
 * OkWeb gets them on the UI thread with null data). The fluent listeners run on the UI thread
 * after the request, from onAfterRequest.
 */
public abstract class OkCommand<T> extends WebCommand {

    public static final String HEADER_USER_ID = "X-Belsatro-User-Id";
    public static final String HEADER_APP_KEY = "X-Belsatro-App-Key";
    protected static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkResponseHandler<T> responseHandler;
    private int statusCode = OkWeb.UNKNOWN_ERROR;
    private String errorMessage;
    private boolean readFailed = false;

    private OnAfterRequestListener onAfterRequestListener;
    private OnErrorListener onErrorListener;
    private OnSuccessListener onSuccessListener;

    protected OkCommand(@NonNull OkResponseHandler<T> responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    @WorkerThread
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        readFailed = false;
        int code = response.code();
        statusCode = code;
        errorMessage = response.isSuccessful() ? null : response.message();
        try {
            T data = responseHandler.handleResponse(response);
            if (response.isSuccessful()) {
                onSuccess(code, data);
            } else {
                onError(code, data);
            }
        } finally {
            responseHandler.closeOpenResources();
        }
        // A 2xx answer that could not be read or stored counts as a failed request.
        if (readFailed && response.isSuccessful()) {
            throw new IOException(String.format("Could not read the answer of request[%s]", getRequestID()));
        }
    }

    @Override
    @WorkerThread
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        statusCode = e instanceof SocketTimeoutException ? OkWeb.SOCKET_TIMEOUT : -2;
        errorMessage = e.getMessage();
        w(e, "Request[%s] failed", getRequestID());
    }

    /**
     * A 2xx answer. data is null for a command OkWeb skipped because the same request was running.
     */
    public void onSuccess(int statusCode, @Nullable T data) {
        this.statusCode = statusCode;
    }

    /**
     * A non-2xx answer. data is null for a command OkWeb skipped.
     */
    public void onError(int statusCode, @Nullable T data) {
        this.statusCode = statusCode;
        w("Request[%s] answered %d", getRequestID(), statusCode);
    }

    @Override
    @CallSuper
    public void onAfterRequest(boolean success) {
        super.onAfterRequest(success);
        if (success) {
            if (onSuccessListener != null) onSuccessListener.onSuccess();
        } else if (onErrorListener != null) {
            onErrorListener.onError(statusCode);
        }
        if (onAfterRequestListener != null) {
            onAfterRequestListener.onAfterRequest(success);
        }
    }

    public OkCommand<T> setOnAfterRequestListener(@Nullable OnAfterRequestListener listener) {
        this.onAfterRequestListener = listener;
        return this;
    }

    public OkCommand<T> setOnErrorListener(@Nullable OnErrorListener listener) {
        this.onErrorListener = listener;
        return this;
    }

    public OkCommand<T> setOnSuccessListener(@Nullable OnSuccessListener listener) {
        this.onSuccessListener = listener;
        return this;
    }

    /**
     * Sends this command through BelsatroApi.
     */
    public void runRequest() {
        BelsatroApi.getInstance().runCommand(this);
    }

    /**
     * The last HTTP status, or a negative OkWeb code (-1 unknown, -2 IO, -4 timeout).
     */
    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    // =============================================================================================
    // Helpers for the request classes
    // =============================================================================================

    protected void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Marks the answer as unreadable, so OkWeb reports the request as failed.
     */
    protected void setReadFailed() {
        readFailed = true;
    }

    /**
     * Base for data reads: the data service when it is enabled, else the API.
     */
    @NonNull
    protected static HttpUrl.Builder dataUrl(String... pathSegments) {
        String domain = BelsatroSettings.config().isDataServiceEnabled()
                ? BelsatroSettings.config().getDataServiceDomain()
                : BelsatroSettings.config().getDomain();
        return url(domain, pathSegments);
    }

    @NonNull
    protected static HttpUrl.Builder apiUrl(String... pathSegments) {
        return url(BelsatroSettings.config().getDomain(), pathSegments);
    }

    @NonNull
    protected static HttpUrl.Builder voteUrl(String... pathSegments) {
        return url(BelsatroSettings.config().getVoteFrontServer(), pathSegments);
    }

    @NonNull
    private static HttpUrl.Builder url(String domain, String... pathSegments) {
        HttpUrl base = HttpUrl.get(domain);
        HttpUrl.Builder builder = base.newBuilder();
        for (String segment : pathSegments) {
            builder.addPathSegment(segment == null ? "" : segment);
        }
        return builder;
    }

    /**
     * A request builder carrying the logged-in user and the app key.
     */
    @NonNull
    protected static Request.Builder requestBuilder(@NonNull HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        String userID = BelsatroSettings.user().getMyUserID();
        if (!TextUtils.isEmpty(userID)) {
            builder.header(HEADER_USER_ID, userID);
        }
        String appKey = BelsatroSettings.start().getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            builder.header(HEADER_APP_KEY, appKey);
        }
        return builder;
    }

    @NonNull
    protected static RequestBody jsonBody(@NonNull String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * Reads the whole answer of an OkJsonReaderHandler as a JSON object; null (and a 2xx request
     * marked unreadable) when it is not one.
     */
    @Nullable
    protected JsonObject readJsonObject(@Nullable JsonReader reader) {
        JsonObject json = null;
        if (reader != null) {
            try {
                json = toJsonObject(JsonParser.parseReader(reader));
            } catch (RuntimeException e) {
                w(e, "Request[%s] answer is not JSON", getRequestID());
            }
        }
        if (json == null) {
            setReadFailed();
        }
        return json;
    }

    /**
     * Reads the body of an OkSimpleResponseHandler answer as a JSON object; null (and a 2xx
     * request marked unreadable) when it is not one.
     */
    @Nullable
    protected JsonObject readJsonObject(@Nullable Response response) {
        JsonObject json = null;
        if (response != null && response.body() != null) {
            try {
                json = toJsonObject(JsonParser.parseString(response.body().string()));
            } catch (IOException | RuntimeException e) {
                w(e, "Request[%s] answer is not JSON", getRequestID());
            }
        }
        if (json == null) {
            setReadFailed();
        }
        return json;
    }

    @Nullable
    private static JsonObject toJsonObject(@Nullable JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * Runs the transaction on the Realm thread and waits for it. A failed transaction marks the
     * answer unreadable.
     */
    protected boolean storeInRealm(@NonNull Realm.Transaction transaction) {
        Boolean stored = BelsatroRealmHelper.transaction(realm -> {
            transaction.execute(realm);
            return Boolean.TRUE;
        }).getData();
        if (stored == null) {
            setReadFailed();
            return false;
        }
        return true;
    }

    public interface OnAfterRequestListener {
        void onAfterRequest(boolean success);
    }

    public interface OnErrorListener {
        void onError(int statusCode);
    }

    public interface OnSuccessListener {
        void onSuccess();
    }
}
