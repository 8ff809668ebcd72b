package com.belsatro.sdk;

import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.purchase.BelsatroShopManagerInterface;
import com.belsatro.sdk.service.purchase.ShopPurchaseListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.shop.FetchShop;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
        BelsatroSdkHelper<BelsatroShop> helper = new BelsatroSdkHelper<>();
        helper.setTag("shop-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroShop shop = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroShop.class, key);
            if (shop == null) {
                return null;
            }
            return realm.copyFromRealm(shop);
        });
        helper.request = new FetchShop(key);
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
                    if ("subscription".equals(shopPackage.getType())) {
                        shopKeys.add(shop.getShop_key());
                        break;
                    }
                }
            }
            return shopKeys;
        }).onResult(this::checkSubscriptions).runTransactionAsync());
    }

    private void checkSubscriptions(@Nullable List<String> shopKeys) {
        if (shopKeys == null || shopKeys.isEmpty()) {
            QLog.d(TAG, "No stored shop sells a subscription");
            return;
        }
        BelsatroShopManagerInterface shopManager = BelsatroSettings.config().getShopManager();
        if (shopManager == null) {
            QLog.w(TAG, "No shop manager: subscriptions of %s stay unchecked", shopKeys);
            return;
        }
        for (String shopKey : shopKeys) {
            shopManager.asyncCheckShopSubscriptionFromGooglePlay(shopKey, new ShopPurchaseListener() {
                @Override
                public void onPurchaseSuccess(@Nullable BelsatroPurchaseData purchaseData) {
                    boolean subscribed = purchaseData != null;
                    QLog.i(TAG, "Shop[%s] subscribed[%s]", shopKey, subscribed);
                    BelsatroSettings.getInstance().storeBoolean(SUBSCRIBED_PREFIX + shopKey, subscribed);
                }

                @Override
                public void onPurchaseError(BelsatroPurchaseData purchaseData, int code, String message) {
                    QLog.w(TAG, "Shop[%s] subscription check failed[%d]: %s", shopKey, code, message);
                    BelsatroSettings.getInstance().storeBoolean(SUBSCRIBED_PREFIX + shopKey, false);
                }
            });
        }
    }
}
