package com.belsatro.sdk.service.web.request.shop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

/**
 * POST {api}/shop/buy: a one-time package bought in the store, with its purchase token. In test
 * mode (no store) the server grants it without a token.
 */
public class BuySingleItem extends ShopRequest {

    private final String shopKey;
    private final String packageKey;
    @Nullable
    private final String purchaseToken;
    private final String appKey;
    private boolean testMode = false;

    public BuySingleItem(String shopKey, String packageKey, @Nullable String purchaseToken, String appKey) {
        super("buy");
        this.shopKey = shopKey;
        this.packageKey = packageKey;
        this.purchaseToken = purchaseToken;
        this.appKey = appKey;
    }

    public BuySingleItem setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    @NonNull
    @Override
    JsonObject makeBody() {
        JsonObject body = new JsonObject();
        body.addProperty("shop_key", shopKey);
        body.addProperty("package_key", packageKey);
        body.addProperty("purchase_token", purchaseToken);
        body.addProperty("app_key", appKey);
        body.addProperty("test_mode", testMode);
        return body;
    }
}
