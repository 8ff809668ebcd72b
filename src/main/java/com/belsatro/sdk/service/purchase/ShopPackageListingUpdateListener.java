package com.belsatro.sdk.service.purchase;

import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;

import java.util.List;

/**
 * Gets the packages of a shop that the store sells, with their store prices.
 */
public interface ShopPackageListingUpdateListener {

    void onShopPackageListingUpdate(List<BelsatroShopPackage> packages);
}
