package com.belsatro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.activity.purchase.subscription.BelsatroTierSubscriptionFragment;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.service.purchase.ShopSubscriptionData;
import com.belsatro.sdk.service.settings.BelsatroSettings;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A tall screen, so every row of the short lists is laid out. */
@Config(qualifiers = "h1000dp")
public class ShopTest extends AppTestBase {

    @Test
    public void startCheckFindsNoSubscription() {
        launch(null);
        // Stored false: the store knows no subscription of this user.
        waitFor(() -> !BelsatroSettings.getInstance().loadBoolean("belsatro_shop_subscribed_any", true), 15000);
    }

    @Test
    public void shopLinkSaysStoreUnavailable() {
        launch("belsatro://shop/vote-shop");
        waitForText("Votes and more");
        waitForText("Store unavailable");
        assertFalse(showsText("Premium"));
    }

    @Test
    public void tierOffersSubscriptionsWithMonthlyPrices() {
        // Only in this test: billing answers as paid, without a store (every period "P1M").
        ((BelsatroShopManager) BelsatroSettings.config().getShopManager()).setBillingDebug(true);
        launch("belsatro://shop/vote-shop");
        waitForText("Premium, yearly");
        assertTrue(showsText("4.99 / month"));
        assertTrue(showsText("39.99 / month"));
        assertFalse(showsText("10 star votes"));
        assertFalse(showsText("Store unavailable"));
    }

    @Test
    public void monthlyPriceFollowsPeriodAndPriceText() {
        ShopSubscriptionData yearly = new ShopSubscriptionData().setPriceMicros(39_990_000).setPriceString("$39.99").setIso8601Duration("P1Y");
        assertEquals("$3.33", BelsatroTierSubscriptionFragment.getMonthlyPriceString(yearly));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ShopSubscriptionData quarter = new ShopSubscriptionData().setPriceMicros(14_700_000).setPriceString("14,70 €").setIso8601Duration("P3M");
            assertEquals("4,90 €", BelsatroTierSubscriptionFragment.getMonthlyPriceString(quarter));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void historyListsContestPurchasesPendingFirst() {
        openHistory();
        waitForText("Best picture");
        List<String> texts = texts(top());
        assertTrue(texts.indexOf("Entry 2") < texts.indexOf("Entry 1"));
        assertFalse(showsText("Entry 3"));
        assertFalse(showsText("GPA.2"));
        row(findText("Entry 2")).performClick();
        assertTrue(showsText("GPA.2"));
    }

    @Test
    public void completingPendingPurchaseWithoutStoreFails() {
        openHistory();
        findText("Complete purchase").performClick();
        waitFor(() -> "The purchase could not be completed".equals(ShadowToast.getTextOfLatestToast()), 10000);
        waitForText("Complete purchase");
        assertTrue(showsText("Pending"));
    }

    /** Stores purchases as the shop manager does and opens the history as it does after a pending buy. */
    private void openHistory() {
        launch(null);
        long now = System.currentTimeMillis();
        BelsatroRealmHelper.transaction(realm -> {
            purchase("GPA.1", "normal-contest", "normal-p1", "acknowledged", now).save(realm);
            purchase("GPA.2", "normal-contest", "normal-p2", "pending", now - 86_400_000L).save(realm);
            purchase("GPA.3", "poll-contest", "normal-p3", "acknowledged", now).save(realm);
        }).runTransactionSync();
        new OnBelsatroContentClick().setTarget("pending_purchase").setContestKey("normal-contest").openContent();
        waitForText("Entry 1");
    }

    private static BelsatroPurchaseData purchase(String orderId, String contestKey, String participantKey, String status, long time) {
        BelsatroPurchaseData data = new BelsatroPurchaseData();
        data.setOrderID(orderId);
        data.setShopKey("vote-shop");
        data.setPackageKey("votes-10");
        data.setType("vote");
        data.setContestKey(contestKey);
        data.setParticipantKey(participantKey);
        data.setStatus(status);
        data.setVoteCount(10);
        data.setCreated(new Date(time));
        data.setInternalUpdateTime(new Date(time));
        return data;
    }

    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
