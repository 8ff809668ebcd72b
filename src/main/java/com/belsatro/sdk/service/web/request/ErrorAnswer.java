/*
 * Turns a server error answer, given as a Gson JsonReader or an OkHttp Response, into a
 * ProviderError. Both read methods hand the parsed tree to from(). A missing input, a read or
 * parse failure, or a top level that is not an object gives null instead of an exception.
 */
package com.belsatro.sdk.service.web.request;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.Response;

/**
 * The server's error answer: {"code": "...", "message": "..."}.
 */
public final class ErrorAnswer {

    private ErrorAnswer() {
    }

    @Nullable
    public static ProviderError read(@Nullable JsonReader reader) {
        if (reader == null) {
            return null;
        }
        try {
            return from(JsonParser.parseReader(reader));
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Nullable
    public static ProviderError read(@Nullable Response response) {
        if (response == null || response.body() == null) {
            return null;
        }
        try {
            // string() consumes the body, so nothing else can read this response afterwards.
            return from(JsonParser.parseString(response.body().string()));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    @Nullable
    private static ProviderError from(@Nullable JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject json = element.getAsJsonObject();
        // A numeric code such as 404 becomes "404", while an object or array here makes
        // getAsString throw, which the callers' catch turns into null.
        String code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsString() : null;
        String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : null;
        return new ProviderError(code, message);
    }
}
