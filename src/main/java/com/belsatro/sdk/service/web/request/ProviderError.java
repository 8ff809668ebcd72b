package com.belsatro.sdk.service.web.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The error the server gives for a failed provider registration or login: its own error code
 * (e.g. "wrong_password") and a readable message.
 */
public class ProviderError {

    private final String code;
    private final String message;

    public ProviderError(@Nullable String code, @Nullable String message) {
        this.code = code;
        this.message = message;
    }

    @Nullable
    public String getCode() {
        return code;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return code + ": " + message;
    }
}
