package com.belsatro.sdk.service;

import com.belsatro.sdk.service.web.request.ProviderError;

/**
 * Result of a login with a provider's own user id.
 */
public interface BelsatroLoginListener {

    void onLoginSuccess(int responseCode);

    void onLoginFail(int responseCode, ProviderError error);
}
