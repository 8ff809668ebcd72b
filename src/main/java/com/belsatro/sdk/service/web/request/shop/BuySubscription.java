/*
 * Builds the JSON body for registering a store subscription; ShopRequest posts it to
 * {api}/shop/subscription, gives each instance a fresh random request ID and copies the server's
 * error message on failure.
 */
package com.belsatro.sdk.service.web.request.shop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

/**
 * POST {api}/shop/subscription: a subscription bought in the store, with its purchase token, for
 * the server to register.
 */
public class BuySubscription extends ShopRequest {

    private final String shopKey;
    private final String packageKey;
    @Nullable
    private final String purchaseToken;
    private final String appKey;

    public BuySubscription(String shopKey, String packageKey, @Nullable String purchaseToken, String appKey) {
        // The action becomes the last path segment, so this request goes to shop/subscription.
        super("subscription");
        this.shopKey = shopKey;
        this.packageKey = packageKey;
        this.purchaseToken = purchaseToken;
        this.appKey = appKey;
    }

    @NonNull
    @Override
    JsonObject makeBody() {
        JsonObject body = new JsonObject();
        body.addProperty("shop_key", shopKey);
        body.addProperty("package_key", packageKey);
        // A null purchaseToken is written as JSON null rather than left out, because Gson's
        // addProperty stores a null string as JsonNull.
        body.addProperty("purchase_token", purchaseToken);
        body.addProperty("app_key", appKey);
        return body;
    }
}
