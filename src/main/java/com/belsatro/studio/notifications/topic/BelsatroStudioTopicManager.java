/*
 * Follows and unfollows notification topics by first changing the Firebase Cloud Messaging
 * subscription and, only when that succeeds, recording the change in Realm asynchronously. Each
 * operation logs an analytics event before starting and reports its outcome to an optional
 * listener with the topic id and a flag. isFollowing reads the Realm record, and
 * recoverFollowsFromSharedPreferences fills an empty Realm topic table from the follow set kept in
 * user settings.
 */
package com.belsatro.studio.notifications.topic;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.feed.TopicData;
import com.belsatro.sdk.service.analytics.BelsatroAnalytic;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.service.notifications.topic.TopicInterface;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

/**
 * Topic Manager class to handle topic subscriptions
 */

public class BelsatroStudioTopicManager extends BelsatroLogService implements TopicInterface {

    private void analyticTopicFollow(String id) {
        // Logged when the request starts, so the event is recorded even if the subscription later
        // fails.
        BelsatroAnalytic.event("topic").setAction("follow").addData("id", id).log();
    }

    private void analyticTopicUnFollow(String id) {
        BelsatroAnalytic.event("topic").setAction("unfollow").addData("id", id).log();
    }


    @Override
    public void followTopic(final String topicId, final FollowOperationListener callback) {
        analyticTopicFollow(topicId);
        // The Realm write starts only inside this completion callback, after the messaging task
        // has finished.
        FirebaseMessaging.getInstance().subscribeToTopic(topicId).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // If the Realm write fails after a successful subscription, the listener gets
                // false while the messaging subscription stays in place.
                BelsatroRealmHelper.transaction(realm -> { TopicData.follow(realm, topicId); })
                        .onSuccess(() -> {
                            d("Topic %s followed!", topicId);
                            if(callback != null) {
                                callback.onFinishOperation(topicId, true);
                            }
                        })
                        .onError((error) -> {
                            d("Topic %s follow attempt failed!", topicId);
                            if(callback != null) {
                                callback.onFinishOperation(topicId, false);
                            }
                        })
                        .runTransactionAsync();
            } else {
                // A failed subscription skips Realm entirely and reports false.
                d("Firebase subscription to a topic failed!\nTopic id: %s", topicId);
                if(callback != null) {
                    callback.onFinishOperation(topicId, false);
                }
            }
        });

    }


    @Override
    public void unfollowTopic(final String topicId, final FollowOperationListener callback) {
        analyticTopicUnFollow(topicId);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicId).addOnCompleteListener(task -> {
            // The flag is the reverse of followTopic: false when both the unsubscription and the
            // Realm write succeed, true when either fails.
            if (task.isSuccessful()) {
                BelsatroRealmHelper.transaction(realm -> { TopicData.unFollow(realm, topicId); })
                        .onSuccess(() -> {
                            d("Topic %s unfollowed!", topicId);
                            if(callback != null) {
                                callback.onFinishOperation(topicId, false);
                            }
                        })
                        .onError((error) -> {
                            d("Topic %s unfollow attempt failed!", topicId);
                            if(callback != null) {
                                callback.onFinishOperation(topicId, true);
                            }
                        })
                        .runTransactionAsync();
            } else {
                d("Firebase unsubscription to a topic failed!\nTopic id: %s", topicId);
                if(callback != null) {
                    callback.onFinishOperation(topicId, true);
                }
            }
        });
    }

    @Override
    public boolean isFollowing(final String id) {
        final Boolean result = BelsatroRealmHelper.read((realm) -> {
            return TopicData.isFollowingTopic(realm, id);
        }).getData();

        // A null result from the read counts as not following.
        if(result == null) {
            return false;
        }

        return result;
    }

    /**
     * Restores the follows stored in shared preferences into the Realm db when the db holds no topics.
     */
    public void recoverFollowsFromSharedPreferences() {
        // One transaction started with runOnUiThread, unlike the runTransactionAsync used by the
        // follow methods.
        BelsatroRealmHelper.transaction((realm) -> {
            final List<TopicData> topics = TopicData.getAllTopics(realm);

            // Recovery runs only when Realm holds no topics at all; any existing topic row leaves
            // Realm unchanged, even if settings list other topics.
            if(topics == null || topics.isEmpty()) {
                for(String topicId : BelsatroSettings.user().getTopicFollowSet()) {
                    TopicData.follow(realm, topicId);
                }
            }
        }).runOnUiThread();
    }
}
