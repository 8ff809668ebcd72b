package com.belsatro.sdk.db.realm.model.purchase;

import io.realm.RealmObject;

/**
 * One thing a shop sells, bound by Gson from an element of the shop's "packages". type is
 * "consumable", "permanent" or "subscription"; play_id is its Play Store product id. price (in
 * 1/100 of the currency unit) and priceString come from the store once it knows the product.
 */
public class BelsatroShopPackage extends RealmObject {

    private String package_key;
    private String play_id;
    private String type;
    private String title;
    private String description;
    private int get_votes_count;
    private long price;
    private String priceString;

    public BelsatroShopPackage() {
    }

    public String getPackage_key() {
        return package_key;
    }

    public String getPlay_id() {
        return play_id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    // Star votes this package gives.
    public int getGet_votes_count() {
        return get_votes_count;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }
}
