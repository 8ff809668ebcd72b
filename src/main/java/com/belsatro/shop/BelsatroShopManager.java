/*
 * Sells shop packages through the Android billing library and records each purchase in Realm and
 * on the Belsatro server. A caller connects with startConnection, loads SKU details with
 * loadPackages, then calls a buy method. internalBuy launches the billing flow and parks the
 * purchase data in the incomplete list. Store results arrive at purchaseListener, which matches
 * them to that list or to stored history; handlePurchase sends them to the server,
 * completePurchase then consumes or acknowledges them, and savePurchaseHistoryStatus stores the
 * final status. Work needing the client goes through executeServiceRequestOrStartService, which
 * runs it on the IAP thread or queues it in runOnConnect until the connection is up.
 */
package com.belsatro.shop;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;
import com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase;
import com.belsatro.sdk.service.BelsatroEventService;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.analytics.CABuilder;
import com.belsatro.sdk.service.analytics.BelsatroAnalytic;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.purchase.BelsatroShopManagerInterface;
import com.belsatro.sdk.service.purchase.ShopManagerStatusListener;
import com.belsatro.sdk.service.purchase.ShopPackageListingUpdateListener;
import com.belsatro.sdk.service.purchase.ShopPurchaseListener;
import com.belsatro.sdk.service.purchase.ShopSubscriptionData;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.shop.BuySingleItem;
import com.belsatro.sdk.service.web.request.shop.BuySubscription;
import com.belsatro.sdk.service.web.request.shop.TestVoteBuyAndConsume;
import com.belsatro.sdk.service.web.request.shop.VoteBuyAndConsume;
import com.belsatro.sdk.util.concurrency.NamedThreadFactory;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Wraps the billing client for Belsatro shops. It loads SKU details, launches buy flows, confirms
 * each purchase with the Belsatro server and then finishes it with the billing client. Every buy
 * flow started here is kept in an in-memory incomplete list until the purchase listener handles
 * it. All billing work is serialised on the single "Belsatro-IAP" executor thread.
 */
public class BelsatroShopManager extends BelsatroLogService implements BelsatroShopManagerInterface {

    /**
     * Settings key under which migrateLegacyPurchases stores whether its last run succeeded.
     */
    private static final String PURCHASE_MIGRATION = "purchaseMigration";

    private static final String TAG = "BelsatroShopManager";

    /**
     * Created by startConnection and set back to null by endConnection; while it is null,
     * executeServiceRequest drops work instead of queuing it.
     */
    private BillingClient billingClient;
    /**
     * Play ID to package, filled by loadPackages with each package whose play ID has SKU details
     * in skuMap; isAllPackagesApproved and getApprovedPackages read it. It is keyed by play ID
     * only, so packages of different shops that share a play ID share one entry.
     */
    private final Map<String, BelsatroShopPackage> approvedPackages = new HashMap<>();
    /**
     * Work waiting for a connected client. executeServiceRequestOrStartService adds to it, the
     * setup callbacks drain it and endConnection discards it. Guarded by its own monitor.
     */
    private final List<Runnable> runOnConnect = new ArrayList<>();
    /**
     * Play ID to SKU details from the store, written only by the loadPackages query callbacks.
     * Price, currency, SKU type and the buy flow all come from here, so outside billingDebug mode
     * a package whose details were never loaded cannot be bought.
     */
    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    /**
     * Listeners told of each ready or not ready change. Being a set, adding one listener twice
     * keeps one entry, and endConnection ends the client only when the last one is removed.
     */
    private final Set<ShopManagerStatusListener> billingClientListeners = new HashSet<>();
    /**
     * Purchase data for buy flows that were launched and whose store result has not been handled
     * yet. internalBuy clears it before each new flow, so earlier unanswered flows are forgotten.
     * Guarded by its own monitor.
     */
    private final List<BelsatroPurchaseData> incompletePurchaseHistoryList = new ArrayList<>();
    /**
     * Shop key to the one listener that receives that shop's purchase outcomes; setting a new one
     * for a key replaces the old one.
     */
    private final Map<String, ShopPurchaseListener> listenerMap = new HashMap<>();
    /**
     * Receives each purchase update from the client, both real buy results and the replay that
     * queryPurchases feeds in. A purchase must be tied to known purchase data before it is
     * handled; one with no in-memory or stored match is only logged, since without shop and
     * package keys no server request can be built for it.
     */
    private final PurchasesUpdatedListener purchaseListener = (responseCode, purchases) -> {
        final int code = responseCode.getResponseCode();
        d("Purchase Listener Billing result code[%s] debug[%s] purchases[%s]",
                decodeBillingResultCode(code),
                responseCode.getDebugMessage(),
                purchases != null ? purchases.size() : "null");

        // 0 = OK, 7 = ITEM_ALREADY_OWNED
        if (code != 0 && code != 7) {
            // Any other code fails every launched flow at once, because the result carries no
            // purchase that tells which flow it belongs to. USER_CANCELED, for example, reaches
            // each incomplete entry's listener with code 1.
            notifyErrorAll(code, responseCode.getDebugMessage());
            w("No handling for responseCode: %s", code);
            return;
        }
        // A success code with no purchases is reported as -20 to every incomplete entry.
        if (purchases == null || purchases.isEmpty()) {
            notifyErrorAll(-20, "No purchase could be found");
            d("No purchases for purchase listener");
            return;
        }

        for (final Purchase purchase : purchases) {
            // Matches by order ID or SKU against launched flows first, then by order ID against
            // stored history, see getIncompletePurchaseHistory.
            BelsatroPurchaseData historyData = getIncompletePurchaseHistory(purchase);
            if(historyData != null) {
                handlePurchase(historyData, purchase);
            } else {
                w("unknown purchaseHistory for orderID: %s", purchase.getOrderId());
            }
        }
    };
    /**
     * Looper of the IAP executor thread, set in the instance initializer; isMyThread compares
     * against it to decide whether work can run inline.
     */
    private Looper threadLooper;

    /**
     * Called only after launchBillingFlow returned OK, so each entry stands for a flow that was
     * shown to the user.
     */
    private void addIncompletePurchase(final BelsatroPurchaseData data) {
        synchronized (incompletePurchaseHistoryList) {
            d("Added incomplete purchase \ntype[%s]\npackage[%s]\nplayID[%s]", data.getType(), data.getPackageKey(), data.getPlayID());
            incompletePurchaseHistoryList.add(data);
        }
    }

    private void asyncGetPurchases(String skuType, final PurchasesResponseListener listener) {
        billingClient.queryPurchasesAsync(skuType, (billingResult, list) ->{
            d("asyncGetPurchases code[%s]: %s", billingResult.getResponseCode(), billingResult.getDebugMessage());
            listener.onQueryPurchasesResponse(billingResult, list);
        });
    }

    /**
     * Purchases with purchase.isAcknowledged() false are skipped. The break leaves only the package loop, so a
     * later matching SKU or purchase replaces an earlier match. If the shop loads as null, the
     * listener is never called. A load error reports null.
     */
    private void checkShopSubscriptionFromPurchases(String shopKey, List<Purchase> result, ShopPurchaseListener listener) {

        BelsatroSDK.shop().getShop(shopKey).onData(shop -> {
            if (shop == null) {
                return;
            }
            RealmList<BelsatroShopPackage> packages = shop.getPackages();
            BelsatroShopPackage shopPackage = null;
            Purchase resultPurchase = null;
            for (Purchase purchase : result) {
                if (!purchase.isAcknowledged()) {
                    continue;
                }
                for (String sku : purchase.getSkus()) {
                    for (BelsatroShopPackage sp : packages) {
                        if (sku.equals(sp.getPlay_id())) {
                            shopPackage = sp;
                            resultPurchase = purchase;
                            break;
                        }
                    }
                }
            }

            if (shopPackage != null) {
                // makePurchaseData leaves the type at its default "subscription" here, as no buy
                // method overrides it, and the order ID and token are copied from the matched
                // purchase.
                BelsatroPurchaseData purchaseData = makePurchaseData(shop, shopPackage, null, null);
                purchaseData.setOrderID(resultPurchase.getOrderId());
                purchaseData.setPurchaseToken(resultPurchase.getPurchaseToken());
                listener.onPurchaseSuccess(purchaseData);
            } else {
                listener.onPurchaseSuccess(null);
            }

        }).onError((code, msg) -> {
            listener.onPurchaseSuccess(null);
        }).load();
    }

    /**
     * Called at the start of every internalBuy, before that flow's runnable is queued.
     */
    private void clearIncompletePurchaseHistory() {
        synchronized (incompletePurchaseHistoryList) {
            d("Clear incomplete purchase history oldSize[%d]", incompletePurchaseHistoryList.size());
            incompletePurchaseHistoryList.clear();
        }
    }

    /**
     * Used after the server answered 400: the token is still consumed so the store no longer holds
     * the item as owned. The listener receives the consume result's code and debug message, not
     * the server's error code.
     */
    private void completeFailedPurchase(final BelsatroPurchaseData purchaseData, final Purchase purchase) {
        executeServiceRequestOrStartService(() -> {
            // Consume is used whatever the SKU type, subscriptions included.
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            billingClient.consumeAsync(params, (responseCode, result) -> {
                if (responseCode.getResponseCode() != 0) {
                    w("Failed Purchase: Billing client consume async error[%s] msg: %s",
                            decodeBillingResultCode(responseCode.getResponseCode()),
                            responseCode.getDebugMessage());
                }
                notifyError(purchaseData, responseCode.getResponseCode(), responseCode.getDebugMessage());
            });
        });
    }

    /**
     * Called from the server success callbacks of consumePurchaseOnServer. The billing call goes
     * through executeServiceRequestOrStartService, so it runs on the IAP thread, or after a
     * reconnect if the client dropped in the meantime.
     */
    private void completePurchase(final BelsatroPurchaseData purchaseData, final Purchase purchase) {
        executeServiceRequestOrStartService(() -> {

            // Details come from skuMap, so a purchase whose SKU loadPackages never loaded has no
            // details, falls into the one-time branch and is consumed.
            SkuDetails details = getSku(purchase);
            if (details == null || "inapp".equals(details.getType())) {
                // one-time product
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

                billingClient.consumeAsync(params, (responseCode, msg) -> {
                    if (responseCode.getResponseCode() == 0) {
                        // savePurchaseHistoryStatus saves synchronously, so the acknowledged row
                        // is written before notifySuccess posts the callback.
                        savePurchaseHistoryStatus(purchaseData, "acknowledged", purchase);
                        notifySuccess(purchaseData);
                    } else {
                        w("Complete Purchase: Billing client consume async error[%s] msg: %s",
                                decodeBillingResultCode(responseCode.getResponseCode()),
                                responseCode.getDebugMessage());
                        notifyError(purchaseData, responseCode.getResponseCode(), responseCode.getDebugMessage());
                    }
                });
            } else if ("subs".equals(details.getType())) {
                // When purchase.isAcknowledged() is true for a subscription, this returns without saving or
                // notifying anything.
                if (purchase.isAcknowledged()) {
                    return;
                }
                // subscription
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

                // Subscriptions are acknowledged, not consumed, so the purchase stays owned.
                // Success also logs a subscription_buy analytic with the currency and price set by
                // makePurchaseData.
                billingClient.acknowledgePurchase(params, responseCode -> {
                    if (responseCode.getResponseCode() == 0) {
                        logSubscriptionSuccessAnalytics(purchaseData);
                        savePurchaseHistoryStatus(purchaseData, "acknowledged", purchase);
                        notifySuccess(purchaseData);
                    } else {
                        w("Billing client acknowledge error[%s] msg: %s",
                                decodeBillingResultCode(responseCode.getResponseCode()),
                                responseCode.getDebugMessage());
                        notifyError(purchaseData, responseCode.getResponseCode(), responseCode.getDebugMessage());
                    }
                });
            }
        });
    }

    /**
     * Server step of checkPendingPurchase for a pending vote purchase that has since become
     * PURCHASED. Results go straight to the given listener on the thread the request answers on,
     * not through notifySuccess or notifyError, so no purchase analytic is logged and the shop's
     * registered listener is not told.
     */
    private void consumePendingVotePurchaseOnServer(final BelsatroPurchaseData purchaseData, final Purchase purchase, final ShopPurchaseListener purchaseListener) {
        d("consumePendingVotePurchaseOnServer: %s", purchaseData.getOrderID());

        new VoteBuyAndConsume(
                purchaseData.getShopKey(),
                purchaseData.getPackageKey(),
                purchaseData.getContestKey(),
                purchaseData.getParticipantKey(),
                purchaseData.getVoteCount(),
                purchase.getPurchaseToken(),
                BelsatroSDK.getAppKey()
        )
                .setOnAfterRequestListener(didSucceed -> {
                    // didSucceed carries both outcomes of the request; no separate error listener
                    // is set here.
                    if (didSucceed) {
                        // Same SKU type rule as completePurchase: unknown or one-time SKUs are
                        // consumed.
                        SkuDetails details = getSku(purchase);
                        if (details == null || "inapp".equals(details.getType())) {
                            // Consume (remove) the one-time product
                            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

                            billingClient.consumeAsync(params, (responseCode, msg) -> {
                                if (responseCode.getResponseCode() == 0) {
                                    savePurchaseHistoryStatus(purchaseData, "acknowledged", purchase);
                                    purchaseListener.onPurchaseSuccess(purchaseData);
                                } else {
                                    w("Consume: Billing client consume async error[%s] msg: %s",
                                            decodeBillingResultCode(responseCode.getResponseCode()),
                                            responseCode.getDebugMessage());
                                    // A failed consume leaves the history row at "purchased", as
                                    // saved by checkPendingPurchase before this call.
                                    purchaseListener.onPurchaseError(purchaseData, -15, "Unable to consume purchase on Google Play");
                                }
                            });
                        }
                    } else {
                        // The server refusal moves the row from "purchased" to "unspecified", so a
                        // later checkPendingPurchase with this data is rejected with -14 as not
                        // pending.
                        savePurchaseHistoryStatus(purchaseData, "unspecified", purchase);
                        purchaseListener.onPurchaseError(purchaseData, -16, "Unable to consume purchase on server");
                    }
                })
                .runRequest();
    }

    /**
     * The purchase goes to the Belsatro server first, and the billing client is only called from
     * the success callback. Error 400 is treated as final: completeFailedPurchase is called and
     * reports the error. Any other error code is only reported.
     */
    private void consumePurchaseOnServer(final BelsatroPurchaseData purchaseData, final Purchase purchase) {
        // skus is read once and used only in error messages.
        d("consumePurchaseOnServer: %s", purchaseData.getOrderID());
        List<String> skus = purchase.getSkus();
        final String type = purchaseData.getType();

        // The route follows the type stored in the purchase data, set by a buy method or read back
        // from history, not the SKU type reported by the store.
        if ("subscription".equals(type)) {

            new BuySubscription(
                    purchaseData.getShopKey(),
                    purchaseData.getPackageKey(),
                    purchase.getPurchaseToken(),
                    BelsatroSDK.getAppKey()
            )
                    .setOnErrorListener(error -> {
                        // With any other server error the purchase stays unconsumed in the store,
                        // so a later queryPurchases replay can send it through here again; the
                        // listener gets the server's error code and a message listing the
                        // purchase's SKUs.
                        if (error == 400) {
                            // Bad request, not to repeat
                            completeFailedPurchase(purchaseData, purchase);
                        } else {
                            notifyError(purchaseData, error, String.format("Belsatro server error during package[%s] buy and consume", BelsatroUtil.text().printList(skus)));
                        }

                    })
                    .setOnSuccessListener(() -> completePurchase(purchaseData, purchase))
                    .runRequest();

        } else if ("vote".equals(type)) {

            // Vote requests also carry the contest key, participant key and vote count from the
            // purchase data.
            new VoteBuyAndConsume(
                    purchaseData.getShopKey(),
                    purchaseData.getPackageKey(),
                    purchaseData.getContestKey(),
                    purchaseData.getParticipantKey(),
                    purchaseData.getVoteCount(),
                    purchase.getPurchaseToken(),
                    BelsatroSDK.getAppKey()
            )
                    .setOnErrorListener(error -> {
                        if (error == 400) {
                            // Bad request, not to repeat
                            completeFailedPurchase(purchaseData, purchase);
                        } else {
                            notifyError(purchaseData, error, String.format("Belsatro server error during package[%s] buy and consume", BelsatroUtil.text().printList(skus)));
                        }
                    })
                    .setOnSuccessListener(() -> completePurchase(purchaseData, purchase))
                    .runRequest();

        } else {
            // one-time product
            new BuySingleItem(
                    purchaseData.getShopKey(),
                    purchaseData.getPackageKey(),
                    purchase.getPurchaseToken(),
                    BelsatroSDK.getAppKey()
            )
                    .setOnErrorListener(error -> {
                        if (error == 400) {
                            // Bad request, not to repeat
                            completeFailedPurchase(purchaseData, purchase);
                        } else {
                            notifyError(purchaseData, error, String.format("Belsatro server error during package[%s] buy and consume", BelsatroUtil.text().printList(skus)));
                        }
                    })
                    .setOnSuccessListener(() -> completePurchase(purchaseData, purchase))
                    .runRequest();
        }
    }

    private void debugPurchaseList(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        try {
            d("DEBUG purchases:");
            for (Purchase purchase : purchases) {
                d("Purchase History details:\n%s", new JSONObject(purchase.getOriginalJson()).toString(2));
            }
        } catch (Exception e) {
            w(e, "Sku debug failed");
        }
    }

    /**
     * Returns true when the runnable must not be queued: it is null, it was run, or the client is
     * null (listeners are then told "not ready" and the runnable is dropped). Returns false only
     * when the client is not ready. In that case isReady is also reset, so the following
     * startServiceConnection call can try to connect. With billingDebug set, billingClient.isReady() is
     * ignored, but isReady must still be true.
     */
    private boolean executeServiceRequest(final Runnable r) {
        // A null runnable counts as handled, so executeServiceRequestOrStartService never queues
        // null.
        if (r == null) {
            return true;
        }
        if (billingClient == null) {
            w("Unable to execute service request: Billing client is null");
            notifyBillingClientStatusUpdate(false);
            return true;
        }
        // isReady is this manager's view after onBillingSetupFinished and billingClient.isReady()
        // is the client's own state; work runs only when both say ready.
        if (isReady && (billingClient.isReady() || billingDebug)) {
            // On the IAP thread the runnable runs at once, so work started from IAP-thread code
            // finishes before that code goes on; from any other thread it is handed to the
            // single-thread executor, which runs tasks one at a time in submission order.
            if (isMyThread()) {
                r.run();
            } else {
                thread.execute(r);
            }
            return true;
        }
        isReady = false;
        return false;
    }

    /**
     * Entry point for all client work in this class. Work that cannot run now is queued before the
     * connection is started, so a setup that finishes quickly still finds it in runOnConnect.
     */
    private void executeServiceRequestOrStartService(Runnable r) {
        if (!executeServiceRequest(r)) {
            synchronized (runOnConnect) {
                runOnConnect.add(r);
            }
            // startServiceConnection does nothing while a setup is in flight, so many queued calls
            // start a single connection.
            startServiceConnection();
        }
    }

    /**
     * Returns the stored approved instances, not the shop's own package objects. Their price
     * fields are overwritten from skuMap. The price is det.getPriceAmountMicros() divided by 10000 with integer
     * truncation: 1990000 becomes 199, and 1999 becomes 0.
     */
    private List<BelsatroShopPackage> getApprovedPackages(BelsatroShop shop) {
        // Iterates the shop's own packages, so the result keeps the shop's order and leaves out
        // packages of other shops that sit in approvedPackages.
        List<BelsatroShopPackage> shopPackages = shop.getPackages();
        List<BelsatroShopPackage> approved = new ArrayList<>();

        if (shopPackages != null) {
            for (BelsatroShopPackage sp : shopPackages) {
                BelsatroShopPackage approvedPackage = approvedPackages.get(sp.getPlay_id());
                if (approvedPackage != null) {
                    SkuDetails det = skuMap.get(approvedPackage.getPlay_id());
                    if (det != null) {
                        approvedPackage.setPriceString(det.getPrice());
                        approvedPackage.setPrice(det.getPriceAmountMicros() / 10000L);
                    }
                    approved.add(approvedPackage);
                }
            }
        }

        return approved;
    }

    /**
     * Returns the live in-memory entry when one matches, or a detached Realm copy of the stored
     * row otherwise; null when neither matches or the purchase is null.
     */
    private BelsatroPurchaseData getIncompletePurchaseHistory(final Purchase purchase) {
        if (purchase == null) {
            return null;
        }

        synchronized (incompletePurchaseHistoryList) {
            for (BelsatroPurchaseData incompletePurchase : incompletePurchaseHistoryList) {
                if (isHistoryAndPurchaseMatch(purchase, incompletePurchase)) {
                    return incompletePurchase;
                }
            }
        }

        // The stored lookup matches on order ID only, never on SKU, so only rows saved earlier
        // with that order ID are found. copyFromRealm detaches the row so it stays usable after
        // the read ends and on other threads.
        BelsatroPurchaseData historyData = (BelsatroPurchaseData) BelsatroRealmHelper.read(realm -> {
            BelsatroPurchaseData pd = realm.where(BelsatroPurchaseData.class).equalTo("orderID", purchase.getOrderId()).findFirst();
            if (pd != null) {
                return realm.copyFromRealm(pd);
            }
            return null;
        }).getData();

        if (historyData != null) {
            d("Found purchase for orderID[%s] status[%s]", historyData.getOrderID(), historyData.getStatus());
        }

        return historyData;
    }

    /**
     * Builds a bracketed, comma-separated list of play IDs for the log, e.g. play IDs p1 and p2
     * give "[p1, p2]" and an empty list gives "[]".
     */
    private String getPackagesLog(List<BelsatroShopPackage> approved) {
        StringBuilder bld = new StringBuilder();
        bld.append("[");
        for (BelsatroShopPackage sp : approved) {
            bld.append(sp.getPlay_id());
            bld.append(", ");
        }
        // Drops the trailing ", " after the last ID.
        if (bld.length() > 4) {
            bld.delete(bld.length() - 2, bld.length());
        }
        bld.append("]");
        return bld.toString();
    }

    /**
     * Synchronous store query; every caller here runs it inside a runnable on the IAP thread.
     * debugPurchaseResults has an empty body.
     */
    private Purchase.PurchasesResult getPurchaseResults(String skuType) {
        Purchase.PurchasesResult purchaseResults = billingClient.queryPurchases(skuType);
        debugPurchaseResults(purchaseResults);
        return purchaseResults;
    }

    /**
     * Returns the details of the first SKU of the purchase that skuMap knows; null when none of
     * them is loaded.
     */
    private SkuDetails getSku(Purchase purchase) {
        for (String sku : purchase.getSkus()) {
            SkuDetails details = skuMap.get(sku);
            if (details != null) {
                return details;
            }
        }
        return null;
    }

    /**
     * Its only caller passes purchases in state 2, so the "pending" branch is the one taken there.
     * Fields are set on purchaseData, which is saved inside an async transaction and copied back
     * detached for the callbacks.
     */
    private void handlePendingPurchaseUpdate(final BelsatroPurchaseData purchaseData, final Purchase purchase) {
        BelsatroRealmHelper.transaction(realm -> {
            d("HandlePendingVotePurchase: %s", purchase.getOrderId());
            purchaseData.setOrderID(purchase.getOrderId());
            // purchase states: 1 = PURCHASED, 2 = PENDING
            switch (purchase.getPurchaseState()) {
                case 2:
                    purchaseData.setStatus("pending");
                    break;
                case 1:
                    if (purchase.isAcknowledged()) {
                        purchaseData.setAcknowledgedTime(new Date());
                        purchaseData.setStatus("acknowledged");
                    } else {
                        purchaseData.setPurchasedTime(new Date());
                        purchaseData.setStatus("purchased");
                    }
                    break;
                default:
                    purchaseData.setStatus("unspecified");
            }
            purchaseData.setPurchaseToken(purchase.getPurchaseToken());
            // The first SKU becomes the play ID; a purchase with no SKUs keeps the play ID set at
            // buy time.
            if (!purchase.getSkus().isEmpty()) {
                purchaseData.setPlayID(purchase.getSkus().get(0));
            }
            purchaseData.setInternalUpdateTime(new Date());
            // save stores the unmanaged purchaseData and returns the managed row; copyFromRealm
            // detaches it so onResult can use it after the transaction.
            BelsatroPurchaseData managed = purchaseData.save(realm);
            return realm.copyFromRealm(managed);
        }).onResult(copy -> {
            d("HandlePendingVotePurchase afterTransaction[%s]", copy != null);
            // A pending purchase is reported as success with status "pending", and the
            // pending_purchase content is opened with the purchase's contest key.
            if (copy != null) {
                notifySuccess(copy);
                new OnBelsatroContentClick().setTarget("pending_purchase").setContestKey(purchaseData.getContestKey()).openContent();
            } else {
                // PENDING_PURCHASE (-555) is used when the transaction produced no copy.
                notifyError(purchaseData, PurchaseErrorCode.PENDING_PURCHASE, "pending purchase");
            }
        }).runTransactionAsync();
    }

    /**
     * Called from purchaseListener for each purchase that has matching purchase data.
     */
    private void handlePurchase(BelsatroPurchaseData purchaseData, final Purchase purchase) {
        if (purchase == null) {
            return;
        }

        switch (purchase.getPurchaseState()) {
            case 1:
                i("handlePurchase[%s] state: PURCHASED", purchase.getOrderId());
                // Only PURCHASED purchases go to the server; consuming or acknowledging happens
                // only after the server accepted them.
                consumePurchaseOnServer(purchaseData, purchase);
                break;

            case 2:
                d("handlePurchase[%s] state: PENDING", purchase.getOrderId());
                handlePendingPurchaseUpdate(purchaseData, purchase);
                break;

            case 0:
                w("handlePurchase[%s] state: UNSPECIFIED_STATE", purchase.getOrderId());
                notifyError(purchaseData, -20, "Purchase state is unspecified");
                break;

            default:
                w("handlePurchase ? orderID[%s] state[%s] package[%s] time[%s]", purchase.getOrderId(), purchase.getPurchaseState(), purchase.getPackageName(), purchase.getPurchaseTime());
        }

        // Removal happens right after dispatch, before the asynchronous server and billing calls
        // answer, so a later notifyErrorAll no longer reaches this purchase. It runs for every
        // state, including unknown ones.
        removeIncompletePurchase(purchase);
    }

    /**
     * An empty package list counts as all approved, so loadPackages then notifies at once without
     * any SKU query.
     */
    private boolean isAllPackagesApproved(List<BelsatroShopPackage> packages) {
        for (BelsatroShopPackage p : packages) {
            if (!approvedPackages.containsKey(p.getPlay_id())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Order ID is tried first; when it differs, any SKU of the purchase equal to the stored play
     * ID is enough. makePurchaseData sets no order ID, so a new flow's data matches through its
     * play ID: a purchase with SKU "votes_10" matches data whose play ID is "votes_10".
     */
    private boolean isHistoryAndPurchaseMatch(Purchase purchase, BelsatroPurchaseData historyData) {
        if (purchase == null || historyData == null) {
            return false;
        }
        final String orderID = purchase.getOrderId();
        final List<String> skuList = purchase.getSkus();

        boolean equals = orderID.equals(historyData.getOrderID());
        if (!equals) {
            for (String sku : skuList) {
                if ((equals = sku.equals(historyData.getPlayID()))) {
                    break;
                }
            }
        }

        return equals;
    }

    private boolean isMyThread() {
        Looper currentLooper = Looper.myLooper();
        // Looper.myLooper is per thread and null on threads that never called Looper.prepare, so
        // this is true only on the IAP executor thread.
        return currentLooper != null && currentLooper.equals(threadLooper);
    }

    private void onBillingClientStarted() {
        synchronized (runOnConnect) {
            boolean executed = false;
            for (final Iterator<Runnable> it = runOnConnect.iterator(); it.hasNext(); ) {
                final Runnable r = it.next();
                if (executed) {
                    continue;
                }
                executed = executeServiceRequest(r);
                if (!executed) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The store could not be reached. The queued work runs once on the IAP thread anyway: the
     * client answers every call there as not connected, so each caller gets its "unavailable"
     * answer (no packages, no SKU, not subscribed, query error) instead of waiting forever.
     */
    private void onBillingClientUnavailable() {
        synchronized (runOnConnect) {
            for (final Runnable r : runOnConnect) {
                thread.execute(() -> {
                    if (billingClient != null) {
                        r.run();
                    }
                });
            }
            runOnConnect.clear();
        }
    }

    /**
     * Feeds owned one-time and subscription purchases back into purchaseListener; internalBuy
     * calls it when the store answers ITEM_ALREADY_OWNED.
     */
    private void queryPurchases() {

        executeServiceRequestOrStartService(() -> {

            long time = System.currentTimeMillis();
            Purchase.PurchasesResult purchasesResult = getPurchaseResults("inapp");
            d("Querying purchases elapsed time: %dms", System.currentTimeMillis() - time);
            List<Purchase> purchases = purchasesResult.getPurchasesList();

            // If there are subscriptions supported, we add subscription rows as well
            if (areSubscriptionsSupported()) {
                Purchase.PurchasesResult subscriptionResult = getPurchaseResults("subs");
                d("Querying purchases and subscriptions elapsed time: %dms", System.currentTimeMillis() - time);
                if (purchases != null) {
                    d("Querying subscriptions result code: %d  res: %d", subscriptionResult.getResponseCode(), purchases.size());
                }

                final List<Purchase> subPurchaseItemList = subscriptionResult.getPurchasesList();
                if (subscriptionResult.getResponseCode() == 0) {
                    if (purchases != null && subPurchaseItemList != null) {
                        // Subscription purchases are appended to the one-time list so a single
                        // listener call handles both; the BillingResult passed on is the one-time
                        // query's.
                        purchases.addAll(subPurchaseItemList);
                    }
                } else {
                    e("Got an error response trying to query subscription purchases");
                }
            } else if (purchasesResult.getResponseCode() == 0) {
                // Skip subscription purchases query as they are not supported
                d("Skipped subscription purchases query since they are not supported");
            } else {
                w("queryPurchases() got an error response code: %d", purchasesResult.getResponseCode());
            }

            // The batch is passed on only when the one-time query succeeded; a failed subscription
            // query alone just leaves the subscriptions out.
            if (billingClient != null && purchasesResult.getResponseCode() == 0) {
                d("Query inventory was successful.");
                purchaseListener.onPurchasesUpdated(purchasesResult.getBillingResult(), purchases);
            } else {
                w("Billing client was null or result code[%d] was bad - quitting", purchasesResult.getResponseCode());
            }
        });
    }

    /**
     * Returns how many listeners remain, which endConnection uses to decide whether to close the
     * client.
     */
    private int removeBillingClientListener(ShopManagerStatusListener listener) {
        synchronized (billingClientListeners) {
            billingClientListeners.remove(listener);
            return billingClientListeners.size();
        }
    }

    /**
     * Removes only the first matching entry, using the same order ID or SKU match as
     * getIncompletePurchaseHistory.
     */
    private void removeIncompletePurchase(final Purchase purchase) {
        if (purchase == null) {
            return;
        }

        synchronized (incompletePurchaseHistoryList) {
            for (final Iterator<BelsatroPurchaseData> it = incompletePurchaseHistoryList.iterator(); it.hasNext(); ) {
                final BelsatroPurchaseData hist = it.next();
                if (isHistoryAndPurchaseMatch(purchase, hist)) {
                    i("removeIncompletePurchase: %s", purchase.getOrderId());
                    it.remove();
                    return;
                }
            }
        }
        w("removeIncompletePurchase: No incomplete purchase found for orderID[%s]", purchase.getOrderId());
    }

    /**
     * Writes status and time fields into purchaseData and saves it synchronously, blocking the
     * caller until the transaction ends. It never saves data without an order ID and never changes
     * data that is already "acknowledged".
     */
    private void savePurchaseHistoryStatus(final BelsatroPurchaseData purchaseData, String status, final Purchase purchase) {
        if (purchaseData == null) {
            e("No purchase data to save");
            return;
        }
        // This check also keeps the acknowledged event below from being dispatched twice for the
        // same data object.
        if ("acknowledged".equals(purchaseData.getStatus())) {
            w("Purchase[%s] is already acknowledged", purchaseData.getOrderID());
            return;
        }
        d("savePurchaseData[%s] status[%s]", purchaseData.getOrderID(), status);

        // An order ID already on the data is kept even if the purchase has another one; a missing
        // one is taken from the purchase.
        if (purchase == null) {
            d("No purchase to match orderID[%s]", purchaseData.getOrderID());
        } else {
            String pdOrderID = purchaseData.getOrderID();
            String pOrderID = purchase.getOrderId();
            if (pdOrderID != null && pdOrderID.equals(pOrderID)) {
                i("PurchaseData orderID[%s] match", pdOrderID);
            } else if (pdOrderID == null) {
                d("No Purchase data orderID set, setting: %s", pOrderID);
                purchaseData.setOrderID(pOrderID);
            } else {
                w("Unknown status, pdOrderID[%s], pOrderID[%s]", pdOrderID, pOrderID);
            }
        }

        // Data with no order ID from either source is not stored, since order ID is the key
        // getIncompletePurchaseHistory and checkPendingPurchase look rows up by.
        if (TextUtils.isEmpty(purchaseData.getOrderID())) {
            w("Could not save purchaseData: no order ID");
            return;
        }

        purchaseData.setStatus(status);
        purchaseData.setInternalUpdateTime(new Date());

        // Only "purchased" and "acknowledged" stamp their own time; other statuses change only
        // status and update time.
        switch(status) {
            case "purchased":
                purchaseData.setPurchasedTime(new Date());
                break;
            case "acknowledged":
                purchaseData.setAcknowledgedTime(new Date());
                break;
        }

        BelsatroRealmHelper.transaction(realm -> {
            purchaseData.save(realm);
        }).onAfterTransaction(didSaveOK -> {
            // After a successful acknowledged save, an event with what 51 and the order ID goes
            // out through BelsatroEventService; other statuses and failed saves send nothing.
            if(didSaveOK && "acknowledged".equals(status)){
                Message msg = new Message();
                msg.what = 51;
                msg.obj = purchaseData.getOrderID();
                BelsatroEventService.getInstance().dispatchEvent(msg);
            }
        }).runTransactionSync();
    }

    /**
     * In billingDebug mode the manager is marked ready without connecting. Otherwise isStarted
     * blocks a second setup while one is pending. It is reset by the setup result or by
     * endConnection. A failed setup (no store, e.g. BILLING_UNAVAILABLE) tells the listeners "not
     * ready" and lets the queued work answer as unavailable, see onBillingClientUnavailable.
     */
    private void startServiceConnection() {

        if(billingDebug) {
            isReady = true;
            isStarted = false;
            return;
        }

        if (!isReady && !isStarted) {
            // Set before startConnection so calls arriving while setup is in flight queue their
            // work instead of starting another connection.
            isStarted = true;
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // isStarted is left as it is, false after a finished setup, so the next
                    // request that finds the client not ready can start a new connection.
                    w("onBillingServiceDisconnected()");
                    isReady = false;
                    notifyBillingClientStatusUpdate(false);
                }

                @Override
                public void onBillingSetupFinished(BillingResult responseCode) {
                    if (responseCode.getResponseCode() == 0) {
                        i("Billing service has been connected");
                        // Clearing isStarted and setting isReady before onBillingClientStarted
                        // lets executeServiceRequest run the queued work.
                        isStarted = false;
                        isReady = true;
                        notifyBillingClientStatusUpdate(true);
                        onBillingClientStarted();
                    } else {
                        w("Billing setup failed[%s] msg: %s", decodeBillingResultCode(responseCode.getResponseCode()), responseCode.getDebugMessage());
                        isStarted = false;
                        notifyBillingClientStatusUpdate(false);
                        onBillingClientUnavailable();
                    }
                }
            });
        }
    }

    /**
     * billingDebug route: asks the server to grant the package without any store purchase. Only
     * the vote route writes a history row; the subscription and single item routes only notify.
     */
    private void testConsumePurchaseOnServer(BelsatroPurchaseData purchaseData) {
        String packageKey = purchaseData.getPackageKey();
        final String type = purchaseData.getType();

        if("vote".equals(type)) {
            new TestVoteBuyAndConsume(
                    purchaseData.getShopKey(),
                    packageKey,
                    purchaseData.getContestKey(),
                    purchaseData.getParticipantKey(),
                    purchaseData.getVoteCount())
                    .setOnErrorListener(error -> notifyError(purchaseData, error, String.format("Belsatro server error during package[%s] buy and consume", packageKey)))
                    .setOnSuccessListener(() -> {
                        // No store gives an order ID here; a local one lets the contest's purchase
                        // history hold the votes, as after a store purchase.
                        purchaseData.setOrderID("debug-" + UUID.randomUUID());
                        // The order ID set just above lets this save pass the order ID check in
                        // savePurchaseHistoryStatus.
                        savePurchaseHistoryStatus(purchaseData, "acknowledged", null);
                        notifySuccess(purchaseData);
                    })
                    .runRequest();
        } else if ("subscription".equals(type)) {
            new BuySubscription(
                    purchaseData.getShopKey(),
                    packageKey,
                    null,
                    BelsatroSDK.getAppKey()
            )
                    .setOnErrorListener(error -> notifyError(purchaseData, error, String.format("Belsatro server error during package[%s] buy and consume", packageKey)))
                    .setOnSuccessListener(() -> notifySuccess(purchaseData))
                    .runRequest();
        } else {
            // Single items pass setTestMode(true) with a null token; the subscription route passes
            // a null token without test mode.
            new BuySingleItem(
                    purchaseData.getShopKey(),
                    packageKey,
                    null,
                    BelsatroSDK.getAppKey()
            )
                    .setTestMode(true)
                    .setOnErrorListener(error -> notifyError(purchaseData, error, String.format("Belsatro server error during package[%s] buy and consume", packageKey)))
                    .setOnSuccessListener(() -> notifySuccess(purchaseData))
                    .runRequest();
        }
    }

    /**
     * Listeners added here receive every later status change until endConnection removes them.
     */
    @Override
    public void addBillingClientListener(ShopManagerStatusListener listener) {
        synchronized (billingClientListeners) {
            billingClientListeners.add(listener);
        }
    }

    /**
     * Checks if subscriptions are supported for current client
     */
    public boolean areSubscriptionsSupported() {
        // Calls billingClient directly, so a client must exist; the callers here run it inside
        // queued work.
        BillingResult result = billingClient.isFeatureSupported("subscriptions");
        return result.getResponseCode() == 0;
    }

    @Override
    public void asyncCheckShopSubscriptionFromGooglePlay(final String shopKey, final ShopPurchaseListener listener) {
        d("asyncCheckShopSubscriptionFromGooglePlay(%s)", shopKey);

        // Only subscriptions are queried; a failed or unsupported query leaves the list empty and
        // the listener gets null, as when nothing is owned.
        executeServiceRequestOrStartService(() -> {
            long time = System.currentTimeMillis();
            Purchase.PurchasesResult purchasesResult;
            List<Purchase> purchaseItemList = new ArrayList<>();

            // If there are subscriptions supported, we add subscription rows as well
            if (areSubscriptionsSupported()) {
                purchasesResult = getPurchaseResults("subs");
                d("Querying purchases and subscriptions elapsed time: %dms", System.currentTimeMillis() - time);

                List<Purchase> subPurchaseItemList = purchasesResult.getPurchasesList();
                if (purchasesResult.getResponseCode() == 0) {
                    if (subPurchaseItemList != null) {
                        purchaseItemList.addAll(subPurchaseItemList);
                    }
                } else {
                    e("Got an error response trying to query subscription purchases");
                }
            } else {
                w("Subscriptions are not supported");
            }

            d("Query sub inventory was successful: %d", purchaseItemList.size());
            if (purchaseItemList.isEmpty()) {
                listener.onPurchaseSuccess(null);
            } else {
                // Matching against the shop's packages happens asynchronously once the shop has
                // loaded.
                checkShopSubscriptionFromPurchases(shopKey, purchaseItemList, listener);
            }
        });
    }

    @Override
    public void buySingleItem(BelsatroBaseActivity activity, BelsatroShop shop, BelsatroShopPackage shopPackage) {
        // makePurchaseData's default type is replaced before the flow starts; buySubscription and
        // buyVotes do the same with their own types.
        final BelsatroPurchaseData purchaseData = makePurchaseData(shop, shopPackage, null, null);
        purchaseData.setType("single_item_purchase");
        internalBuy(activity, purchaseData, shop);
    }

    @Override
    public void buySubscription(BelsatroBaseActivity activity, BelsatroShop shop, BelsatroShopPackage shopPackage) {
        final BelsatroPurchaseData purchaseData = makePurchaseData(shop, shopPackage, null, null);
        purchaseData.setType("subscription");
        internalBuy(activity, purchaseData, shop);
    }

    @Override
    public void buyVotes(BelsatroBaseActivity activity, BelsatroContestData contest, BelsatroContestParticipant participant, BelsatroShop shop, BelsatroShopPackage selected) {
        // Only this path passes contest and participant, which fill the contest and participant
        // keys.
        final BelsatroPurchaseData purchaseData = makePurchaseData(shop, selected, contest, participant);
        purchaseData.setType("vote");
        internalBuy(activity, purchaseData, shop);
    }

    @Override
    public void checkPendingPurchase(final BelsatroPurchaseData purchaseData, final ShopPurchaseListener purchaseListener) {

        // Only data saved as "pending" is checked; anything else gets -14.
        if (!"pending".equals(purchaseData.getStatus())) {
            w("checkPendingPurchase: purchase not PENDING");
            purchaseListener.onPurchaseError(purchaseData, -14, "Non pending purchase check");
            return;
        }

        final String orderID = purchaseData.getOrderID();
        d("check pvp orderID[%s]", orderID);

        executeServiceRequestOrStartService(() -> {
            long time = System.currentTimeMillis();
            // Only one-time purchases are queried, so a pending subscription is not found here and
            // ends with -20.
            Purchase.PurchasesResult purchasesResult = getPurchaseResults("inapp");
            d("Querying purchases elapsed time: %dms", System.currentTimeMillis() - time);
            List<Purchase> purchaseItemList = purchasesResult.getPurchasesList();

            if (purchasesResult.getResponseCode() == 0) {
                d("Skipped subscription purchases query since they are not supported");
            } else {
                w("queryPurchases() got an error response code: %d", purchasesResult.getResponseCode());
            }

            if (billingClient != null && purchasesResult.getResponseCode() == 0) {
                d("Query inventory was successful.");

                final BillingResult result = purchasesResult.getBillingResult();
                d("Billing result code[%s] debug[%s] purchases[%s]",
                        decodeBillingResultCode(result.getResponseCode()),
                        result.getDebugMessage(),
                        purchaseItemList != null ? purchaseItemList.size() : "null");

                // Nothing owned gives -14 with an empty message.
                if(purchaseItemList == null || purchaseItemList.isEmpty()) {
                    i("Billing result: no purchases");
                    purchaseListener.onPurchaseError(purchaseData, -14, "");
                } else {
                    for (final Purchase pur : purchaseItemList) {
                        // Matches on order ID only; the data must carry the order ID that
                        // handlePendingPurchaseUpdate saved.
                        if (orderID.equals(pur.getOrderId())) {
                            // History match found
                            if (pur.isAcknowledged()) {
                                i("Purchase[%s] state: ACKNOWLEDGED", orderID);
                                // Acknowledged at the store takes precedence over the purchase
                                // state, and no server call is made.
                                savePurchaseHistoryStatus(purchaseData, "acknowledged", pur);
                                purchaseListener.onPurchaseSuccess(purchaseData);
                                return;
                            }
                            switch (pur.getPurchaseState()) {
                                case 2:
                                    d("Purchase[%s] state: PENDING", orderID);
                                    purchaseListener.onPurchaseError(purchaseData, -30, "Purchase is still pending");
                                    break;
                                case 1:
                                    i("Purchase[%s] state: PURCHASED", orderID);
                                    // "purchased" is saved before the server call, so the row no
                                    // longer reads as pending even if the server step fails.
                                    savePurchaseHistoryStatus(purchaseData, "purchased", pur);
                                    consumePendingVotePurchaseOnServer(purchaseData, pur, purchaseListener);
                                    break;
                                case 0:
                                    w("Purchase[%s] state: UNSPECIFIED_STATE", orderID);
                                    savePurchaseHistoryStatus(purchaseData, "unspecified", pur);
                                    purchaseListener.onPurchaseError(purchaseData, -20, "Unspecified purchase status");
                                    break;
                                default:
                                    w("Purchase[%s] state[%s] package[%s] time[%s]", orderID, pur.getPurchaseState(), pur.getPackageName(), pur.getPurchaseTime());
                            }
                            return;
                        }
                    }
                    // The stored order ID is not among the owned one-time purchases.
                    w("Unspecified pending purchase state");
                    purchaseListener.onPurchaseError(purchaseData, -20, "Unspecified purchase status");
                }
            } else {
                w("Billing client was null or result code[%d] was bad - quitting", purchasesResult.getResponseCode());
                // A failed query or missing client gives -11.
                purchaseListener.onPurchaseError(purchaseData, -11, "Billing result error ");
            }
        });
    }

    @Override
    public void endConnection(ShopManagerStatusListener listener) {
        if (billingClient == null) {
            return;
        }
        // Other listeners keep the client alive; the caller's own listener has been removed either
        // way.
        if (removeBillingClientListener(listener) > 0) {
            // Will not end connection, others are still listening
            return;
        }
        d("endConnection()");
        // Queued work is dropped without running, so its callers get no answer.
        synchronized (runOnConnect) {
            runOnConnect.clear();
        }
        billingClient.endConnection();
        // With the client gone, a later startConnection builds a fresh one.
        billingClient = null;
        isReady = false;
        isStarted = false;
        notifyBillingClientStatusUpdate(false);
    }

    /**
     * Null when no listener was set for the shop; notifySuccess and notifyError then only log the
     * analytic.
     */
    public ShopPurchaseListener getPurchaseListener(String shopKey) {
        synchronized (listenerMap) {
            return listenerMap.get(shopKey);
        }
    }

    @Override
    public List<BelsatroPurchaseData> getShopPurchaseHistory(BelsatroShop shop) {
        // Returns detached copies of every stored row with this shop key, whatever their status.
        final String shopKey = shop.getShop_key();
        return (List<BelsatroPurchaseData>) BelsatroRealmHelper.read(realm -> {
            RealmResults<BelsatroPurchaseData> purchases = realm.where(BelsatroPurchaseData.class).equalTo("shopKey", shopKey).findAll();
            return realm.copyFromRealm(purchases);
        }).getData();
    }

    /**
     * In billingDebug mode the price (1/100 units, micros / 10000) becomes micros again (199
     * becomes 1990000), and the duration is always "P1M". An unknown SKU, or one whose type is not "subs", gives null.
     */
    @Override
    public ShopSubscriptionData getShopSubscriptionData(BelsatroShopPackage sp) {
        if(billingDebug) {
            return new ShopSubscriptionData().setPlayId(sp.getPlay_id()).setPriceMicros(sp.getPrice() * 10000L).setPriceString(sp.getPriceString()).setIso8601Duration("P1M");
        }

        // SKU details must have been loaded by loadPackages; the subscription period is passed on
        // in the ISO 8601 form the library gives.
        final SkuDetails details = skuMap.get(sp.getPlay_id());
        if(details != null && "subs".equals(details.getType())){
            String iso8601DurationPeriod = details.getSubscriptionPeriod();
            return new ShopSubscriptionData().setPlayId(details.getSku()).setPriceMicros(details.getPriceAmountMicros()).setPriceString(details.getPrice()).setIso8601Duration(iso8601DurationPeriod);
        } else {
            return null;
        }
    }

    @Override
    public void loadPackages(final BelsatroShop shop, final ShopPackageListingUpdateListener packageUpdateListener) {
        d("Load packages for shop[%s]", shop.getShop_key());

        // packages and shopPackages refer to the same list from the shop.
        final List<BelsatroShopPackage> packages = shop.getPackages();
        RealmList<BelsatroShopPackage> shopPackages = shop.getPackages();

        // billingDebug skips the store; notifyPackagesUpdate then lists all of the shop's packages
        // unchecked.
        if (billingDebug || isAllPackagesApproved(shopPackages)) {
            // Already approved, good to go! Just notify the listener
            notifyPackagesUpdate(packageUpdateListener, shop);
            return;
        }

        // Google product ID types
        Map<String, List<String>> productIds = new HashMap<>();

        for (BelsatroShopPackage p : packages) {
            String productID;
            // "subscription" maps to "subs"; "consumable", "permanent" and every other type,
            // unknown ones included, map to "inapp".
            switch (p.getType()) {
                case "consumable":
                case "permanent":
                default:
                    productID = "inapp";
                    break;
                case "subscription":
                    productID = "subs";
                    break;
            }
            List<String> ids = productIds.get(productID);
            if(ids == null) {
                ids = new ArrayList<>();
            }
            String playID = p.getPlay_id();
            // Packages without a play ID are not queried, so they never become approved and are
            // listed only in billingDebug mode; their type key is still added, possibly with an
            // empty ID list.
            if(!TextUtils.isEmpty(playID)) {
                d("Load package[%s] sku[%s]", p.getPackage_key(), playID);
                ids.add(playID);
            }
            productIds.put(productID, ids);
        }

        // One query per type, so a shop with both one-time and subscription packages gets two
        // callbacks and two listener updates, and the first can hold only the packages of the type
        // that answered first.
        for(final String producId : productIds.keySet()) {
            internalQuerySkuDetailsAsync(
                    producId,
                    productIds.get(producId), (billingResult, skuList) -> {
                // The response code is only logged; whatever details came back are stored whatever
                // the code.
                switch (billingResult.getResponseCode()) {
                    case 7: // ITEM_ALREADY_OWNED
                        d("SkuQuery ITEM result[ITEM_ALREADY_OWNED] msg: %s", billingResult.getDebugMessage());
                        logSkuDetails(skuList);
                        break;
                    case 4: // ITEM_UNAVAILABLE
                    case -2: // FEATURE_NOT_SUPPORTED
                    case 8: // ITEM_NOT_OWNED
                        w("SkuQuery ITEM/FEATURE result[%s] msg: %s", decodeBillingResultCode(billingResult.getResponseCode()), billingResult.getDebugMessage());
                        break;
                    case -3: // SERVICE_TIMEOUT
                    case 2: // SERVICE_UNAVAILABLE
                    case -1: // SERVICE_DISCONNECTED
                    case 3: // BILLING_UNAVAILABLE
                        w("SkuQuery SERVICE result[%s] msg: %s", decodeBillingResultCode(billingResult.getResponseCode()), billingResult.getDebugMessage());
                        break;
                    case 1: // USER_CANCELED
                        i("SkuQuery result[USER_CANCELED] msg: %s", billingResult.getDebugMessage());
                        break;
                    case 0: // OK
                        i("SkuQuery result[OK] msg: %s", billingResult.getDebugMessage());
                        break;
                    default:
                        e("SkuQuery ERROR result[%s] msg: %s", decodeBillingResultCode(billingResult.getResponseCode()), billingResult.getDebugMessage());
                }

                // skuMap keeps details from earlier loads, so approvals only grow and nothing here
                // removes them.
                if(skuList != null) {
                    for(SkuDetails detail : skuList) {
                        debugSku(detail);
                        skuMap.put(detail.getSku(), detail);
                    }
                } else {
                    w("SkuQuery skuList: NULL");
                }

                // Each package of the shop is checked against the whole skuMap, not only this
                // callback's list.
                for(BelsatroShopPackage csp : packages) {
                    String playID = csp.getPlay_id();
                    if(skuMap.containsKey(playID)) {
                        approvedPackages.put(playID, csp);
                    }
                }

                // Runs in the billing callback; notifyPackagesUpdate moves the listing work to the
                // UI thread.
                notifyPackagesUpdate(packageUpdateListener, shop);
            });
        }

    }

    /**
     * Affects later calls only: buys go to testConsumePurchaseOnServer, packages skip the SKU
     * query, subscription data is built from the package, and startServiceConnection marks ready
     * without connecting.
     */
    public void setBillingDebug(boolean debug) {
        billingDebug = debug;
    }

    @Override
    public void setShopPurchaseListener(String shopKey, ShopPurchaseListener purchaseListener) {
        synchronized (listenerMap) {
            listenerMap.put(shopKey, purchaseListener);
        }
    }

    /**
     * One client exists per manager. Every caller is registered as a listener; one that arrives
     * while a client exists is told its current state at once, unless a setup is still in flight
     * (then the setup result tells it).
     */
    @Override
    public void startConnection(Context context, ShopManagerStatusListener listener) {

        // Registered first, so even the first caller hears the setup result through
        // notifyBillingClientStatusUpdate.
        addBillingClientListener(listener);

        if(billingClient != null) {
            w("Billing client is already ready " + UUID.randomUUID().toString());
            if (!isStarted) {
                listener.onShopManagerStatusUpdate(isReady);
            }
            return;
        }

        // The client built below sends every purchase update to purchaseListener, and
        // enablePendingPurchases lets purchases in state 2 (PENDING) reach handlePurchase.
        i("New Billing client was created " + UUID.randomUUID().toString());

        // Google Purchase listener
        billingClient = BillingClient.newBuilder(context).setListener(purchaseListener).enablePendingPurchases().build();

        startServiceConnection();
    }

    /**
     * Logs an event without code or error; used for click and success events.
     */
    private static void logAnalytic(String name, String eventName, final BelsatroPurchaseData purchaseData) {
        logAnalytic(name, eventName, purchaseData, null, null);
    }

    /**
     * Every event carries shop and package keys; vote purchases add contest and participant, and
     * failures add the code and any non-empty error text.
     */
    private static void logAnalytic(String name, String eventName, final BelsatroPurchaseData purchaseData, Integer code, String error) {
        final CABuilder logger = BelsatroAnalytic.event(eventName)
                .setAction(name)
                .addData("shop", purchaseData.getShopKey())
                .addData("package", purchaseData.getPackageKey());

        String type = purchaseData.getType();
        if ("vote".equals(type)) {
            logger.addData("contest", purchaseData.getContestKey());
            logger.addData("participant", purchaseData.getParticipantKey());
        }

        if (code != null) {
            logger.addData("code", code.intValue());
        }
        if (!TextUtils.isEmpty(error)) {
            logger.addData("error", error);
        }

        logger.log();
    }

    /**
     * Debug log of SKU details as a bracketed list of each entry's toString.
     */
    private void logSkuDetails(List<SkuDetails> skuList) {
        if(skuList == null) {
            d("SkuList: NULL");
        } else {
            StringBuilder bld = new StringBuilder();
            bld.append("[");
            int count = 0;
            for(SkuDetails det : skuList) {
                bld.append(det);
                bld.append(", ");
                count++;
            }
            if(count > 0) {
                bld.delete(bld.length() - 2, bld.length());
            }
            bld.append("]");
            d("SkuList: %s", bld.toString());
        }
    }

    /**
     * value is the price in 1/100 units set by makePurchaseData; it stays unset when the SKU
     * details were not loaded.
     */
    private void logSubscriptionSuccessAnalytics(final BelsatroPurchaseData purchaseData) {
        BelsatroAnalytic.event("subscription_buy")
                .setAction("buy", "success")
                .addData("shop", purchaseData.getShopKey())
                .addData("package", purchaseData.getPackageKey())
                .addData("currency", purchaseData.getCurrency())
                .addData("value", purchaseData.getPrice())
                .log();
    }

    /**
     * Builds unsaved purchase data for one package. The type starts as "subscription" and the buy
     * methods replace it; order ID, token and status stay unset until a store result comes back.
     */
    private BelsatroPurchaseData makePurchaseData(BelsatroShop shop, BelsatroShopPackage shopPackage, BelsatroContestData contest, BelsatroContestParticipant participant) {

        BelsatroPurchaseData pd = new BelsatroPurchaseData();
        pd.setType("subscription");
        pd.setVoteCount(shopPackage.getGet_votes_count());
        if (contest != null) {
            pd.setContestKey(contest.getContest_key());
        }
        if (participant != null) {
            pd.setParticipantKey(participant.getParticipant_key());
        }
        pd.setShopKey(shop.getShop_key());
        pd.setPackageKey(shopPackage.getPackage_key());
        pd.setPlayID(shopPackage.getPlay_id());
        pd.setCreated(new Date());
        pd.setInternalUpdateTime(new Date());

        SkuDetails details = getSku(shopPackage.getPlay_id());
        if(details != null) {
            pd.setCurrency(details.getPriceCurrencyCode());
            // Micros to 1/100 units by integer division, e.g. 4990000 micros become 499.
            pd.setPrice(details.getPriceAmountMicros() / 10000L);
        }

        return pd;
    }

    /**
     * Each MyShopPurchase row is copied into BelsatroPurchaseData and the originals are deleted in
     * the same transaction, so a row cannot be copied twice. The stored flag records whether the
     * last run succeeded.
     */
    public static void migrateLegacyPurchases() {

        // Migrate old purchases to new local save
        if(BelsatroSettings.getInstance().loadBoolean(PURCHASE_MIGRATION, Boolean.FALSE)) {
            QLog.d(TAG, "Purchase Migration completed");
        }

        BelsatroRealmHelper.transaction(realm -> {
            RealmResults<MyShopPurchase> finds = realm.where(MyShopPurchase.class).findAll();
            for(MyShopPurchase find : finds) {
                QLog.d(TAG, "migrate old purchase BelsatroPurchaseKey[%s]", find.getShop_purchase_key());
                BelsatroPurchaseData purchase = new BelsatroPurchaseData();
                // The legacy purchase key becomes the order ID, the key later lookups use. No
                // status or type is set on migrated rows.
                purchase.setOrderID(find.getShop_purchase_key());
                purchase.setShopKey(find.getShop_key());
                purchase.setPackageKey(find.getPackage_key());
                purchase.setPurchaseToken(find.getPurchase_token());
                purchase.setPaymentPlatform(find.getPayment_platform());
                purchase.setVoteCount(find.getGet_votes_count());
                purchase.setPrice(find.getPrice());
                purchase.setServerUpdatedTime(find.getUpdated());
                purchase.setInternalUpdateTime(new Date());
                purchase.setSubscriptionData(find.getSubscription());

                purchase.save(realm);
            }
            finds.deleteAllFromRealm();
        }).onAfterTransaction(didSucceed -> {
            QLog.i(TAG, "Legacy Purchase migration: %s", didSucceed);
            // false is stored when the transaction failed.
            BelsatroSettings.getInstance().storeBoolean(PURCHASE_MIGRATION, didSucceed);
        }).runTransactionAsync();
    }

    /**
     * Runs the callbacks on the calling thread while holding the listener set's lock.
     */
    private void notifyBillingClientStatusUpdate(boolean isReady) {
        d("BillingClientStatusUpdate: %s", isReady);
        synchronized (billingClientListeners) {
            for(ShopManagerStatusListener listener : billingClientListeners) {
                listener.onShopManagerStatusUpdate(isReady);
            }
        }
    }

    /**
     * The analytic is logged even when no listener is registered; the callback itself is posted to
     * the UI thread.
     */
    private void notifyError(final BelsatroPurchaseData purchaseData, final int code, final String msg) {
        logAnalytic("purchase", "fail", purchaseData, code, msg);
        ShopPurchaseListener listener = getPurchaseListener(purchaseData.getShopKey());
        if(listener == null) {
            return;
        }
        BelsatroWorkService.runOnUiThread(() -> listener.onPurchaseError(purchaseData, code, msg));
    }

    /**
     * Sends each launched, unhandled flow the same code and message; the entries stay in the list.
     */
    private void notifyErrorAll(int code, String message) {
        w("notifyErrorAll(%d, %s)", code, message);
        synchronized (incompletePurchaseHistoryList) {
            for(BelsatroPurchaseData data : incompletePurchaseHistoryList){
                notifyError(data, code, message);
            }
        }
    }

    /**
     * The package list is built when the UI task runs, so it reflects skuMap and approvedPackages
     * at that moment, not at the call.
     */
    private void notifyPackagesUpdate(final ShopPackageListingUpdateListener updateListener, final BelsatroShop shop) {
        BelsatroWorkService.runOnUiThread(() -> {
            final List<BelsatroShopPackage> packages = billingDebug ? shop.getPackages() : getApprovedPackages(shop);
            d("notifying for shop[%s] approved packages: %s", shop.getShop_key(), getPackagesLog(packages));
            updateListener.onShopPackageListingUpdate(packages);
        });
    }

    private void notifySuccess(final BelsatroPurchaseData purchaseData) {
        logAnalytic("purchase", "success", purchaseData);
        ShopPurchaseListener listener = getPurchaseListener(purchaseData.getShopKey());
        if(listener == null) {
            return;
        }
        BelsatroWorkService.runOnUiThread(() -> listener.onPurchaseSuccess(purchaseData));
    }

    /**
     * Codes of this class that do not come from the billing library.
     */
    public static class PurchaseErrorCode {
        public static final int PENDING_PURCHASE = -555;
    }

    /**
     * Set only through setBillingDebug.
     */
    private boolean billingDebug = false;

    /**
     * isStarted means a setup is in flight; isReady means setup succeeded with no disconnect
     * since, or billingDebug. endConnection resets both.
     */
    private boolean isStarted = false, isReady = false;

    /**
     * Created in the instance initializer; its one worker thread also owns threadLooper.
     */
    private final ExecutorService thread;
    {
        thread = Executors.newSingleThreadExecutor(new NamedThreadFactory("Belsatro-IAP"));

        thread.execute(() -> {
            // Looper.prepare gives the worker thread a Looper so isMyThread can recognise it.
            // Looper.loop is not called, so no messages are handled on this Looper.
            Looper.prepare();
            threadLooper = Looper.myLooper();

            // The first task of each manager runs the legacy migration on the worker.
            migrateLegacyPurchases();
        });
    }

    private void internalBuy(BelsatroBaseActivity activity, BelsatroPurchaseData purchaseData, BelsatroShop shop) {
        // Cleared at once on the caller's thread, before the runnable below is queued.
        clearIncompletePurchaseHistory();
        executeServiceRequestOrStartService(() -> {

            final String packageKey = purchaseData.getPackageKey();
            final String playID = purchaseData.getPlayID();

            logAnalytic("purchase", "click", purchaseData);

            // Test route: a server request only, no billing flow and no incomplete entry.
            if (billingDebug) {
                testConsumePurchaseOnServer(purchaseData);
                return;
            }

            // Details from loadPackages are required; without them -12 goes to the shop listener.
            final SkuDetails skuDetails = skuMap.get(playID);
            if (skuDetails == null) {
                w("Could not begin billing flow, SkuDetail not found for package: %s", packageKey);
                notifyError(purchaseData, -12, String.format("No SKU found for package: %s", packageKey));
                return;
            }

            BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);

            if ("subs".equals(skuDetails.getType())) {
                // Replace an earlier subscription of this shop that has another play ID
                List<BelsatroPurchaseData> history = getShopPurchaseHistory(shop);
                if(history != null) {
                    for (BelsatroPurchaseData pd : history) {
                        String extPlayID = pd.getPlayID();
                        String purchaseToken = pd.getPurchaseToken();
                        // Example: history holds play ID "sub_month" with a token; buying
                        // "sub_year" replaces that subscription, while buying "sub_month" again
                        // sets no update. The first qualifying row in query order is used.
                        if (!TextUtils.isEmpty(extPlayID) && !TextUtils.equals(extPlayID, skuDetails.getSku())) {
                            if (!TextUtils.isEmpty(purchaseToken)) {
                                flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                        .setOldSkuPurchaseToken(purchaseToken)
                                        .setReplaceSkusProrationMode(1)
                                        .build());
                                break;
                            }
                        }
                    }
                }

            }

            // Launch the billing flow
            BillingFlowParams params = flowParams.build();
            // launchBillingFlow only starts the store UI; the outcome arrives later at
            // purchaseListener.
            BillingResult responseCode = billingClient.launchBillingFlow(activity, params);

            final int code = responseCode.getResponseCode();
            if (code == 0) {
                d("Shop Package[%s] billing flow launched", packageKey);
                // Added only after a successful launch, so purchaseListener can tie the later
                // result back to this data.
                addIncompletePurchase(purchaseData);

            } else {
                w("Billing error[%s] for package[%s] error: %s", decodeBillingResultCode(responseCode.getResponseCode()), packageKey, responseCode.getDebugMessage());
                // 7 = ITEM_ALREADY_OWNED
                if(code == 7) {
                    // The owned purchase is fed back through purchaseListener; this data was not
                    // added to the incomplete list, so only a stored row with the same order ID
                    // can match it.
                    queryPurchases();
                    return;
                }
                // Other launch failures go to the shop listener with the billing code.
                notifyError(purchaseData, code, responseCode.getDebugMessage());
                return;
            }
        });
    }

    /**
     * The listener is called by the client when details arrive; no thread change is made for it
     * here.
     */
    private void internalQuerySkuDetailsAsync(final String itemType, final List<String> skuList, SkuDetailsResponseListener listener) {
        executeServiceRequestOrStartService(() -> {
            d("QuerySku type[%s] list: %s", itemType, skuList);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(itemType);

            billingClient.querySkuDetailsAsync(params.build(), listener);
        });
    }

    /**
     * Lookup by play ID in skuMap only; no store query.
     */
    private SkuDetails getSku(String playID) {
        return skuMap.get(playID);
    }

    private void debugPurchaseResults(Purchase.PurchasesResult purchaseResults) {}

    private void debugSku(SkuDetails details) {}

    /**
     * Turns a billing response code into its name for logs; codes outside -3 to 8 give
     * "?UNKNOWN?".
     */
    private String decodeBillingResultCode(int code) {
        switch (code) {
            case -3:
                return "SERVICE_TIMEOUT";
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -1:
                return "SERVICE_DISCONNECTED";
            case 0:
                return "OK";
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            default:
                return "?UNKNOWN?";
        }
    }

}
