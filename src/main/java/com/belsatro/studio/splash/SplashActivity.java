/*
 * Runs the launch screen. onCreate shows an optional factory-supplied splash fragment, registers
 * named Future tasks for loading app data and resolving a dynamic link, and posts a 10-second
 * fallback. Each task that finishes or is cancelled calls scheduleSplashReady, which restarts a
 * delay of splashDuration before onSplashReady checks that every registered task is done. Loading
 * app data registers a further update-check task, installs a backup splash fragment when none
 * exists, and takes the duration from the fragment. openDefaultNavScreen then stacks the starting
 * screen with any link, update and fragment screens, launches them and finishes.
 */
package com.belsatro.studio.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.BelsatroSplashData;
import com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.feed.TopicData;
import com.belsatro.sdk.service.BelsatroProviderRegisterListener;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.analytics.BelsatroAnalytic;
import com.belsatro.sdk.service.notifications.topic.BelsatroTopicManager;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.ProviderError;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.studio.BelsatroStudioApplication;
import com.belsatro.studio.android.R;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BelsatroBaseActivity {
    /**
     * Delay in milliseconds between the latest task completion and the readiness check. It is also
     * the fallback when a fragment reports a non-positive duration.
     */
    static final long DEFAULT_SPLASH_DURATION = 600L;
    /**
     * Stored as true before the automatic follow, so the app-wide topic is auto-followed at most
     * once while this preference stays set.
     */
    private static final String SHARED_PREFERENCE_APP_WIDE_TOPIC_SUBSCRIBED = "shared_preference_app_wide_topic_subscribed";
    /**
     * Key that the fallback runnable looks up; while a task under this name is pending, the
     * fallback does not navigate.
     */
    public static final String GDPR_CONSENT_TASK = "GDPR consent task";
    private AbstractSplashFragment splashFragment;
    /**
     * Tasks keyed by name, so a second task with the same name replaces the first. Cancelled
     * entries count as finished.
     */
    private final Map<String, Future<Boolean>> tasks = new HashMap<>();
    private long splashDuration = DEFAULT_SPLASH_DURATION;
    /**
     * Set by the update check, and pushed above the content screens when navigating.
     */
    private Intent updateIntent;
    private OnBelsatroContentClick deepLinkClick;

    private void analyticAppOpen(){
        BelsatroAnalytic.event("app")
                .setAction("open")
                .addData("key", getString(R.string.belsatro_app_key))
                .log();
    }

    /**
     * Returns a FutureTask that is run once the Play update query succeeds or fails, and cancelled
     * at once when there is no policy. Each outcome also calls scheduleSplashReady.
     */
    private Future<Boolean> checkForAnUpdate(BelsatroUpdatePolicy updatePolicy){
        // The callable only returns true; running it just marks the future done, so it acts as a
        // completion flag.
        FutureTask<Boolean> task = new FutureTask<>(() -> true);

        // Cancelled counts as finished in isAllTasksCompleted, so a missing policy never holds the
        // splash.
        if(updatePolicy == null){
            task.cancel(true);
            scheduleSplashReady();
            return task;
        }

        Task<AppUpdateInfo> appUpdateInfoTask = AppUpdateManagerFactory.create(getApplicationContext()).getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // An update screen is prepared only when updateAvailability equals 2 and the policy is
            // suggested or forced.
            if(appUpdateInfo.updateAvailability() == 2) {
                String policy = updatePolicy.getPolicy();
                if ("suggested".equals(policy) || "forced".equals(policy)) {
                    updateIntent = new OnBelsatroContentClick()
                            .setData(updatePolicy)
                            .makeBelsatroContentIntent(this);
                }
            }
            // updateIntent is assigned before the task is marked done, so the readiness check that
            // sees all tasks finished also sees the update screen.
            task.run();
            scheduleSplashReady();
        });
        appUpdateInfoTask.addOnFailureListener(e -> {
            w(e, "App update check fail");
            task.run();
            scheduleSplashReady();
        });

        return task;
    }

    /**
     * Returns null when the application isn't a BelsatroStudioApplication or has no factory;
     * onAppSetupCompleted then installs the backup fragment.
     */
    private AbstractSplashFragment getSplashFactoryFragment() {
        Context context = getApplicationContext();
        if(context instanceof BelsatroStudioApplication){
            BelsatroSplashFactory factory = ((BelsatroStudioApplication) context).getSplashFactory();
            if(factory != null){
                return factory.makeSplashFragment();
            }
        }
        return null;
    }

    /**
     * Success records deepLinkClick and runs the task; cancellation or failure cancels it. The
     * complete listener is a safety net: 300 ms after completion, if no other listener has
     * finished the task, it cancels it so the splash is not held.
     */
    private Future<Boolean> handleDynamicDeepLink(){
        FutureTask<Boolean> task = new FutureTask<>(() -> true);

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnCompleteListener(completedTask -> {
                    d("DeepLink on Complete");
                    BelsatroWorkService.runOnUiThreadDelayed(() -> {
                        if (!task.isDone()) {
                            task.cancel(true);
                            scheduleSplashReady();
                        }
                    }, 300);
                })
                .addOnCanceledListener(() -> {
                    w("DeepLink get cancelled");
                    task.cancel(true);
                    scheduleSplashReady();
                })
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    // Get deep link from result (may be null if no link is found)
                    Uri deepLink = null;
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                    }
                    if (deepLink != null) {
                        i("DeepLink: %s", deepLink);
                        // clickFromUrl may give null; openDefaultNavScreen checks deepLinkClick
                        // before using it.
                        deepLinkClick = BelsatroUtil.link(deepLink.toString()).clickFromUrl();
                    } else {
                        d("Deeplink is null");
                    }
                    task.run();
                    scheduleSplashReady();
                })
                .addOnFailureListener(this, e -> {
                    w(e, "getDynamicLink:onFailure");
                    task.cancel(true);
                    scheduleSplashReady();
                });

        return task;
    }

    /**
     * Returns false if any task is still pending. Null and cancelled entries count as complete, so
     * {load: done, link: cancelled} gives true.
     */
    private boolean isAllTasksCompleted(){
        boolean allCompleted = true;
        synchronized (tasks) {
            for (String name : tasks.keySet()) {
                Future<Boolean> task = tasks.get(name);
                if(task == null){
                    w("task[%s] is null", name);
                } else if(!task.isDone()) {
                    d("task[%s] not done", name);
                    allCompleted = false;
                } else if (task.isCancelled()) {
                    w("task[%s] is canceled", name);
                } else {
                    i("task[%s] is done", name);
                }
            }
        }
        return allCompleted;
    }

    /**
     * Seeds Realm from a bundled resource first, then requests app data with a 7-day update
     * interval. When data arrives, onAppSetupCompleted finishes the returned task; until then only
     * the 10-second fallback can move on.
     */
    private Future<Boolean> loadAppData(){
        FutureTask<Boolean> task = new FutureTask<>(() -> true);
        String appKey = BelsatroSettings.start().getAltStartingApp();

        // Read app data from raw resources while waiting
        tryReadAppDataFromResources();

        BelsatroSDK.getBelsatroAppData(appKey)
                .setUpdateInterval(TimeUnit.DAYS.toMillis(7L))
                .onData(appData -> {
                    d("App data fetched!");
                    onAppSetupCompleted(task);
                })
                .load();

        return task;
    }

    /**
     * Reads the stored app data for the starting app key, then configures topic, fallback screen
     * and splash fragment before finishing the load task.
     */
    private void onAppSetupCompleted(final FutureTask<Boolean> task){
        BelsatroRealmHelper.transaction((io.realm.Realm realm) -> BelsatroAppData
                .getAppData(realm, BelsatroSettings.start().getAltStartingApp())
        ).onResult(appData -> {
            if(appData == null){
                e("App data is null");
                // Cancelling lets the splash go on to the default screen without app data.
                task.cancel(true);
                scheduleSplashReady();
                return; // Error
            }

            // Registered before the load task is run, so the readiness check cannot see every task
            // done while the update check is still pending.
            addSplashTask(checkForAnUpdate(appData.getUpdate_policy()), "Check for an app update on Google Play");

            TopicData appWideTopic = appData.getApp_wide_topic();
            // Follows only when a topic exists, it has not been auto-followed before, and the user
            // does not already follow it.
            if (appWideTopic != null
                    && !BelsatroSettings.getInstance().loadBoolean(SHARED_PREFERENCE_APP_WIDE_TOPIC_SUBSCRIBED, false)
                    && !BelsatroTopicManager.isFollowing(appWideTopic.getTopicId())) {
                BelsatroSettings.getInstance().storeBoolean(SHARED_PREFERENCE_APP_WIDE_TOPIC_SUBSCRIBED, true);
                BelsatroTopicManager.followTopic(appWideTopic.getTopicId());
            }
            BelsatroSettings.config().setFallbackScreenKey(appData.getNavigation_fallback_screen_key());

            BelsatroSplashData appAD = appData.getSplash_screen();
            // Only when no factory fragment exists. The backup gets the launch extras plus an
            // article key or, if there is no article, an image id.
            if(splashFragment == null) {
                splashFragment = new BelsatroBackupSplashScreenFragment();
                Bundle bundle = new Bundle();
                bundle.putBundle("intent_launch_intent_extras", getIntent().getExtras());

                if (appAD != null) {
                    BelsatroArticleData articleAd = appAD.getArticle();
                    BelsatroImageData imageAd = appAD.getImage();
                    if (articleAd != null) {
                        bundle.putString("intent_article_key", articleAd.getArticle_key());
                    } else if (imageAd != null) {
                        bundle.putString("intent_image_id", imageAd.getImage_id());
                    }
                }

                splashFragment.setArguments(bundle);
                changeFragment(R.id.splash_activity_root, splashFragment);
            }
            splashFragment.onAppDataLoaded(appData);
            // A duration of zero or less is reset to the default, so scheduleSplashReady posts the
            // delayed check.
            splashDuration = splashFragment.getSplashDuration();
            if(splashDuration <= 0){
                splashDuration = DEFAULT_SPLASH_DURATION;
            }

            d("app setup complete");
            // The load task finishes only after the anonymous login reports success or failure, so
            // navigation does not start in the middle of a login.
            if (!BelsatroSettings.user().isLoggedIn()) {
                BelsatroSDK.loginProviderAnonymous(new BelsatroProviderRegisterListener() {
                    @Override
                    public void onRegisterSuccess(int providerId) {
                        d("Anonymous login success.");
                        task.run();
                        scheduleSplashReady();
                    }

                    @Override
                    public void onRegisterFail(int providerId, ProviderError error) {
                        d("Anonymous login failed with error code %s.\n%s", providerId, error != null ? error.getCode() : "null");
                        task.run();
                        scheduleSplashReady();
                    }
                });
            } else {
                task.run();
                scheduleSplashReady();
            }
        }).runOnUiThread();
    }

    /**
     * If tasks remain it returns and waits for the next scheduleSplashReady call; otherwise it
     * removes the 10-second fallback before navigating.
     */
    private void onSplashReady(){
        if(!isAllTasksCompleted()) {
            d("Not all tasks completed");
            return;
        }

        BelsatroWorkService.cancelDelayedUiTask(skipTasksCompletedCheck);
        openDefaultNavScreen();
    }

    private void openDefaultNavScreen() {
        // Both the readiness check and the fallback reach here, and this stops a second
        // navigation.
        if (isFinishing()) return; // Already navigated
        Intent intent = null;
        // Handle url passed in launch extras
        Bundle bundle = getIntent().getExtras();
        // An internal_url launch extra takes priority over the dynamic deep link.
        if(bundle != null) {
            String url = bundle.getString("internal_url");
            if (!TextUtils.isEmpty(url)) {
                d("internal_url: " + url);
                OnBelsatroContentClick click = BelsatroUtil.link(url).clickFromUrl();
                if (click != null) {
                    intent = click.makeBelsatroContentIntent(this);
                }
            }
        }

        if(intent == null && deepLinkClick != null){
            intent = deepLinkClick.makeBelsatroContentIntent(this);
        }

        // Popup bundles from the content and update intents are handed to the fragment, which may
        // take over navigation and finish the splash itself.
        final ArrayList<Bundle> popups = new ArrayList<>();

        // Intent + Bundle
        if(intent != null) {
            Bundle popup = intent.getBundleExtra("intent_popup_bundle");
            if (popup != null) {
                popups.add(popup);
            }
        }

        // Update + Bundle
        if(updateIntent != null) {
            Bundle popup = updateIntent.getBundleExtra("intent_popup_bundle");
            if (popup != null) {
                popups.add(popup);
            }
        }

        // Splash fragment may take over the navigation
        if(splashFragment != null && splashFragment.isSplashNavigationOverridden(popups)){
            finish();
            return;
        }

        String startingScreenKey = BelsatroSettings.start().getStartingScreen();
        Intent defaultIntent = new OnBelsatroContentClick()
                .setOpaque(true)
                .setScreenKey(startingScreenKey)
                .makeBelsatroContentIntent(this);

        // Order sets the back stack: starting screen at the bottom, then content, then update,
        // then the fragment's screens on top. With a deep link and an update, [start, link,
        // update] shows the update first, and Back leads to the link and then the start screen.
        final List<Intent> childIntents = new ArrayList<>();
        childIntents.add(defaultIntent);
        if(intent != null){
            childIntents.add(intent);
        }
        if(updateIntent != null){
            childIntents.add(updateIntent);
        }

        // Screens the splash fragment wants on top of the stack
        if(splashFragment != null){
            childIntents.addAll(splashFragment.getSplashNavigationTopStack(this));
        }

        if(childIntents.size() == 1) {
            ContextCompat.startActivity(this, defaultIntent, null);
        } else {
            ContextCompat.startActivities(this, childIntents.toArray(new Intent[childIntents.size()]));
        }

        finish();
    }

    /**
     * Looks up a raw resource named app_data; an id of 0 means none is bundled. It imports only
     * when Realm holds no app data for the app key, so a stored copy is never overwritten.
     */
    private void tryReadAppDataFromResources(){
        String packageName = getApplication().getPackageName();
        int id = getResources().getIdentifier("app_data", "raw", packageName);

        if(id == 0){
            return;
        }

        String appKey = getString(R.string.belsatro_app_key);
        BelsatroRealmHelper.transaction(realm -> {
            BelsatroAppData appData = BelsatroAppData.getAppData(realm, appKey);

            if(appData != null){
                return;
            }

            InputStream is = getResources().openRawResource(id);
            InputStreamReader in = new InputStreamReader(is);
            com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(in);
            appData = BelsatroAppData.readAppData(realm, jsonReader);
            if (appData != null) {
                appData.setInternalUpdateTime(appData.getUpdated());
                realm.copyToRealmOrUpdate(appData);
            }

            try {
                is.close();
                in.close();
                jsonReader.close();
            } catch (IOException e) {
                e("Could not close streams when reading app data!");
                e.printStackTrace();
            }
        }).runOnUiThread();
    }

    /**
     * Null tasks are ignored, and a task with an existing name replaces the old entry.
     */
    void addSplashTask(Future<Boolean> task, String name){
        if(task == null) return;
        synchronized (tasks) {
            tasks.put(name, task);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        setStatusBarColor(ContextCompat.getColor(this, R.color.belsatro_studio_splash_status_bar_color));
        analyticAppOpen();

        splashFragment = getSplashFactoryFragment();
        if(splashFragment != null) {
            splashFragment.onSplashActivityCreate(this);
            changeFragment(R.id.splash_activity_root, splashFragment);
        }

        addSplashTask(loadAppData(), "Load app data");
        addSplashTask(handleDynamicDeepLink(), "Dynamic Deep Link task");

        // Don't trap user to splash screen
        BelsatroWorkService.runOnUiThreadDelayed(skipTasksCompletedCheck, TimeUnit.SECONDS.toMillis(10));
    }

    /**
     * If a consent task is registered and still pending, this does nothing and is not posted
     * again, leaving navigation to the readiness check. Otherwise it navigates even with pending
     * tasks.
     */
    private final Runnable skipTasksCompletedCheck = () -> {
        Future<Boolean> gdprConsent = tasks.get(GDPR_CONSENT_TASK);
        // Don't skip while gdpr consent is in progress
        if(gdprConsent == null || gdprConsent.isDone() || gdprConsent.isCancelled()) {
            if (!isAllTasksCompleted()) {
                w("not all tasks completed, proceeding to skip");
            }
            openDefaultNavScreen();
        }
    };

    private Runnable splashReadyRunnable = () -> onSplashReady();

    /**
     * Each call cancels the pending check and posts a new one, so the check runs splashDuration
     * after the latest completion. With 600 ms and tasks ending at 100 and 400 ms, it runs at 1000
     * ms.
     */
    void scheduleSplashReady(){
        d("Schedule splash end for: %d", splashDuration);
        BelsatroWorkService.cancelDelayedUiTask(splashReadyRunnable);
        if(splashDuration > 0) {
            BelsatroWorkService.runOnUiThreadDelayed(splashReadyRunnable, splashDuration);
        } else {
            i("Splash fragment handles when splash screen is ready");
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (BelsatroUtil.color().isDarkColor(color)) {
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                } else {
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                color = BelsatroUtil.color().getDarkerColor(color, 0.8f);
            }
            window.setStatusBarColor(color);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setStatusBarContrastEnforced(true);
        }
    }
}
