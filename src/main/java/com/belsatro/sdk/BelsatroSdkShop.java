/*
 * Builds load helpers for shop data and, at start, asks the store which stored shops have an
 * active subscription. getShop pairs a Realm read of one shop with a FetchShop request that
 * refreshes it at most once a day. appStartSubscriptionCheck collects the keys of shops that have
 * a subscription package and hands them to checkSubscriptions. That method opens one store
 * connection and starts one check per key, or a single keyless check when there are none. Each
 * answer is stored as a boolean setting. A shared counter closes the connection once every check
 * has answered.
 */
package com.belsatro.sdk;

import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.purchase.BelsatroShopManagerInterface;
import com.belsatro.sdk.service.purchase.ShopManagerStatusListener;
import com.belsatro.sdk.service.purchase.ShopPurchaseListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.shop.FetchShop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shop data and the start-up subscription check. The check asks the shop manager (Google Play)
 * for each stored shop that sells a subscription; the answer is logged and stored per shop.
 */
public class BelsatroSdkShop {

    private static final String TAG = "BelsatroSdkShop";
    private static final String SUBSCRIBED_PREFIX = "belsatro_shop_subscribed_";

    /**
     * Gets the shop for a given key.
     */
    public BelsatroSdkHelper<BelsatroShop> getShop(String key) {
        // The tag names the helper in its logs. The key is the shop's primary key, used both for
        // the local read and for the request.
        BelsatroSdkHelper<BelsatroShop> helper = new BelsatroSdkHelper<>();
        helper.setTag("shop-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroShop shop = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroShop.class, key);
            if (shop == null) {
                return null;
            }
            // copyFromRealm returns a detached copy, so the shop can still be read after the
            // transaction ends and on the UI thread, where load() delivers it.
            return realm.copyFromRealm(shop);
        });
        helper.request = new FetchShop(key);
        // There is no active-data request, so load() fetches only when no shop is stored or the
        // stored one is more than 24 hours old.
        helper.setUpdateInterval(TimeUnit.DAYS.toMillis(1L));
        return helper;
    }

    /**
     * Posted, so it runs after the application has set the shop manager during its start.
     */
    public void appStartSubscriptionCheck() {
        BelsatroWorkService.runOnUiThread(() -> BelsatroRealmHelper.transaction(realm -> {
            List<String> shopKeys = new ArrayList<>();
            for (BelsatroShop shop : realm.where(BelsatroShop.class).findAll()) {
                for (BelsatroShopPackage shopPackage : shop.getPackages()) {
                    // The break adds a shop once, however many subscription packages it has. The
                    // constant comes first, so a null package type never matches.
                    if ("subscription".equals(shopPackage.getType())) {
                        shopKeys.add(shop.getShop_key());
                        break;
                    }
                }
            }
            return shopKeys;
        }).onResult(this::checkSubscriptions).runTransactionAsync());
    }

    /**
     * Connects the store, asks it for each shop, and ends the connection after the last answer.
     * With no stored subscription shop, the store is still asked once for any active subscription.
     */
    private void checkSubscriptions(@Nullable List<String> shopKeys) {
        BelsatroShopManagerInterface shopManager = BelsatroSettings.config().getShopManager();
        if (shopManager == null) {
            QLog.w(TAG, "No shop manager: subscriptions of %s stay unchecked", shopKeys);
            return;
        }
        // An empty or null key list becomes one null key. The loop then still runs once and asks
        // the store for any subscription, stored under the "any" key.
        List<String> keys = shopKeys == null || shopKeys.isEmpty() ? Collections.singletonList(null) : shopKeys;
        // One count per check. For three shops it starts at 3, and only the third answer brings it
        // to 0.
        AtomicInteger pending = new AtomicInteger(keys.size());
        ShopManagerStatusListener statusListener = ready -> QLog.d(TAG, "Store ready[%s]", ready);
        shopManager.startConnection(BelsatroSettings.getContext(), statusListener);
        for (String shopKey : keys) {
            // Each check gets its own setting, for example the prefix plus the shop key, so one
            // shop's answer never overwrites another's.
            String prefKey = SUBSCRIBED_PREFIX + (shopKey != null ? shopKey : "any");
            shopManager.asyncCheckShopSubscriptionFromGooglePlay(shopKey, new ShopPurchaseListener() {
                @Override
                public void onPurchaseSuccess(@Nullable BelsatroPurchaseData purchaseData) {
                    // A non-null purchase counts as subscribed. A null purchase means no
                    // subscription and is stored as false.
                    boolean subscribed = purchaseData != null;
                    QLog.i(TAG, "Shop[%s] subscribed[%s]", shopKey, subscribed);
                    BelsatroSettings.getInstance().storeBoolean(prefKey, subscribed);
                    onAnswer();
                }

                @Override
                public void onPurchaseError(BelsatroPurchaseData purchaseData, int code, String message) {
                    QLog.w(TAG, "Shop[%s] subscription check failed[%d]: %s", shopKey, code, message);
                    // A failed check is stored as not subscribed, so an older true does not
                    // outlive an error.
                    BelsatroSettings.getInstance().storeBoolean(prefKey, false);
                    onAnswer();
                }

                private void onAnswer() {
                    // Success and error both end here. The connection is closed only after the
                    // last check answers, so a slow check is never cut off by a fast one.
                    if (pending.decrementAndGet() == 0) {
                        BelsatroWorkService.runOnUiThread(() -> shopManager.endConnection(statusListener));
                    }
                }
            });
        }
    }
}
