/*
 * Drives the shop, subscription and purchase history screens under Robolectric, where no billing
 * store is present, and checks their texts, their toasts and what reaches the test server. Each
 * test starts the app with launch, opens a shop or a history through a link or an
 * OnBelsatroContentClick, and waits for text to appear. Two tests switch the shop manager to
 * billing debug, so their purchases succeed without a store. openHistory seeds Realm with three
 * vote purchases before it opens the pending-purchase history.
 */
package com.belsatro.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.activity.purchase.subscription.BelsatroTierSubscriptionFragment;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.service.purchase.ShopSubscriptionData;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.view.contest.BelsatroVoteCountStar;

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

    /**
     * The exact toast text that each row that can't be bought has to raise.
     */
    private static final String UNAVAILABLE = "Store unavailable: nothing can be bought on this device";

    @Test
    public void shopLinkOffersPackagesThatNoStoreSells() {
        launch("belsatro://shop/vote-shop");
        waitForText("Votes and more");
        waitForText("Premium, yearly");
        assertTrue(showsText("Store unavailable"));
        // A shop link without a contest hides the vote packages, while a shop bound to a contest
        // shows them and hides No ads, as the debug purchase test checks.
        assertFalse(showsText("10 star votes"));
        for (String title : List.of("No ads", "Premium, monthly")) {
            // The toast is cleared before each click, so waitFor sees the toast this click raised
            // and not the one from the previous row.
            ShadowToast.reset();
            row(findText(title)).performClick();
            waitFor(() -> UNAVAILABLE.equals(ShadowToast.getTextOfLatestToast()), 10000);
        }
        // None of the clicks reached the server as a purchase.
        assertTrue(server.getStore().purchases().isEmpty());
    }

    @Test
    public void secondShopScreenIsToldTheStoreState() {
        Activity first = launch("belsatro://shop/vote-shop");
        waitForText("Store unavailable");
        OnBelsatroContentClick.internalUrl("belsatro://shop/vote-shop").openContent();
        // The second screen opens on top of the first and has to show the unavailable state as
        // well, not just the screen that ran the check.
        waitFor(() -> top() != first && showsText("No ads"), 15000);
        assertTrue(showsText("Store unavailable"));
    }

    @Test
    public void votePackageBoughtUnderDebugIsCreditedAndListed() {
        // Only in this test: billing answers as paid, without a store.
        ((BelsatroShopManager) BelsatroSettings.config().getShopManager()).setBillingDebug(true);
        launch(null);
        // The purchase is credited to the logged-in user, and the server view is read under that
        // user's id, so the test waits for login first.
        waitFor(() -> BelsatroSettings.user().isLoggedIn(), 10000);
        new OnBelsatroContentClick().setTarget("shop").setShopKey("vote-shop")
                .setContestKey("normal-contest").setParticipantKey("normal-p1").openContent();
        waitForText("50 star votes");
        assertFalse(showsText("No ads"));
        row(findText("10 star votes")).performClick();
        waitFor(() -> "Purchase completed".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The server holds the ten bought votes on normal-p1 for this user.
        assertEquals(10, server.getStore().view("participant", "normal-p1", BelsatroSettings.user().getMyUserID())
                .get("my_star_vote_count").getAsInt());
        new OnBelsatroContentClick().setTarget("pending_purchase").setContestKey("normal-contest").openContent();
        waitForText("Entry 1");
        assertTrue(showsText("Purchase completed"));
    }

    @Test
    public void tierOffersSubscriptionsWithMonthlyPrices() {
        // Only in this test: billing answers as paid, without a store (every period "P1M").
        ((BelsatroShopManager) BelsatroSettings.config().getShopManager()).setBillingDebug(true);
        launch("belsatro://shop/vote-shop");
        waitForText("Premium, yearly");
        // With every period set to one month, the monthly price equals the full price, so the
        // yearly 39.99 shows as 39.99 / month.
        assertTrue(showsText("4.99 / month"));
        assertTrue(showsText("39.99 / month"));
        assertFalse(showsText("10 star votes"));
        assertFalse(showsText("Store unavailable"));
    }

    @Test
    public void monthlyPriceFollowsPeriodAndPriceText() {
        ShopSubscriptionData yearly = new ShopSubscriptionData().setPriceMicros(39_990_000).setPriceString("$39.99").setIso8601Duration("P1Y");
        // 39,990,000 micros is 39.99 a year; divided by 12 that is 3.3325, shown as $3.33 in the
        // style of the price string.
        assertEquals("$3.33", BelsatroTierSubscriptionFragment.getMonthlyPriceString(yearly));
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ShopSubscriptionData quarter = new ShopSubscriptionData().setPriceMicros(14_700_000).setPriceString("14,70 €").setIso8601Duration("P3M");
            // 14.70 over three months is 4.90 a month, written with a comma and the euro sign
            // after it, as in the German price text.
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
        // Entry 2 is pending and a day older, yet it is listed above Entry 1, so status outranks
        // recency.
        assertTrue(texts.indexOf("Entry 2") < texts.indexOf("Entry 1"));
        // GPA.3 belongs to poll-contest, so the history of normal-contest leaves it out.
        assertFalse(showsText("Entry 3"));
        // The order id stays hidden until its row is clicked.
        assertFalse(showsText("GPA.2"));
        row(findText("Entry 2")).performClick();
        assertTrue(showsText("GPA.2"));
    }

    @Test
    public void completingPendingPurchaseWithoutStoreFails() {
        openHistory();
        findText("Complete purchase").performClick();
        waitFor(() -> "The purchase could not be completed".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After the failure the button comes back and the purchase keeps its Pending status.
        waitForText("Complete purchase");
        assertTrue(showsText("Pending"));
    }

    @Test
    public void historyRowsShowVotesOfCompletedPurchaseAndReadableDate() {
        openHistory();
        BelsatroVoteCountStar star = row(findText("Entry 1")).findViewById(R.id.purchase_history_row_vote_count_star);
        assertTrue(star.isShown());
        // The acknowledged purchase shows its ten votes on the star.
        assertEquals("10", star.getText());
        TextView pendingDate = row(findText("Entry 2")).findViewById(R.id.purchase_history_row_time);
        int orange = ContextCompat.getColor(app(), R.color.belsatro_orange);
        // The date colour of the pending row must reach a contrast ratio of at least 4.5 against
        // the app's orange.
        assertTrue(ColorUtils.calculateContrast(pendingDate.getCurrentTextColor(), orange) >= 4.5);
    }

    /** Stores purchases as the shop manager does and opens the history as it does after a pending buy. */
    private void openHistory() {
        launch(null);
        long now = System.currentTimeMillis();
        BelsatroRealmHelper.transaction(realm -> {
            purchase("GPA.1", "normal-contest", "normal-p1", "acknowledged", now).save(realm);
            // 86,400,000 ms is one day, so GPA.2 is the older purchase.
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

    /** The clickable row a text sits in. */
    private static View row(View view) {
        // Walks up from the text to its first clickable ancestor; one has to exist, because the
        // loop stops only there.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
