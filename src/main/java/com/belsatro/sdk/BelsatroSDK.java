package com.belsatro.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.article.BelsatroWebContent;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.BelsatroLoginListener;
import com.belsatro.sdk.service.BelsatroProviderRegisterListener;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.ProviderError;
import com.belsatro.sdk.service.web.request.ad.FetchAdData;
import com.belsatro.sdk.service.web.request.app.FetchAppData;
import com.belsatro.sdk.service.web.request.app.FetchSingleScreen;
import com.belsatro.sdk.service.web.request.article.FetchSingleArticle;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;
import com.belsatro.sdk.service.web.request.contest.FetchSingleContest;
import com.belsatro.sdk.service.web.request.contest.FetchSingleParticipant;
import com.belsatro.sdk.service.web.request.feed.FetchSingleFeed;
import com.belsatro.sdk.service.web.request.feed.FetchSingleFeedPage;
import com.belsatro.sdk.service.web.request.image.FetchImageData;
import com.belsatro.sdk.service.web.request.user.FetchMyProfile;
import com.belsatro.sdk.service.web.request.user.ProviderRegistrationRequest;
import com.belsatro.sdk.service.web.request.web.FetchWebData;

import io.realm.Realm;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Static, non-instantiable entry point. Each getter builds a fresh helper that pairs a local Realm
 * lookup with a server request. Most getters also set a refresh interval.
 */
public final class BelsatroSDK {
    private static final String TAG = "BelsatroSDK";

    private static final String NO_APP_KEY = "app-unknown-";

    /**
     * Process-wide flag kept only in this field, so it reads false again after every process
     * start.
     */
    private static boolean isBelsatroFollowEnabled = false;

    /**
     * One shop instance, created with the class and shared by every caller of shop().
     */
    private static final BelsatroSdkShop shopSDK = new BelsatroSdkShop();

    private BelsatroSDK() {}

    /**
     * Gets the ad data for a given key.
     *
     * @param key the ad key from which we want to fetch the data.
     * @return the repository of the ad.
     */
    public static BelsatroSdkHelper<BelsatroAdData> getAdData(String key) {
        BelsatroSdkHelper<BelsatroAdData> helper = new BelsatroSdkHelper<>();
        helper.setTag("ad-helper");
        helper.key = key;
        // copyFromRealm returns an unmanaged copy, so the result stays usable outside the
        // transaction's Realm. A missing ad yields null.
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroAdData adData = BelsatroAdData.getAd(realm, key);
            if (adData == null) {
                return null;
            }
            return realm.copyFromRealm(adData);
        });
        helper.request = new FetchAdData(key);
        // One day, 86,400,000 ms.
        long adRequestUpdateInterval = TimeUnit.DAYS.toMillis(1L);
        helper.setUpdateInterval(adRequestUpdateInterval);
        return helper;
    }


    public static String getAppKey() {
        return BelsatroSettings.start().getAppKey();
    }

    /**
     * Gets the article for a given key.
     *
     * @param key the article key from which we want to fetch the data.
     * @return the repository of the article.
     */
    public static BelsatroSdkHelper<BelsatroArticleData> getArticle(String key) {
        BelsatroSdkHelper<BelsatroArticleData> helper = new BelsatroSdkHelper<>();
        helper.setTag("article-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroArticleData articleData = BelsatroArticleData.getArticle(realm, key);
            if (articleData == null) {
                return null;
            }
            return realm.copyFromRealm(articleData);
        });
        helper.request = new FetchSingleArticle(key);
        long articleRequestUpdateInterval = TimeUnit.DAYS.toMillis(1L);
        helper.setUpdateInterval(articleRequestUpdateInterval);
        return helper;
    }

    public static BelsatroAppData getBelsatroAppData() {
        // App data for the configured app key
        return getBelsatroAppData(getAppKey()).getData();
    }

    /**
     * Gets the contest for a given key.
     * The requests are only set when the key is not empty.
     *
     * @param key the contest key from which we want to fetch the data.
     * @return the repository of the contest.
     */
    public static BelsatroSdkHelper<BelsatroContestData> getContest(String key) {
        BelsatroSdkHelper<BelsatroContestData> helper = new BelsatroSdkHelper<>();
        helper.setTag("contest-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroContestData contestData = BelsatroContestData.getContest(realm, key);
            if (contestData == null) {
                return null;
            }
            return realm.copyFromRealm(contestData);
        });
        // With an empty or null key, neither request is assigned, so only the local lookup is
        // configured.
        if (!TextUtils.isEmpty(key)) {
            // Static and active contest data come from two separate requests for the same key,
            // told apart only by data type.
            helper.request = new FetchSingleContest(key, "data_type_static");
            helper.activeDataRequest = new FetchSingleContest(key, "data_type_active");
        }
        return helper;
    }

    /**
     * Gets the contest participants for a given key, ordered by most votes.
     *
     * @param key    the key of the query to run on server side. Ex. category key
     * @param filter the filter of the query to run on server side.
     * @return the repository of the query.
     */
    public static BelsatroSdkHelper<List<BelsatroContestParticipant>> getContestParticipants(String key, String filter) {
        // Same as the three-argument overload with MOST_VOTED order.
        return getContestParticipants(key, filter, FetchContestParticipants.ParticipantOrder.MOST_VOTED);
    }

    /**
     * Gets the feed for a given key.
     *
     * @param key the feed key from which we want to fetch the data.
     * @return the repository of the feed.
     */
    public static BelsatroSdkHelper<BelsatroFeedData> getFeed(String key) {
        BelsatroSdkHelper<BelsatroFeedData> helper = new BelsatroSdkHelper<>();
        helper.setTag("feed-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroFeedData feedData = BelsatroFeedData.getFeedData(realm, key);
            if (feedData == null) {
                return null;
            }
            return realm.copyFromRealm(feedData);
        });
        helper.request = new FetchSingleFeed(key);
        // One day, 86,400,000 ms.
        long feedPageRequestUpdateInterval = TimeUnit.DAYS.toMillis(1L);
        helper.setUpdateInterval(feedPageRequestUpdateInterval);
        return helper;
    }

    /**
     * Gets the feed page for a given key.
     *
     * @param key the feed page key from which we want to fetch the data.
     * @return the repository of the feed.
     */
    public static BelsatroSdkHelper<BelsatroFeedPageData> getFeedPage(String key, Date date) {
        BelsatroSdkHelper<BelsatroFeedPageData> helper = new BelsatroSdkHelper<>();
        helper.setTag("feed-page-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroFeedPageData pageData = BelsatroFeedPageData.getFeedPageData(realm, key);
            if (pageData == null) {
                return null;
            }
            return realm.copyFromRealm(pageData);
        });
        helper.request = new FetchSingleFeedPage(key, date);
        // Two days, 172,800,000 ms.
        long feedPageRequestUpdateInterval = TimeUnit.DAYS.toMillis(2L);
        helper.setUpdateInterval(feedPageRequestUpdateInterval);
        return helper;
    }

    public static String getFirebaseKey() {
        return BelsatroSettings.config().getFirebaseKey();
    }

    /**
     * @param key the key of the image
     * @return the repository of the image.
     */
    public static BelsatroSdkHelper<BelsatroImageData> getImage(String key) {
        BelsatroSdkHelper<BelsatroImageData> helper = new BelsatroSdkHelper<>();
        helper.setTag("image-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroImageData image = BelsatroImageData.getImage(realm, key);
            if (image == null) {
                return null;
            }
            return realm.copyFromRealm(image);
        });
        helper.request = new FetchImageData(key);
        // Five days, 432,000,000 ms.
        long imageUpdateInterval = TimeUnit.DAYS.toMillis(5L);
        helper.setUpdateInterval(imageUpdateInterval);
        return helper;
    }

    /**
     * Get the user's profile from the user database or from the server.<br>
     * Example <code>getMyProfile().getData()</code>
     */
    public static BelsatroSdkHelper<BelsatroMyProfile> getMyProfile() {
        BelsatroSdkHelper<BelsatroMyProfile> helper = new BelsatroSdkHelper<>();
        helper.setTag("myProfile-helper");
        // The key is the user ID stored at the moment the helper is built. Later logins do not
        // change it.
        helper.key = BelsatroSettings.user().getMyUserID();
        // Unlike the other getters, no copyFromRealm is called here. The object comes straight
        // from the user settings.
        helper.dataTransaction = BelsatroRealmHelper.transaction((Realm realm) -> BelsatroSettings.user().getMyProfile(realm));
        helper.request = new FetchMyProfile();
        // Seven days, 604,800,000 ms.
        long useDataUpdateInterval = TimeUnit.DAYS.toMillis(7L);
        helper.setUpdateInterval(useDataUpdateInterval);
        return helper;
    }

    public static String getProviderID() {
        return BelsatroSettings.config().getProviderID();
    }

    /**
     * Gets the screen data for a given key.
     *
     * @param key the screen key from which we want to fetch the data.
     * @return the repository of the screen.
     */
    public static BelsatroSdkHelper<BelsatroScreenData> getScreenData(String key) {
        BelsatroSdkHelper<BelsatroScreenData> helper = new BelsatroSdkHelper<>();
        helper.setTag("screen-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroScreenData screenData = BelsatroScreenData.getScreen(realm, key);
            if (screenData == null) {
                return null;
            }
            return realm.copyFromRealm(screenData);
        });
        helper.request = new FetchSingleScreen(key);
        // 24 hours, 86,400,000 ms.
        long screenRequestUpdateInterval = TimeUnit.HOURS.toMillis(24L);
        helper.setUpdateInterval(screenRequestUpdateInterval);
        return helper;
    }

    /**
     * Gets the participant for a given key.
     *
     * @param key the participant key from which we want to fetch the data.
     * @return the repository of the participant.
     */
    public static BelsatroSdkHelper<BelsatroContestParticipant> getSingleParticipant(String key) {
        BelsatroSdkHelper<BelsatroContestParticipant> helper = new BelsatroSdkHelper<>();
        helper.setTag("participant-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroContestParticipant contestData = BelsatroContestParticipant.getContestParticipant(realm, key);
            if (contestData == null) {
                return null;
            }
            return realm.copyFromRealm(contestData);
        });
        // No update interval is set for participants here, unlike most other getters.
        helper.request = new FetchSingleParticipant(key, "data_type_static");
        helper.activeDataRequest = new FetchSingleParticipant(key, "data_type_active");
        return helper;
    }

    /**
     * Get the web content from database / server.
     */
    public static BelsatroSdkHelper<BelsatroWebContent> getWebData(String keyParam) {
        BelsatroSdkHelper<BelsatroWebContent> helper = new BelsatroSdkHelper<>();
        helper.setTag("web-helper");
        helper.key = keyParam;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            // Web content is looked up directly by primary key rather than through a
            // model-specific getter.
            BelsatroWebContent webContent = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroWebContent.class, keyParam);

            if (webContent == null) {
                return null;
            }
            return realm.copyFromRealm(webContent);
        });
        helper.request = new FetchWebData(keyParam);
        long webContentUpdateInterval = TimeUnit.DAYS.toMillis(1L);
        helper.setUpdateInterval(webContentUpdateInterval);
        return helper;
    }

    /**
     * Settings are initialised before the subscription check, so the check runs with settings
     * already set up from the context.
     */
    public static void init(Context context) {
        BelsatroSettings.init(context);
        shop().appStartSubscriptionCheck();
    }

    public static boolean isIsBelsatroFollowEnabled() {
        return isBelsatroFollowEnabled;
    }

    public static boolean isLoggedIn() {
        return BelsatroSettings.user().isLoggedIn();
    }

    /**
     * Logins the user using the Belsatro SDK
     *
     * @param userID        user's ID
     * @param belsatroListener called if there is success or not
     */
    public static void loginProvider(String userID, BelsatroLoginListener belsatroListener) {
        // Registers with the configured provider ID and no extra payload.
        BelsatroSettings.user().loginProvider(getProviderID(), userID, null, belsatroListener);
    }

    public static void loginProviderAnonymous() {
        // The caller gets no result. Success and failure are only written to the debug log.
        loginProviderAnonymous(new BelsatroProviderRegisterListener() {
            @Override
            public void onRegisterFail(int responseCode, ProviderError error) {
                // Logs "null" as the code when the failure carries no error object.
                QLog.d(TAG, "Anonymous login failed with error code %s.\n%s", responseCode, error != null ? error.getCode() : "null");
            }

            @Override
            public void onRegisterSuccess(int responseCode) {
                QLog.d(TAG, "Anonymous login success.");
            }
        });
    }

    public static void loginProviderEmail(String email, String password, BelsatroProviderRegisterListener providerRegisterListener) {
        BelsatroSettings.user().loginProviderEmail(getProviderID(), email, password, providerRegisterListener);
    }

    public static void logout() {
        BelsatroSettings.user().logout();
    }

    public static void setIsBelsatroFollow(boolean isBelsatroFollow) {
        BelsatroSDK.isBelsatroFollowEnabled = isBelsatroFollow;
    }

    public static void setTestServer(boolean isTest) {
        BelsatroSettings.config().setTestServer(isTest);
    }

    /**
     * Set the font factory.
     *
     * @param factory TypefaceFactory
     */
    public static void setTypefaceFactory(BelsatroStyle.BelsatroTypefaceFactory factory) {
        BelsatroSettings.factory().setTypefaceFactory(factory);
    }

    public static BelsatroSdkShop shop() {
        return shopSDK;
    }

    /**
     * Seven days, 604,800,000 ms. The key is passed through unchecked, and getBelsatroAppData()
     * supplies the configured app key.
     */
    public static BelsatroSdkHelper<BelsatroAppData> getBelsatroAppData(String key) {
        BelsatroSdkHelper<BelsatroAppData> helper = new BelsatroSdkHelper<>();
        helper.setTag("app-helper");
        helper.key = key;
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            BelsatroAppData shopData = BelsatroAppData.getAppData(realm, key);
            if (shopData == null) {
                return null;
            }
            return realm.copyFromRealm(shopData);
        });
        helper.request = new FetchAppData(key);
        long requestUpdateInterval = TimeUnit.DAYS.toMillis(7L);
        helper.setUpdateInterval(requestUpdateInterval);
        return helper;
    }

    /**
     * Gets the contest participants for a given key.
     *
     * @param key the key of the query to run on server side. Ex. category key
     * @param filter the filter of the query to run on server side.
     * @param order the order of the query to run on server side. Ex. most voted
     * @return the repository of the query.
     */
    public static BelsatroSdkHelper<List<BelsatroContestParticipant>> getContestParticipants(String key, String filter,
                                                                                             FetchContestParticipants.ParticipantOrder order) {
        BelsatroSdkHelper<List<BelsatroContestParticipant>> helper = new BelsatroSdkHelper<>();
        helper.setTag("participants-helper");
        helper.key = key;
        // The local query uses key and order only. The filter affects just the server requests.
        helper.dataTransaction = BelsatroRealmHelper.transaction(realm -> {
            List<BelsatroContestParticipant> participants = BelsatroContestParticipant.getContestParticipants(realm, key, order);
            // An empty local result is reported as null, the same no-data value the other getters
            // give. A null list here would throw on isEmpty.
            if (participants.isEmpty()) {
                return null;
            }
            return realm.copyFromRealm(participants);
        });
        // Both requests share key, filter and order and differ only in data type. The last
        // argument is null in both.
        helper.request = new FetchContestParticipants(key, filter, order, "data_type_static", null);
        helper.activeDataRequest = new FetchContestParticipants(key, filter, order, "data_type_active", null);
        return helper;
    }

    /**
     * Login the user using the Belsatro SDK
     *
     * @param userID        user's ID
     * @param registerPayloadBuilder extra payload for registration
     * @param belsatroListener called if there is success or not
     */
    public static void loginProvider(String userID, ProviderRegistrationRequest.ProviderPayloadBuilder registerPayloadBuilder,
                                     BelsatroLoginListener belsatroListener) {
        // registerPayloadBuilder may be null, as the two-argument overload passes.
        BelsatroSettings.user().loginProvider(getProviderID(), userID, registerPayloadBuilder, belsatroListener);
    }

    public static void loginProviderAnonymous(BelsatroProviderRegisterListener loginListener) {
        // Uses the provider ID from the current config at call time, so changes made to the config
        // before the call are picked up.
        BelsatroSettings.user().loginProviderAnonymous(getProviderID(), loginListener);
    }

}
