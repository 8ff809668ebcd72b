package com.belsatro.sdk.activity.purchase.subscription;

import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tier list shows: the shop, and those of its packages that the store sells as
 * subscriptions.
 */
public class SubscriptionFragmentData {

    private BelsatroShop shop;
    private final List<BelsatroShopPackage> shopPackages = new ArrayList<>();

    public BelsatroShop getShop() {
        return shop;
    }

    public SubscriptionFragmentData setShop(BelsatroShop shop) {
        this.shop = shop;
        return this;
    }

    /**
     * Never null.
     */
    public List<BelsatroShopPackage> getShopPackages() {
        return shopPackages;
    }

    public SubscriptionFragmentData setShopPackages(List<BelsatroShopPackage> shopPackages) {
        this.shopPackages.clear();
        if (shopPackages != null) {
            this.shopPackages.addAll(shopPackages);
        }
        return this;
    }
}
