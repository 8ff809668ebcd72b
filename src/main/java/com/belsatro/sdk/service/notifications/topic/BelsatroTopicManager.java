/*
 * Forwards follow checks, follows and unfollows to one registered TopicInterface held in a static
 * field. Without one, isFollowing answers false and each follow or unfollow reports failure to its
 * callback and returns.
 */
package com.belsatro.sdk.service.notifications.topic;

import androidx.annotation.Nullable;

import com.belsatro.sdk.service.log.QLog;

/**
 * Static entry to the topic follows. The work is done by the TopicInterface the app registers;
 * until one is registered nothing is followed.
 */
public final class BelsatroTopicManager {

    private static final String TAG = "BelsatroTopicManager";

    /**
     * Read and written only under the class lock, through the two synchronized accessors.
     */
    private static TopicInterface topicInterface;

    private BelsatroTopicManager() {}

    /**
     * Passing null unregisters, after which calls fall back to the no-interface path.
     */
    public static synchronized void setTopicInterface(@Nullable TopicInterface topicInterface) {
        BelsatroTopicManager.topicInterface = topicInterface;
    }

    /**
     * The lock makes a registration from one thread visible to calls on another.
     */
    private static synchronized TopicInterface getTopicInterface() {
        return topicInterface;
    }

    public static boolean isFollowing(String topicId) {
        TopicInterface manager = getTopicInterface();
        if (manager == null) {
            QLog.w(TAG, "No topic interface registered, topic[%s] is not followed", topicId);
            return false;
        }
        return manager.isFollowing(topicId);
    }

    public static void followTopic(String topicId) {
        followTopic(topicId, null);
    }

    /**
     * A null callback is allowed; with a callback and no interface, onFailOperation runs first,
     * then onFinishOperation with false, both on the calling thread.
     */
    public static void followTopic(String topicId, @Nullable TopicInterface.FollowOperationListener callback) {
        TopicInterface manager = getTopicInterface();
        if (manager == null) {
            QLog.w(TAG, "No topic interface registered, unable to follow topic[%s]", topicId);
            if (callback != null) {
                callback.onFailOperation(topicId);
                callback.onFinishOperation(topicId, false);
            }
            return;
        }
        // The interface gets the callback unchanged, possibly null.
        manager.followTopic(topicId, callback);
    }

    public static void unfollowTopic(String topicId, @Nullable TopicInterface.FollowOperationListener callback) {
        TopicInterface manager = getTopicInterface();
        if (manager == null) {
            QLog.w(TAG, "No topic interface registered, unable to unfollow topic[%s]", topicId);
            if (callback != null) {
                callback.onFailOperation(topicId);
                callback.onFinishOperation(topicId, false);
            }
            return;
        }
        manager.unfollowTopic(topicId, callback);
    }
}
