/*
 * Binds the follow button to one topic id and to the lifecycle of its context. Construction shows
 * the not-following label and registers the view as a lifecycle observer; update or setTopicId
 * then supply the topic and style and read the current status from BelsatroTopicManager. A click
 * shows the spinner and asks the manager to follow or unfollow depending on that status, and the
 * callbacks redraw the label only while the topic still matches. ON_RESUME re-reads the status and
 * ON_DESTROY ends the observation.
 */
package com.belsatro.sdk.util.view.follow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.app.BelsatroFollowData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.notifications.topic.BelsatroTopicManager;
import com.belsatro.sdk.service.notifications.topic.TopicInterface;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

public class TopicFollowButton extends AbstractFollowButton implements LifecycleObserver {

    private static final String TAG = "TopicFollowButton";

    /**
     * Null or empty means no topic: clicks only log and status refreshes do nothing.
     */
    private String topicId;

    public TopicFollowButton(Context context) {
        super(context);
        init();
    }

    public TopicFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicFollowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the parent's own private init, since each constructor calls super first; the two
     * private methods do not override each other.
     */
    private void init() {
        displayAndSetFollowing(false);

        // The result only picks the log line, but without registration the resume refresh and
        // destroy cleanup never fire.
        if (BelsatroUtil.Lifecycle().startContextLifecycleObserving(getContext(), this)) {
            QLog.d(TAG, "Started observing lifecycle");
        } else {
            QLog.w(TAG, "Unable to observe to Lifecycle");
        }
    }

    /**
     * The status is read again from BelsatroTopicManager on ON_RESUME, so the label catches up
     * with follow changes made while the screen was away.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void updateFollowingStatus() {
        if (!TextUtils.isEmpty(topicId))
            displayAndSetFollowing(BelsatroTopicManager.isFollowing(topicId));
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(topicId)) {
            showLoadSpinner();
            // The branch reads the manager's current status, not the button's selected state, so a
            // stale label still triggers the matching operation.
            if (BelsatroTopicManager.isFollowing(topicId)) {
                BelsatroTopicManager.unfollowTopic(topicId, new TopicInterface.FollowOperationListener() {
                    @Override
                    public void onFailOperation(String topic) {
                        // The comparison uses the field at callback time, so a result for a topic
                        // replaced meanwhile by update or setTopicId is dropped.
                        if (TextUtils.equals(topicId, topic))
                            Toast.makeText(BelsatroSettings.getContext(), R.string.belsatro_generic_error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinishOperation(String topic, boolean outcome) {
                        // outcome is passed straight in as the following flag, which also hides
                        // the spinner and re-enables the button.
                        if (TextUtils.equals(topicId, topic))
                            displayAndSetFollowing(outcome);
                    }
                });
            } else {
                BelsatroTopicManager.followTopic(topicId, new TopicInterface.FollowOperationListener() {
                    @Override
                    public void onFailOperation(String topic) {
                        if (TextUtils.equals(topicId, topic))
                            Toast.makeText(BelsatroSettings.getContext(), R.string.belsatro_could_not_follow, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFinishOperation(String topic, boolean outcome) {
                        if (TextUtils.equals(topicId, topic))
                            displayAndSetFollowing(outcome);
                    }
                });
            }
        } else {
            QLog.w(TAG, "Unable to follow topic[%s] (empty or null)", BelsatroUtil.text().optString(topicId));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Unregisters this view from the context lifecycle; a failure is only logged.
        if (!BelsatroUtil.Lifecycle().stopContextLifecycleObserving(getContext(), this)) {
            QLog.w(TAG, "Was unable to stop lifecycle observing");
        }
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
        // Refreshes at once instead of waiting for the next ON_RESUME.
        updateFollowingStatus();
    }

    public void update(@Nullable BelsatroFollowData followData, @Nullable BelsatroStyle article_style) {
        if (followData != null) {
            // Empty texts keep the current labels, which are the parent's string resources unless
            // set earlier.
            if (!TextUtils.isEmpty(followData.getFollow_text()))
                setFollowText(followData.getFollow_text());

            if (!TextUtils.isEmpty(followData.getUnfollow_text()))
                setFollowingText(followData.getUnfollow_text());

            // A follow style wins and article_style is only the fallback; the topic is assigned
            // before the refresh below so the status is read for the new topic.
            BelsatroStyle followStyle = followData.getStyle();
            topicId = followData.getTopic();

            // Either article style or follow style is used
            implementStyle(followStyle != null ? followStyle : article_style);

            updateFollowingStatus();
        } else {
            // Any earlier topicId is cleared here, and the label is forced to not-following.
            topicId = null;
            this.displayAndSetFollowing(false);
        }

        // Runs in both branches; setOnClickListener here goes through the parent's override and
        // lands on the inner button.
        setFocusable(true);
        setClickable(true);
        setOnClickListener(this);
    }

}
