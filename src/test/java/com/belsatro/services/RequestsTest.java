/*
 * Runs the SDK's request classes against the test server and checks each outcome, either in Realm
 * through load on the SDK getters or in server.getStore(). Requests finish asynchronously, so
 * register and run wrap the SDK callbacks in atomic references and block with waitFor for up to
 * ten seconds. The user test registers before it logs in or sends a profile, and the purchase test
 * registers anonymously first. The last test checks that two identical requests started together
 * yield only one real answer.
 */
package com.belsatro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.article.BelsatroWebContent;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.BelsatroProviderRegisterListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.request.ProviderError;
import com.belsatro.sdk.service.web.request.article.FetchSingleArticle;
import com.belsatro.sdk.service.web.request.shop.BuySingleItem;
import com.belsatro.sdk.service.web.request.shop.TestVoteBuyAndConsume;
import com.belsatro.sdk.service.web.request.user.UpdateProfile;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import io.realm.Realm;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK's request classes against the backend replacement: each stores the answer in Realm, or
 * the server holds what was sent.
 */
public class RequestsTest extends AppTestBase {

    @Test
    public void dataRequestsStoreTheirAnswers() {
        BelsatroScreenData screen = load(BelsatroSDK.getScreenData("community"));
        assertEquals("Community", screen.getTitle());
        assertNotNull(screen.getTop_right_button());
        assertEquals(4, screen.getBottom_nav().getNav_list().size());

        BelsatroAdData ad = load(BelsatroSDK.getAdData("article-ad"));
        assertEquals("article", ad.getType());
        assertEquals("ad-article-content", ad.getArticle().getArticle_key());
        assertEquals("belsatro://article/text-article", ad.getNavigation().getInternal_url());

        BelsatroWebContent web = load(BelsatroSDK.getWebData("about"));
        assertEquals("http://example.com/about", web.getUrl());
        assertTrue(web.getControls().isIs_back());

        BelsatroImageData image = load(BelsatroSDK.getImage("hero-news"));
        // 0.5625 is 9/16, and the float comparison allows 0.0001 for rounding.
        assertEquals(0.5625f, image.getRatio(), 0.0001f);

        BelsatroFeedData feed = load(BelsatroSDK.getFeed("news"));
        assertEquals("follow-article", feed.getHeader_article().getArticle_key());
        assertEquals("news", feed.getFollow().getTopic());
        assertEquals("banner-image", feed.getAd().getAd_key());
        assertEquals("news-1", feed.getFirst_page().getPage_key());
        assertEquals(6, feed.getFirst_page().getArticles().size());

        BelsatroFeedPageData page = load(BelsatroSDK.getFeedPage("news-2", null));
        assertEquals(2, page.getPage_number());
        assertEquals("news-1", page.getPrevious_page_key());
        assertEquals("contests-article", page.getArticles().get(2).getArticle_key());

        BelsatroContestParticipant participant = load(BelsatroSDK.getSingleParticipant("normal-p2"));
        assertEquals("Entry 2", participant.getTitle());
        assertEquals(37, participant.getVote_count());
    }

    @Test
    public void userRequestsRegisterLogInAndKeepTheProfile() {
        // Anonymous registration returns null when the listener reported success; the new user id
        // is then kept in settings and known to the server store.
        assertNull(register(null, null));
        String anonymous = BelsatroSettings.user().getMyUserID();
        assertTrue(BelsatroSDK.isLoggedIn());
        assertNotNull(server.getStore().user(anonymous));

        // An e-mail login replaces the anonymous id with the server's user-demo account and its
        // profile.
        assertNull(register("demo@example.com", "demo1234"));
        assertEquals("user-demo", BelsatroSettings.user().getMyUserID());
        assertEquals("Demo User", BelsatroSDK.getMyProfile().getData().getFullName());

        // Renamed here and sent; with the local row gone, the getter fetches the server's copy.
        BelsatroRealmHelper.transaction((Realm.Transaction) realm ->
                BelsatroSettings.user().getMyProfile(realm).setFullName("Renamed User")).runTransactionSync();
        // run gives back the success flag the request reports when it finishes.
        assertTrue(run(new UpdateProfile()));
        BelsatroRealmHelper.transaction((Realm.Transaction) realm ->
                realm.where(BelsatroMyProfile.class).findAll().deleteAllFromRealm()).runTransactionSync();
        assertEquals("Renamed User", load(BelsatroSDK.getMyProfile()).getFullName());
    }

    @Test
    public void purchaseRequestsAreGrantedOrRefusedByTheServer() {
        register(null, null);
        String appKey = BelsatroSDK.getAppKey();

        // In test mode a plain item is granted without a purchase token.
        assertTrue(run(new BuySingleItem("vote-shop", "no-ads", null, appKey).setTestMode(true)));
        BuySingleItem votesAsItem = new BuySingleItem("vote-shop", "votes-10", "token", appKey);
        // A vote package bought as a single item is refused, and the request keeps the 400 status,
        // which can be read after run returns.
        assertFalse(run(votesAsItem));
        assertEquals(400, votesAsItem.getStatusCode());
        // The vote path buys and consumes ten votes for normal-p2 in normal-contest; the next
        // assert finds them as my_star_vote_count in the local participant row.
        assertTrue(run(new TestVoteBuyAndConsume("vote-shop", "votes-10", "normal-contest", "normal-p2", 10)));

        assertEquals(Integer.valueOf(10), BelsatroRealmHelper.transaction((Realm realm) ->
                BelsatroContestParticipant.getContestParticipant(realm, "normal-p2").getMy_star_vote_count()).getData());
        // The server's purchase log, read as action:package, holds only the two granted buys in
        // order, because the refused one left no entry.
        List<String> granted = new ArrayList<>();
        for (JsonObject purchase : server.getStore().purchases()) {
            granted.add(purchase.get("action").getAsString() + ":" + purchase.get("package_key").getAsString());
        }
        assertEquals(List.of("buy:no-ads", "vote:votes-10"), granted);
    }

    @Test
    public void sameRequestWhileRunningIsSkippedAndSharesTheOutcome() {
        List<Boolean> gotAnswer = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger succeeded = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            // Two FetchSingleArticle requests for the same key start back to back, so the second
            // one starts while the first is still running.
            new FetchSingleArticle("image-article") {
                @Override
                public void onSuccess(int statusCode, JsonReader reader) {
                    // Records whether this instance got a real reader; a skipped request is still
                    // called, but with a null reader.
                    gotAnswer.add(reader != null);
                    super.onSuccess(statusCode, reader);
                }
            }.setOnAfterRequestListener(success -> {
                if (success) succeeded.incrementAndGet();
            }).runRequest();
        }
        waitFor(() -> succeeded.get() == 2, 10000);

        // Exactly one instance read the answer and one got null, and the article is stored once
        // with its two fields.
        assertEquals(1, Collections.frequency(gotAnswer, true));
        assertEquals(1, Collections.frequency(gotAnswer, false));
        assertEquals(2, (int) BelsatroRealmHelper.transaction((Realm realm) ->
                BelsatroArticleData.getArticle(realm, "image-article").getFields().size()).getData());
    }

    /** Anonymous (no e-mail) or e-mail registration; the failure's code, or null on success. */
    private String register(String email, String password) {
        // The outcome passes from the listener to this thread through an AtomicReference, where
        // null means no answer has come yet.
        AtomicReference<String> outcome = new AtomicReference<>();
        BelsatroProviderRegisterListener listener = new BelsatroProviderRegisterListener() {
            @Override
            public void onRegisterSuccess(int responseCode) {
                outcome.set("ok");
            }

            @Override
            public void onRegisterFail(int responseCode, ProviderError error) {
                // A failure becomes the response code followed by the error's code, with null
                // written in its place when no ProviderError came.
                outcome.set(responseCode + " " + (error != null ? error.getCode() : null));
            }
        };
        if (email == null) {
            BelsatroSDK.loginProviderAnonymous(listener);
        } else {
            BelsatroSDK.loginProviderEmail(email, password, listener);
        }
        waitFor(() -> outcome.get() != null, 10000);
        // The ok marker maps to null, so callers test for success with assertNull.
        return "ok".equals(outcome.get()) ? null : outcome.get();
    }

    private boolean run(OkCommand<?> command) {
        AtomicReference<Boolean> success = new AtomicReference<>();
        // success::set stores the flag the request reports when it finishes; until then the
        // reference stays null and waitFor keeps polling.
        command.setOnAfterRequestListener(success::set).runRequest();
        waitFor(() -> success.get() != null, 10000);
        return success.get();
    }

}
