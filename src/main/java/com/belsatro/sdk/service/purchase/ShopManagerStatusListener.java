package com.belsatro.sdk.service.purchase;

/**
 * Told whether the shop manager's store connection is ready.
 */
public interface ShopManagerStatusListener {

    void onShopManagerStatusUpdate(boolean isReady);
}
