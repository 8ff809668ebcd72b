/*
 * Checks push handling, topic following and live updates from end to end. A messaging intent goes
 * through the messaging service to a notification whose tap runs through the splash. Topics are
 * followed and unfollowed through the topic manager. Writes to Firebase Realtime Database nodes
 * make the app refetch the contest, app or user data it shows. The live-update tests edit the
 * server's store first and only then write the node, so the refetch sees the new data.
 */
package com.belsatro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.service.notifications.topic.BelsatroTopicManager;
import com.belsatro.studio.android.R;
import com.belsatro.studio.notifications.BelsatroCloudMessagingService;
import com.belsatro.studio.splash.SplashActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import server.ServerStore;

/**
 * Push messages, topics and live updates.
 */
public class PushTest extends AppTestBase {

    private static final String APP_TOPIC = "belsatro-demo-all";

    /**
     * The nodes this class writes. clearDatabase sets both to null after each test so that no
     * value carries into the next one.
     */
    private final DatabaseReference pollNode = FirebaseDatabase.getInstance().getReference("belsatro/contest/poll-contest");

    private final DatabaseReference appNode = FirebaseDatabase.getInstance().getReference("belsatro/app/belsatro-demo");

    @After
    public void clearDatabase() {
        pollNode.setValue(null);
        appNode.setValue(null);
    }

    @Test
    public void pushShowsNotificationAndTapOpensItsContentThroughSplash() {
        // The intent carries the messaging event action, and its extras form the message data:
        // title, body and the content to open.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Big news")
                .putExtra("body", "Read it now")
                .putExtra("internal_url", "belsatro://studio/profile");
        // startCommand hands the intent to the service, and the notification it posts is awaited
        // below.
        Robolectric.buildService(BelsatroCloudMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 5000);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Big news", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap's saved intent is started by hand. It opens the splash first, which then
        // forwards to the content.
        start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(top() instanceof SplashActivity);
        waitFor(() -> !(top() instanceof SplashActivity), 20000);
        waitForText("Sign in with your e-mail");
        // Once the splash has forwarded, two activities remain on the stack.
        assertEquals(2, stack.size());
    }

    @Test
    public void appWideTopicIsFollowedOnceOnFirstLaunchAndKept() throws Exception {
        // The first launch follows the app-wide topic, and settle lets that finish before the
        // restart.
        launch(null);
        assertTrue(BelsatroTopicManager.isFollowing(APP_TOPIC));
        settle(2000);
        // The restart keeps preferences, so the topic must still be followed afterwards.
        restartProcess();
        launch(null);
        assertTrue(BelsatroTopicManager.isFollowing(APP_TOPIC));

        // After an unfollow, a later launch must not follow again, which shows the follow happens
        // only once rather than on every launch.
        BelsatroTopicManager.unfollowTopic(APP_TOPIC, null);
        waitFor(() -> !BelsatroTopicManager.isFollowing(APP_TOPIC), 5000);
        launch(null);
        settle(1000);
        assertFalse(BelsatroTopicManager.isFollowing(APP_TOPIC));
    }

    @Test
    public void followButtonFollowsAndUnfollowsItsTopic() {
        launch("belsatro://article/follow-article");
        waitFor(() -> label("Follow") != null, 15000);

        label("Follow").performClick();
        waitFor(() -> label("Following") != null, 5000);
        assertTrue(BelsatroTopicManager.isFollowing("news"));

        label("Following").performClick();
        waitFor(() -> label("Follow") != null, 5000);
        assertFalse(BelsatroTopicManager.isFollowing("news"));
    }

    @Test
    public void contestCountsFollowTheRealtimeDatabase() {
        launch("belsatro://contest/poll-contest");
        // The starting count comes from the contest data. Writing the node alone has to change it
        // to 77.
        waitForText("40 answers");

        pollNode.setValue(Collections.singletonMap("unique_voter_count", 77));
        waitForText("77 answers");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newerAppDataReachesTheShownScreen() throws Exception {
        launch(null);
        waitForText("Home");
        // The store's private map is reached by reflection to change the home screen's toolbar
        // title in place.
        Field data = ServerStore.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonObject home = ((Map<String, Map<String, JsonObject>>) data.get(server.getStore())).get("screen").get("home");
        home.getAsJsonObject("toolbar").addProperty("title", "Breaking news");

        // A newer updated value on the app node makes the app fetch again and show the new title.
        appNode.setValue(Collections.singletonMap("updated", "2030-01-01T00:00:00Z"));
        waitForText("Breaking news");
    }

    @Test
    public void profileChangedOnTheServerReachesTheOpenProfile() throws Exception {
        // The Firebase sign-in stand-in takes its user from -Dfirebase.uid when it is created.
        System.setProperty("firebase.uid", "user-demo");
        // The property is set before resetFirebaseAuth, so the recreated auth instance picks up
        // this user.
        DatabaseReference userNode = FirebaseDatabase.getInstance().getReference("belsatro/user/user-demo");
        try {
            resetFirebaseAuth();
            restartProcess();
            launch("belsatro://studio/profile");
            waitForText("No account yet?");
            ((EditText) top().findViewById(R.id.studio_sign_up_input_email_edit_text)).setText("demo@example.com");
            ((EditText) top().findViewById(R.id.studio_sign_up_input_password_edit_text)).setText("demo1234");
            top().findViewById(R.id.studio_sign_up_submit_button).performClick();
            waitForText("Log out");
            EditText name = top().findViewById(R.id.studio_profile_input_name_edit_text);
            waitFor(() -> "Demo User".contentEquals(name.getText()), 10000);

            // The stored user's profile field is private, so the name is changed by reflection.
            Object user = server.getStore().user("user-demo");
            Field profile = user.getClass().getDeclaredField("profile");
            profile.setAccessible(true);
            ((JsonObject) profile.get(user)).addProperty("full_name", "Dana Live");
            // A newer updated value on the user's node makes the open profile reload its name.
            userNode.setValue(Collections.singletonMap("updated", "2030-01-01T00:00:00Z"));
            waitFor(() -> "Dana Live".contentEquals(name.getText()), 10000);
        } finally {
            // The cleanup runs even when a wait fails, so the node, the property and the auth
            // instance do not carry into later tests.
            userNode.setValue(null);
            System.clearProperty("firebase.uid");
            resetFirebaseAuth();
        }
    }

    /**
     * Clearing FirebaseAuth's static instance field makes the next getInstance create a new
     * instance.
     */
    private static void resetFirebaseAuth() throws Exception {
        Field instance = FirebaseAuth.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A new process: the activities and the in-memory Realm are gone, preferences stay. Called when
     * the app is idle, as nothing of the old process may write into the new one. The new process
     * runs what its Application posted before the launch, as a device does long before the first
     * answer of the server.
     */
    private void restartProcess() throws Exception {
        // Each activity is paused, stopped and destroyed in lifecycle order before the stack is
        // emptied.
        for (ActivityController<?> controller : stack) {
            controller.pause().stop().destroy();
        }
        stack.clear();
        clearProcessStores();
        // onCreate runs again as a fresh process would, and step lets it run what it posted before
        // the next launch.
        app().onCreate();
        step();
    }

    /** The shown view whose whole text is the given one. */
    private View label(String text) {
        return find(top().getWindow().getDecorView(), text);
    }

    /**
     * A depth-first search that skips any subtree that is not visible, so a hidden view with the
     * same text is never returned; the first match in child order wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
