package com.belsatro.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.service.notifications.topic.BelsatroTopicManager;
import com.belsatro.studio.notifications.BelsatroCloudMessagingService;
import com.belsatro.studio.splash.SplashActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

public class PushTest extends AppTestBase {

    @Test
    public void explore() {
        launch(null);
        settle(1000);
        System.out.println("EXPLORE topic " + BelsatroTopicManager.isFollowing("belsatro-demo-all"));
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Big news").putExtra("body", "Read it now")
                .putExtra("internal_url", "belsatro://article/text-article");
        Robolectric.buildService(BelsatroCloudMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() > 0, 5000);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        System.out.println("EXPLORE notif " + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        System.out.println("EXPLORE tap " + tap + " " + tap.getExtras());
        start(tap);
        waitFor(() -> !(top() instanceof SplashActivity), 20000);
        settle(2000);
        System.out.println("EXPLORE after tap " + stack.size() + " " + top() + " " + texts(top()));

        launch("belsatro://article/follow-article");
        settle(2000);
        System.out.println("EXPLORE follow " + texts(top()));
        findText("Follow").performClick();
        settle(2000);
        System.out.println("EXPLORE follow2 " + texts(top()) + " " + BelsatroTopicManager.isFollowing("news"));

        launch("belsatro://contest/poll-contest");
        settle(3000);
        System.out.println("EXPLORE poll " + texts(top()));
        Map<String, Object> counts = new HashMap<>();
        Map<String, Object> p = new HashMap<>();
        Map<String, Object> p1 = new HashMap<>();
        p1.put("vote_count", 500);
        p.put("poll-p1", p1);
        counts.put("participants", p);
        counts.put("total_vote_count", 553);
        FirebaseDatabase.getInstance().getReference("belsatro/contest/poll-contest").setValue(counts);
        settle(3000);
        System.out.println("EXPLORE poll2 " + texts(top()));
    }
}
