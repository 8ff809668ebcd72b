/*
 * The class has only getters and a no-arg constructor, so nothing in it creates or edits a row;
 * its values can only be read out, for example into a BelsatroPurchaseData.
 */
package com.belsatro.sdk.db.realm.model.purchase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Purchase record of older app versions, stored under shop_purchase_key. The shop manager moves
 * each row into BelsatroPurchaseData and deletes it; nothing writes new rows.
 */
public class MyShopPurchase extends RealmObject {

    @PrimaryKey
    private String shop_purchase_key;
    private String shop_key;
    private String package_key;
    private String purchase_token;
    private String payment_platform;
    private int get_votes_count;
    private long price;
    private Date updated;
    /**
     * Deleting this purchase leaves the linked subscription object in the database, because Realm
     * does not delete linked objects together with their parent.
     */
    private BelsatroSubscriptionData subscription;

    public MyShopPurchase() {
    }

    public String getShop_purchase_key() {
        return shop_purchase_key;
    }

    public String getShop_key() {
        return shop_key;
    }

    public String getPackage_key() {
        return package_key;
    }

    public String getPurchase_token() {
        return purchase_token;
    }

    public String getPayment_platform() {
        return payment_platform;
    }

    public int getGet_votes_count() {
        return get_votes_count;
    }

    public long getPrice() {
        return price;
    }

    public Date getUpdated() {
        return updated;
    }

    public BelsatroSubscriptionData getSubscription() {
        return subscription;
    }
}
