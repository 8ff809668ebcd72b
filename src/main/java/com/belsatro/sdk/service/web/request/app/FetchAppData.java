package com.belsatro.sdk.service.web.request.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {data}/app/{appKey}: the app (screens, navigation, splash, update policy, profile setup),
 * stored by app_key. The SDK settings then take the app's config (data service, provider id,
 * Firebase key), which config() applies only to this app's own key.
 */
public class FetchAppData extends JsonStoreRequest {

    private final String appKey;
    private BelsatroAppData storedAppData;

    public FetchAppData(String appKey) {
        super("FetchAppData:" + appKey);
        this.appKey = appKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("app", appKey).build()).get().build();
    }

    @Override
    public void onSuccess(int statusCode, @Nullable JsonReader reader) {
        storedAppData = null;
        super.onSuccess(statusCode, reader);
        if (storedAppData != null) {
            BelsatroSettings.config().updateAppData(storedAppData);
        }
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroAppData appData = BelsatroAppData.readAppData(realm, json);
        if (appData != null) {
            storedAppData = realm.copyFromRealm(realm.copyToRealmOrUpdate(appData));
        }
    }
}
