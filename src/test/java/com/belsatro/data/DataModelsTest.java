/*
 * Exercises the data models' JSON readers and the SDK getters: each test fetches through a getter
 * or a request, then reads the stored Realm rows back and compares them with the JSON in the
 * server's store. Reads go through BelsatroRealmHelper.transaction with a function, and getData()
 * yields what the function returned. Writes use a Realm.Transaction run with runTransactionSync.
 * Several tests load an article first so a local row exists, change that row through editArticle,
 * and call the getter again. Which copy wins then depends on the row's internal update time and
 * its updated date.
 */
package com.belsatro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.BelsatroRealmString;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.db.realm.model.app.StudioAppProfile;
import com.belsatro.sdk.db.realm.model.article.ArticleFieldData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.MyVotes;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData;
import com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldData;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants.ParticipantOrder;
import com.belsatro.sdk.service.web.request.survey.FetchSurvey;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The models' readers and the BelsatroSDK getters against the backend replacement: what a getter
 * fetches is stored in Realm and read back whole.
 */
public class DataModelsTest extends AppTestBase {

    @Test
    public void appDataKeepsScreensNavigationSplashAndProfileSetup() {
        BelsatroAppData app = load(BelsatroSDK.getBelsatroAppData("belsatro-demo"));

        // One fetch of the app feeds every check in this test; the screen lookup at the end
        // depends on the screen rows this fetch stored.
        assertEquals("Belsatro Demo", app.getApp_name());
        assertEquals("belsatro://screen/home", app.getDefault_nav_item().getInternal_url());
        assertEquals("icon-home", app.getDefault_nav_item().getIcon().getImage_id());
        assertEquals("Belsatro Demo", app.getToolbar().getTitle());
        // The indexes used below rely on the list keeping the server's order, with home first.
        assertEquals(4, app.getApp_screens().size());
        BelsatroScreenData home = app.getApp_screens().get(0);
        assertEquals("home", home.getScreen_key());
        assertEquals("belsatro://feed/news", home.getBottom_nav().getNav_list().get(0).getInternal_url());
        assertEquals(6, home.getMenu_nav().getNav_list().size());
        assertEquals("banner-image", home.getAd_bottom().getAd_key());
        assertEquals("home", app.getSplash_screen().getScreen_key());
        assertEquals("splash-article", app.getSplash_screen().getArticle().getArticle_key());
        assertTrue(app.getCustom_data().optBoolean("demo"));

        StudioAppProfile profile = app.getStudio_app_profile();
        List<String> methods = new ArrayList<>();
        // The wrapped strings are unwrapped so the order can be compared with a plain list: email
        // first, then anonymous.
        for (BelsatroRealmString method : profile.getAuth_methods()) {
            methods.add(method.getValue());
        }
        assertEquals(List.of("email", "anonymous"), methods);
        assertEquals("Sign in", profile.getLogin().getTitle());
        assertEquals("login-article", profile.getLogin().getArticle().getArticle_key());
        assertEquals("Register", profile.getRegister().getTitle());
        // Both flags are checked in one assertion: the city flag is on and the forgotten-password
        // flag is off.
        assertTrue(profile.isIs_city_enabled() && !profile.isIs_forgot_your_password_enabled());

        // The screens of the app are stored rows of their own: the screen getter finds them
        // without asking the server.
        assertEquals("Community", BelsatroSDK.getScreenData("community").getData().getTitle());
    }

    @Test
    public void reflectionParserFillsPrimitiveFields() {
        // parseData builds a model of the given class inside the transaction. One boolean and one
        // int field are checked, one for each primitive kind.
        JsonObject config = JsonParser.parseString("{\"is_data_service_enabled\": true}").getAsJsonObject();
        assertTrue(BelsatroRealmHelper.transaction((Realm realm) -> BelsatroRealmHelper.<BelsatroAppConfig>parseData(
                realm, BelsatroAppConfig.class, config).isIs_data_service_enabled()).getData());
        // The cast unboxes getData's result so that assertEquals(long, long) is chosen instead of
        // the Object overload, which would compare Integer with Integer.
        JsonObject votes = JsonParser.parseString("{\"free_count\": 2}").getAsJsonObject();
        assertEquals(2, (int) BelsatroRealmHelper.transaction((Realm realm) -> BelsatroRealmHelper.<MyVotes>parseData(
                realm, MyVotes.class, votes).getFree_count()).getData());
    }

    @Test
    public void nullValuesInServerJsonLeaveTheRestReadable() {
        // The feed is fetched first. The JSON objects below are then taken from the store and
        // edited, and only the local readers parse them, so no request takes part in the checks.
        load(BelsatroSDK.getFeed("news"));
        JsonObject appJson = server.getStore().view("app", "belsatro-demo", null);
        // update_policy becomes an object whose members are all JSON null, and the profile's login
        // becomes JSON null; the readers have to step over these and still fill the fields next to
        // them.
        appJson.add("update_policy", JsonParser.parseString("{\"update_policy\": null, \"title\": null, \"article\": null}"));
        appJson.getAsJsonObject("studio_app_profile").add("login", JsonNull.INSTANCE);
        JsonObject feedJson = server.getStore().view("feed", "news", null);
        // The feed loses its updated date, yet parseSingleFeed still has to return the title.
        feedJson.add("updated", JsonNull.INSTANCE);

        // The register title can only be read if the profile was parsed past its null login.
        assertEquals("Register", BelsatroRealmHelper.transaction((Realm realm) ->
                BelsatroAppData.readAppData(realm, appJson).getStudio_app_profile().getRegister().getTitle()).getData());
        assertEquals("News", BelsatroRealmHelper.transaction((Realm realm) ->
                BelsatroFeedData.parseSingleFeed(realm, feedJson).getTitle()).getData());
    }

    @Test
    public void articlesKeepEveryFieldType() {
        // Keeps the first field seen of each type across the nine articles. putIfAbsent keeps the
        // earliest one, so when two articles share a type, the article listed first decides what
        // the checks see.
        Map<String, ArticleFieldData> byType = new HashMap<>();
        for (String key : new String[]{"text-article", "image-article", "video-article", "slides-article", "web-article",
                "ad-article", "stacks-article", "follow-article", "contests-article"}) {
            BelsatroArticleData article = load(BelsatroSDK.getArticle(key));
            for (ArticleFieldData field : article.getFields()) {
                byType.putIfAbsent(field.getType(), field);
            }
        }
        // Sixteen distinct types in all. A type that stops being parsed shrinks the map and fails
        // here, before any get below returns null.
        assertEquals(16, byType.size());
        assertTrue(byType.get("text").getText().contains("Welcome"));
        assertEquals("belsatro://screen/contests", byType.get("button").getNavigation().getInternal_url());
        assertEquals("hero-news", byType.get("image").getImage().getImage_id());
        assertTrue(byType.get("image").isFull_screen());
        assertEquals("http://localhost:18765/media/video/demo-720.mp4", byType.get("video").getVideo().getVideoUrl());
        assertEquals(3000, byType.get("slides_stack").getSlides_data().getDuration());
        assertTrue(byType.get("slides_stack").getSlides_data().isIs_show_balls());
        // The slides stack carries its slides as subfields, three of them.
        assertEquals(3, byType.get("slides_stack").getSubfields().size());
        assertTrue(byType.get("web").getWeb_data().getEmbed().contains("Backend replacement"));
        assertEquals("image", byType.get("ad").getAd().getType());
        assertEquals("slide-1", byType.get("horizontal_stack").getSubfields().get(0).getImage().getImage_id());
        assertEquals(6, byType.get("horizontal_stack_scrollable").getSubfields().size());
        // The remaining stack types are only required to have at least two subfields, so their
        // exact content can change freely.
        for (String stack : new String[]{"vertical_stack", "vertical_stack_scrollable", "relative_stack"}) {
            assertTrue(stack, byType.get(stack).getSubfields().size() >= 2);
        }
        assertEquals("news", byType.get("follow").getFollow().getTopic());
        assertEquals("normal-contest", byType.get("contest-thumbnail").getContest().getContest_key());
        assertEquals("reaction-contest", byType.get("contest-inline").getContest().getContest_key());
        assertEquals("normal-p1", byType.get("participant").getParticipant().getParticipant_key());
    }

    @Test
    public void contestMergesStaticAndActiveDataAndOrdersParticipants() {
        // The contest carries two update times, one for its static data and one for its active
        // data; both have to be set after the fetch.
        BelsatroContestData contest = load(BelsatroSDK.getContest("normal-contest"));

        assertEquals("Best picture", contest.getTitle());
        assertEquals("running_number", contest.getContest_config().getParticipant_order());
        // The expected total is read from the store rather than written in, so this check holds
        // whatever count the store has.
        long serverTotal = server.getStore().view("contest", "normal-contest", null).get("total_vote_count").getAsLong();
        assertEquals(serverTotal, contest.getTotal_vote_count());
        assertTrue(contest.getInternalUpdateTime() != null && contest.getInternalActiveDataUpdateTime() != null);

        // With RUNNING_NUMBER the list starts at the first participant and rises strictly. The
        // strict less-than also rejects two participants with the same number.
        List<BelsatroContestParticipant> byNumber = load(BelsatroSDK.getContestParticipants("normal-contest", null,
                ParticipantOrder.RUNNING_NUMBER));
        assertEquals("normal-p1", byNumber.get(0).getParticipant_key());
        for (int i = 1; i < byNumber.size(); i++) {
            assertTrue(byNumber.get(i - 1).getRunning_number() < byNumber.get(i).getRunning_number());
        }
        // Without an order argument the list runs by vote count, highest first; equal counts are
        // allowed next to each other (>=).
        List<BelsatroContestParticipant> byVotes = load(BelsatroSDK.getContestParticipants("normal-contest", null));
        assertEquals("normal-p3", byVotes.get(0).getParticipant_key());
        for (int i = 1; i < byVotes.size(); i++) {
            assertTrue(byVotes.get(i - 1).getVote_count() >= byVotes.get(i).getVote_count());
        }
    }

    @Test
    public void surveyIsStoredWithItsFields() {
        // done stays null until the request's listener is called with its Boolean, so the wait
        // ends as soon as the request finishes, whatever its outcome.
        AtomicReference<Boolean> done = new AtomicReference<>();
        new FetchSurvey("demo-survey").setOnAfterRequestListener(done::set).runRequest();
        waitFor(() -> done.get() != null, 10000);

        // copyFromRealm gives an unmanaged copy, so its getters can be called after the
        // transaction has ended.
        BelsatroSurveyData survey = BelsatroRealmHelper.transaction((Realm realm) ->
                realm.copyFromRealm(BelsatroSurveyData.getSurvey(realm, "demo-survey"))).getData();
        assertEquals("Tell us what you think", survey.getTitle());
        assertEquals("after", survey.getCondition());
        assertEquals("survey-header", survey.getImage().getImage_id());
        List<String> types = new ArrayList<>();
        for (SurveyFieldData field : survey.getSurvey_fields()) {
            types.add(field.getInput_type());
        }
        // The fields keep the server's order. Index 3 is the first select_multiple and index 5 is
        // the slider, as used by the two checks below.
        assertEquals(List.of("text", "toggle", "checkbox", "select_multiple", "select_multiple", "slider", "number", "images"), types);
        assertEquals(3, survey.getSurvey_fields().get(3).getValues().size());
        assertEquals(10, survey.getSurvey_fields().get(5).getMax_value());
        // The survey has not been answered, so there is no answer date.
        assertNull(survey.getMy_answer_date());
    }

    @Test
    public void getterFetchesOnlyWhenTheLocalCopyIsMissingOrStale() {
        // This first load stores the row with a fetch time of now.
        load(BelsatroSDK.getArticle("text-article"));
        editArticle(article -> article.setTitle("Edited here"));
        // Fresh (fetched just now, interval one day): the local copy is answered as it is.
        assertEquals("Edited here", load(BelsatroSDK.getArticle("text-article")).getTitle());

        // Two days back (2 * DAY = 172,800,000 ms) puts the fetch time past the interval, so the
        // next getter call asks the server again.
        editArticle(article -> article.setInternalUpdateTime(new Date(System.currentTimeMillis() - 2 * DAY)));
        // Stale: fetched again, and the server's copy (as new as the local one) replaces it.
        assertEquals("Welcome to the demo", load(BelsatroSDK.getArticle("text-article")).getTitle());
    }

    @Test
    public void olderServerCopyDoesNotOverwriteANewerLocalRow() {
        // The row is stale by its fetch time, which forces a fetch. Its updated date is one day
        // ahead, though, so the server's copy counts as older and must not replace the local
        // title.
        load(BelsatroSDK.getArticle("text-article"));
        editArticle(article -> {
            article.setTitle("Newer here");
            article.setUpdated(new Date(System.currentTimeMillis() + DAY));
            article.setInternalUpdateTime(new Date(System.currentTimeMillis() - 2 * DAY));
        });
        assertEquals("Newer here", load(BelsatroSDK.getArticle("text-article")).getTitle());
    }

    @Test
    public void failedTransactionLeavesRealmAsItWas() {
        load(BelsatroSDK.getArticle("text-article"));
        AtomicBoolean errorReported = new AtomicBoolean();
        // The transaction changes an existing row and adds a new one, then throws. Both writes
        // have to be undone together.
        BelsatroRealmHelper.transaction((Realm.Transaction) realm -> {
            BelsatroArticleData.getArticle(realm, "text-article").setTitle("Half done");
            BelsatroImageData image = new BelsatroImageData();
            image.setImage_id("half-done");
            realm.copyToRealmOrUpdate(image);
            throw new IllegalStateException("fails midway");
        }).onError(error -> errorReported.set(true)).runTransactionSync();
        // onError is awaited before the rows are read back, so the failed transaction has fully
        // ended first.
        waitFor(errorReported::get, 5000);

        // The title is the server's again and the image row does not exist, which shows the whole
        // transaction was rolled back.
        assertEquals("Welcome to the demo", BelsatroRealmHelper.transaction((Realm realm) ->
                BelsatroArticleData.getArticle(realm, "text-article").getTitle()).getData());
        assertTrue(BelsatroRealmHelper.transaction((Realm realm) ->
                BelsatroImageData.getImage(realm, "half-done") == null).getData());
    }

    /**
     * One day in milliseconds: 24 * 60 * 60 = 86,400 s, times 1000 = 86,400,000. The L keeps the
     * product long when it is added to or subtracted from currentTimeMillis.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Applies the edit to the managed text-article row in a synchronous transaction, so the change
     * is already stored when the next getter call reads it.
     */
    private void editArticle(java.util.function.Consumer<BelsatroArticleData> edit) {
        BelsatroRealmHelper.transaction((Realm.Transaction) realm -> edit.accept(BelsatroArticleData.getArticle(realm, "text-article")))
                .runTransactionSync();
    }

}
