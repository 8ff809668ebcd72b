package com.belsatro.sdk.service.campaign;

/**
 * Campaign handling an app may register through BelsatroSettings.config().setCampaignModule; the
 * config only holds it.
 */
public interface BelsatroCampaignModule {
}
