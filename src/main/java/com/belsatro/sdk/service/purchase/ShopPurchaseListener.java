package com.belsatro.sdk.service.purchase;

import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;

/**
 * The outcome of a purchase, or of a subscription check (success with null: not subscribed).
 */
public interface ShopPurchaseListener {

    void onPurchaseSuccess(@Nullable BelsatroPurchaseData purchaseData);

    void onPurchaseError(BelsatroPurchaseData purchaseData, int code, String message);
}
