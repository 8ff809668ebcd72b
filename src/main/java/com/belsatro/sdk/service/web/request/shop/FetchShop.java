/*
 * Downloads one shop from the data endpoint under shop/{shopKey} and upserts the BelsatroShop
 * parsed from the answer into Realm.
 */
package com.belsatro.sdk.service.web.request.shop;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {data}/shop/{shopKey}: one shop with its packages, stored by shop_key.
 */
public class FetchShop extends JsonStoreRequest {

    private final String shopKey;

    public FetchShop(String shopKey) {
        // Keyed by shop key, so a second fetch of the same shop carries the same request ID.
        super("FetchShop:" + shopKey);
        this.shopKey = shopKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(dataUrl("shop", shopKey).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroShop shop = BelsatroShop.readData(json);
        // A null result from readData writes nothing.
        if (shop != null) {
            realm.copyToRealmOrUpdate(shop);
        }
    }
}
