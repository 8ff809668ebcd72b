package com.belsatro.sdk.db.realm.model.purchase;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Shop stored under shop_key, with the packages it sells.
 */
public class BelsatroShop extends RealmObject {

    @PrimaryKey
    private String shop_key;
    private String title;
    private RealmList<BelsatroShopPackage> packages;

    public BelsatroShop() {
    }

    // Returns null when no shop has this key.
    public static BelsatroShop getShop(Realm realm, String shop_key) {
        return realm.where(BelsatroShop.class).equalTo("shop_key", shop_key).findFirst();
    }

    // Binds the whole shop with its packages; the caller stores it with copyToRealmOrUpdate. Null
    // for null input or without shop_key.
    public static BelsatroShop readData(JsonObject json) {
        if (json == null || json.get("shop_key") == null) {
            return null;
        }
        return BelsatroRealm.getGsonParser().fromJson(json, BelsatroShop.class);
    }

    public String getShop_key() {
        return shop_key;
    }

    public String getTitle() {
        return title;
    }

    // Never null, so callers can loop over it.
    public RealmList<BelsatroShopPackage> getPackages() {
        if (packages == null) {
            packages = new RealmList<>();
        }
        return packages;
    }
}
