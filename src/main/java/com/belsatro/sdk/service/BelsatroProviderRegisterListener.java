package com.belsatro.sdk.service;

import com.belsatro.sdk.service.web.request.ProviderError;

/**
 * Result of an anonymous or e-mail registration with a provider.
 */
public interface BelsatroProviderRegisterListener {

    void onRegisterSuccess(int responseCode);

    void onRegisterFail(int responseCode, ProviderError error);
}
