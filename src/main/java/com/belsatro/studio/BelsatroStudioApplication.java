/*
 * Starts the SDK on process start, then registers the app's collaborators on it in order. These
 * are the shop manager, one vote listener for both vote errors and unauthorized votes, the
 * Firebase base path, the topic manager with its saved follows, and the content, contest and
 * toolbar factories. The splash factory is kept on the application and handed out through a
 * getter.
 */
package com.belsatro.studio;

import android.app.Application;

import com.belsatro.app.factory.AppContentFactory;
import com.belsatro.app.factory.AppContestFactory;
import com.belsatro.app.factory.AppSplashFactory;
import com.belsatro.app.factory.AppToolbarFactory;
import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.service.notifications.topic.BelsatroTopicManager;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.shop.BelsatroShopManager;
import com.belsatro.studio.android.R;
import com.belsatro.studio.database.FirebaseDatabaseHelper;
import com.belsatro.studio.notifications.topic.BelsatroStudioTopicManager;
import com.belsatro.studio.splash.BelsatroSplashFactory;
import com.belsatro.studio.vote.VoteMessageListener;

/**
 * The studio app: starts the SDK with the shop, the vote messages, the Firebase database, the
 * topic manager and the app's factories.
 */
public class BelsatroStudioApplication extends Application {

    private static final String TAG = "BelsatroStudioApplication";

    /**
     * Created with the application instance and returned unchanged by getSplashFactory.
     */
    private final BelsatroSplashFactory splashFactory = new AppSplashFactory();

    @Override
    public void onCreate() {
        super.onCreate();

        // The start-up subscription check is posted by init, so it runs with the shop manager set.
        BelsatroSDK.init(this);
        // This is set right after init, before the check that init posts can run.
        BelsatroSettings.config().setShopManager(new BelsatroShopManager());

        // A single listener instance receives both kinds of vote event.
        VoteMessageListener voteMessageListener = new VoteMessageListener(this);
        BelsatroVoteService.getInstance().addVoteErrorListener(voteMessageListener);
        BelsatroVoteService.getInstance().addUnAuthorizedVoteListener(voteMessageListener);

        // The database base path comes from a string resource.
        FirebaseDatabaseHelper.init(getString(R.string.belsatro_firebase_base_path));

        BelsatroStudioTopicManager topicManager = new BelsatroStudioTopicManager();
        BelsatroTopicManager.setTopicInterface(topicManager);
        // The topic manager is registered with BelsatroTopicManager before it recovers its saved
        // follows.
        topicManager.recoverFollowsFromSharedPreferences();

        // The factories are set last, after the services above are configured.
        BelsatroSettings.factory().setContentFactory(new AppContentFactory());
        BelsatroSettings.factory().setContestFactory(new AppContestFactory());
        BelsatroSettings.factory().setToolbarFactory(new AppToolbarFactory());
    }

    public BelsatroSplashFactory getSplashFactory() {
        return splashFactory;
    }
}
