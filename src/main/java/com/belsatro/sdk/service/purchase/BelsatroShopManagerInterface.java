package com.belsatro.sdk.service.purchase;

import android.content.Context;

import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;

import java.util.List;

/**
 * The shop manager the SDK keeps in BelsatroSettings.config(): the connection to the store, the
 * store prices of a shop's packages, buying, and the purchases stored on this device.
 */
public interface BelsatroShopManagerInterface {

    /**
     * Connects to the store; the listener is told whether the store is ready.
     */
    void startConnection(Context context, ShopManagerStatusListener listener);

    /**
     * The listener leaves; the connection closes when no listener is left.
     */
    void endConnection(ShopManagerStatusListener listener);

    void addBillingClientListener(ShopManagerStatusListener listener);

    /**
     * The shop's packages that the store sells, with store prices, given on the UI thread.
     */
    void loadPackages(BelsatroShop shop, ShopPackageListingUpdateListener packageUpdateListener);

    void buySingleItem(BelsatroBaseActivity activity, BelsatroShop shop, BelsatroShopPackage shopPackage);

    void buySubscription(BelsatroBaseActivity activity, BelsatroShop shop, BelsatroShopPackage shopPackage);

    void buyVotes(BelsatroBaseActivity activity, BelsatroContestData contest, BelsatroContestParticipant participant, BelsatroShop shop, BelsatroShopPackage selected);

    /**
     * Tries to finish a stored pending purchase.
     */
    void checkPendingPurchase(BelsatroPurchaseData purchaseData, ShopPurchaseListener purchaseListener);

    /**
     * onPurchaseSuccess with the subscription's purchase, or with null when the shop has none.
     */
    void asyncCheckShopSubscriptionFromGooglePlay(String shopKey, ShopPurchaseListener listener);

    List<BelsatroPurchaseData> getShopPurchaseHistory(BelsatroShop shop);

    /**
     * The store's price and period of a subscription package, or null when the store has none.
     */
    ShopSubscriptionData getShopSubscriptionData(BelsatroShopPackage shopPackage);

    void setShopPurchaseListener(String shopKey, ShopPurchaseListener purchaseListener);
}
