/*
 * Lazily creates one shared entry point and forwards commands to OkWeb.
 */
package com.belsatro.sdk.service.web.ok;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The entry the SDK sends its requests through. The first getInstance starts OkWeb.
 */
public final class BelsatroApi {

    private static BelsatroApi instance;

    private BelsatroApi() {
        // An IllegalStateException from OkWeb.getInstance is taken to mean OkWeb has not started,
        // so the first BelsatroApi starts it.
        try {
            OkWeb.getInstance();
        } catch (IllegalStateException notStarted) {
            OkWeb.init();
        }
    }

    @NonNull
    public static synchronized BelsatroApi getInstance() {
        if (instance == null) {
            instance = new BelsatroApi();
        }
        return instance;
    }

    public void runCommand(@Nullable WebCommand command) {
        OkWeb.getInstance().runCommand(command);
    }
}
