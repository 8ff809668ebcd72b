package com.belsatro.sdk.service.notifications.topic;

/**
 * Follows and unfollows push topics for the SDK. The app registers its implementation through
 * {@link BelsatroTopicManager#setTopicInterface(TopicInterface)}.
 */
public interface TopicInterface {

    void followTopic(String topicId, FollowOperationListener callback);

    void unfollowTopic(String topicId, FollowOperationListener callback);

    boolean isFollowing(String topicId);

    /**
     * Told how a follow or unfollow ended.
     */
    interface FollowOperationListener {

        /**
         * The operation could not be tried at all.
         */
        void onFailOperation(String topicId);

        /**
         * following is the follow state after the operation.
         */
        void onFinishOperation(String topicId, boolean following);
    }
}
