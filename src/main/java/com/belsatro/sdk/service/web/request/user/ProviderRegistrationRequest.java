/*
 * Registers or signs in a user through a named provider and reports the outcome to an optional
 * listener. The caller sets the user id, e-mail with password, payload and listener through
 * chained setters, and makeRequest includes only the parts that are set. onSuccess keeps the
 * returned user id and stores the profile, onError keeps the server's ProviderError, and
 * onAfterRequest picks the listener method from those fields.
 */
package com.belsatro.sdk.service.web.request.user;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkJsonReaderHandler;
import com.belsatro.sdk.service.web.request.ErrorAnswer;
import com.belsatro.sdk.service.web.request.ProviderError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.util.UUID;

/**
 * POST {api}/provider/register: registers or logs in a user of a provider, answered with
 * {"user_id", "profile"} (the profile is stored). Anonymous: neither a user id nor an e-mail.
 * External: the provider's user id, with an optional payload. E-mail: e-mail and password; an
 * e-mail already known with another password is answered 401 {"code": "wrong_password",
 * "message"}, which reaches onFailed as a ProviderError.
 */
public class ProviderRegistrationRequest extends OkCommand<JsonReader> {

    /**
     * Random per instance, so two registrations with the same provider never share an ID.
     */
    private final String requestID = "ProviderRegistrationRequest:" + UUID.randomUUID();
    private final String providerID;
    /**
     * These inputs are read only when makeRequest runs, so they must be set before the request is
     * built.
     */
    private String userID;
    private ProviderPayloadBuilder payload;
    private String email;
    private String password;
    private OnRegisterListener onRegisterListener;

    /**
     * Result fields filled by onSuccess or onError and read by onAfterRequest.
     */
    private String registeredUserID;
    private BelsatroMyProfile registeredProfile;
    private ProviderError providerError;

    public ProviderRegistrationRequest(String providerID) {
        super(new OkJsonReaderHandler());
        this.providerID = providerID;
    }

    public ProviderRegistrationRequest setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    public ProviderRegistrationRequest setPayload(@Nullable ProviderPayloadBuilder payload) {
        this.payload = payload;
        return this;
    }

    public ProviderRegistrationRequest setEmail(String email, String password) {
        this.email = email;
        this.password = password;
        return this;
    }

    public ProviderRegistrationRequest setOnRegisterListener(@Nullable OnRegisterListener onRegisterListener) {
        this.onRegisterListener = onRegisterListener;
        return this;
    }

    @NonNull
    @Override
    public String getRequestID() {
        return requestID;
    }

    @NonNull
    @Override
    public okhttp3.Request makeRequest() {
        JsonObject body = new JsonObject();
        body.addProperty("provider_id", providerID);
        // An empty or null user id is left out, as is an empty e-mail; with neither set the body
        // holds just provider_id and perhaps a payload, which is the anonymous case.
        if (!TextUtils.isEmpty(userID)) {
            body.addProperty("user_id", userID);
        }
        if (!TextUtils.isEmpty(email)) {
            body.addProperty("email", email);
            // The password goes only with a non-empty e-mail, and a null password is written as
            // JSON null.
            body.addProperty("password", password);
        }
        if (payload != null) {
            // build returns a deep copy, so the body does not share the builder's object.
            body.add("payload", payload.build());
        }
        return requestBuilder(apiUrl("provider", "register").build()).post(jsonBody(body.toString())).build();
    }

    @Override
    public void onSuccess(int statusCode, @Nullable JsonReader reader) {
        super.onSuccess(statusCode, reader);
        if (reader == null) {
            return;
        }
        // With no reader or no JSON object, registeredUserID stays unset and onAfterRequest
        // reports failure.
        JsonObject json = readJsonObject(reader);
        if (json == null) {
            return;
        }
        JsonElement id = json.get("user_id");
        // A missing or JSON-null user_id counts as a failed read: setReadFailed is called and the
        // profile is not looked at.
        registeredUserID = id != null && !id.isJsonNull() ? id.getAsString() : null;
        if (registeredUserID == null) {
            setReadFailed();
            return;
        }
        JsonElement profile = json.get("profile");
        if (profile != null && profile.isJsonObject()) {
            JsonObject profileJson = profile.getAsJsonObject();
            // The profile gets the top-level user_id when it lacks one; for example
            // {"user_id":"u1","profile":{"full_name":"A"}} stores a profile with user_id u1.
            if (!profileJson.has("user_id")) {
                profileJson.addProperty("user_id", registeredUserID);
            }
            storeInRealm(realm -> {
                BelsatroMyProfile myProfile = BelsatroMyProfile.readMyProfile(realm, profileJson);
                if (myProfile != null) {
                    // The stored object is copied back out of Realm, so the listener gets an
                    // unmanaged profile it can use after this Realm instance is gone.
                    registeredProfile = realm.copyFromRealm(realm.copyToRealmOrUpdate(myProfile));
                }
            });
        }
    }

    @Override
    public void onError(int statusCode, @Nullable JsonReader reader) {
        super.onError(statusCode, reader);
        // Whatever ErrorAnswer.read returns is kept, so onFailed can pass on the server's own
        // error object.
        providerError = ErrorAnswer.read(reader);
        if (providerError != null && providerError.getMessage() != null) {
            setErrorMessage(providerError.getMessage());
        }
    }

    @Override
    public void onAfterRequest(boolean success) {
        super.onAfterRequest(success);
        if (onRegisterListener == null) {
            return;
        }
        // Success alone is not enough: an answer without a user id still goes to onFailed.
        if (success && registeredUserID != null) {
            onRegisterListener.onRegistered(getStatusCode(), registeredUserID, registeredProfile);
        } else {
            // Without a parsed server error, a ProviderError is built from the command's error
            // message, with null as its first argument.
            ProviderError error = providerError != null ? providerError
                    : new ProviderError(null, getErrorMessage());
            onRegisterListener.onFailed(getStatusCode(), error);
        }
    }

    /**
     * Extra data a provider sends along with its user id (e.g. name or e-mail from the provider),
     * stored by the server with the user.
     */
    public static class ProviderPayloadBuilder {

        private final JsonObject payload = new JsonObject();

        public ProviderPayloadBuilder add(String key, String value) {
            payload.addProperty(key, value);
            return this;
        }

        JsonObject build() {
            // A deep copy keeps later add calls on the builder from changing a body that has
            // already been built.
            return payload.deepCopy();
        }
    }

    /**
     * Called from onAfterRequest, with getStatusCode() as the response code.
     */
    public interface OnRegisterListener {
        /**
         * profileOrNull is null when the answer had no profile object or readMyProfile returned
         * null.
         */
        void onRegistered(int responseCode, String userID, @Nullable BelsatroMyProfile profileOrNull);

        void onFailed(int responseCode, ProviderError error);
    }
}
