package com.belsatro.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.service.settings.BelsatroSettings;

import org.junit.Test;

public class ShopTest extends AppTestBase {

    @org.junit.Before
    public void dbg() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @Test
    public void startCheckFindsNoSubscription() {
        launch(null);
        // Stored false: the store has no subscription of this user.
        waitFor(() -> !BelsatroSettings.getInstance().loadBoolean("belsatro_shop_subscribed_any", true), 15000);
    }

    @Test
    public void shopLinkSaysStoreUnavailable() {
        launch("belsatro://shop/vote-shop");
        waitForText("Store unavailable");
        assertTrue(showsText("Votes and more"));
        assertFalse(showsText("Premium"));
    }
}
