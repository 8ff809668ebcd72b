/*
 * Fetches a contest and, optionally, its participants through the SDK's helpers, then passes the
 * pair to one data listener, or a code and message to one error listener. A Builder fixes the key,
 * the two intervals, the participant order and three flags, and the loader keeps them final. load
 * chains the calls: the participant request only starts inside the contest's data callback. A vote
 * callback instead rereads the stored contest on a work thread and delivers it on the UI thread.
 * voteListenerConnected gates those deliveries. Listeners should be set before load, because
 * deliverData and deliverError read them when they fire.
 */
package com.belsatro.sdk.util.view.contest.skin;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.BelsatroSdkHelper;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.service.vote.VoteListener;
import com.belsatro.sdk.service.web.ok.OkWeb;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;

import java.util.List;

/**
 * Loads a contest and, when asked, its participants: the stored data, fetched again when missing
 * or older than the update intervals (the active part, counts and my votes, by its own
 * interval). Results come on the UI thread as unmanaged copies. While its vote listener is
 * connected, every vote change in the contest hands the stored data over again.
 */
public class ContestDataLoader {

    private static final String TAG = "ContestDataLoader";

    private final String contestKey;
    private final long dataUpdateInterval;
    private final long activeDataUpdateInterval;
    private final FetchContestParticipants.ParticipantOrder participantOrder;
    private final boolean needsVoteListener;
    private final boolean needsActiveData;
    private final boolean needsParticipantList;

    @Nullable
    private OnDataListener onDataListener;
    @Nullable
    private OnErrorListener onErrorListener;
    /**
     * Read on the UI thread just before a vote-driven delivery, so a delivery queued before
     * disconnectVoteListener is dropped.
     */
    private boolean voteListenerConnected = false;

    /**
     * The lambda ignores the contest, participant and change it is given, and rereads everything
     * from storage instead.
     */
    private final VoteListener voteListener = (contestData, participant, voteChange) -> loadStored();

    private ContestDataLoader(Builder builder) {
        this.contestKey = builder.contestKey;
        this.dataUpdateInterval = builder.dataUpdateInterval;
        this.activeDataUpdateInterval = builder.activeDataUpdateInterval;
        this.participantOrder = builder.participantOrder;
        this.needsVoteListener = builder.needsVoteListener;
        this.needsActiveData = builder.needsActiveData;
        this.needsParticipantList = builder.needsParticipantList;
    }

    public ContestDataLoader setOnDataListener(@Nullable OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
        return this;
    }

    public ContestDataLoader setOnErrorListener(@Nullable OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    /**
     * Listens to the contest's votes, if the builder asked for it. Connecting twice keeps one
     * registration.
     */
    public ContestDataLoader connectVoteListener() {
        // With the flag off or no key this does nothing, and voteListenerConnected stays false, so
        // vote-driven deliveries never happen.
        if (needsVoteListener && !TextUtils.isEmpty(contestKey)) {
            // Removing before adding lets a repeated connect avoid a second registration of the
            // same listener.
            BelsatroVoteService.getInstance().removeContestListener(contestKey, voteListener);
            BelsatroVoteService.getInstance().addContestListener(contestKey, voteListener);
            voteListenerConnected = true;
        }
        return this;
    }

    public void disconnectVoteListener() {
        if (!TextUtils.isEmpty(contestKey)) {
            BelsatroVoteService.getInstance().removeContestListener(contestKey, voteListener);
        }
        // Cleared even when there is no key, so any stored delivery already queued is dropped.
        voteListenerConnected = false;
    }

    /**
     * Loads the contest, then its participants, fetching what is missing or outdated.
     */
    public ContestDataLoader load() {
        // A null or empty key is reported as NOT_FOUND right away, and no helper is created.
        if (TextUtils.isEmpty(contestKey)) {
            deliverError(OkWeb.NOT_FOUND, "No contest key");
            return this;
        }
        BelsatroSdkHelper<BelsatroContestData> contestHelper = BelsatroSDK.getContest(contestKey)
                .setUpdateInterval(dataUpdateInterval)
                .setActiveUpdateInterval(activeDataUpdateInterval);
        // Without active data, the helper's activeDataRequest is cleared. The participant helper
        // below does the same.
        if (!needsActiveData) {
            contestHelper.activeDataRequest = null;
        }
        contestHelper
                .onData(contest -> {
                    // A missing contest is reported as NOT_FOUND, and no participant request is
                    // made.
                    if (contest == null) {
                        deliverError(OkWeb.NOT_FOUND, "Contest not found");
                        return;
                    }
                    // Without a participant list, the listener gets the contest with null
                    // participants.
                    if (!needsParticipantList) {
                        deliverData(contest, null);
                        return;
                    }
                    // Uses the same two intervals and participant order as the builder, so both
                    // parts refresh on the same schedule.
                    BelsatroSdkHelper<List<BelsatroContestParticipant>> participantHelper =
                            BelsatroSDK.getContestParticipants(contestKey, null, participantOrder)
                                    .setUpdateInterval(dataUpdateInterval)
                                    .setActiveUpdateInterval(activeDataUpdateInterval);
                    if (!needsActiveData) {
                        participantHelper.activeDataRequest = null;
                    }
                    participantHelper
                            .onData(participants -> deliverData(contest, participants))
                            .onError(this::deliverError)
                            .load();
                })
                .onError(this::deliverError)
                .load();
        return this;
    }

    /**
     * Hands over the stored data without fetching, after a vote changed it.
     */
    private void loadStored() {
        // The stored reads run on a work thread. Only the delivery moves to the UI thread.
        BelsatroWorkService.execute(() -> {
            BelsatroContestData contest;
            List<BelsatroContestParticipant> participants = null;
            try {
                contest = BelsatroSDK.getContest(contestKey).getData();
                if (contest != null && needsParticipantList) {
                    participants = BelsatroSDK.getContestParticipants(contestKey, null, participantOrder).getData();
                }
            } catch (RuntimeException e) {
                QLog.w(e, TAG, "Stored contest[%s] could not be read", contestKey);
                return;
            }
            // Nothing is stored yet, so there is nothing to hand over, and no error is raised.
            if (contest == null) {
                return;
            }
            // Final copies that the UI lambda can capture, since participants is assigned twice
            // above.
            BelsatroContestData finalContest = contest;
            List<BelsatroContestParticipant> finalParticipants = participants;
            BelsatroWorkService.runOnUiThread(() -> {
                if (voteListenerConnected) {
                    deliverData(finalContest, finalParticipants);
                }
            });
        });
    }

    private void deliverData(BelsatroContestData contest, @Nullable List<BelsatroContestParticipant> participants) {
        if (onDataListener != null) {
            onDataListener.onData(contest, participants);
        }
    }

    private void deliverError(int errorCode, @Nullable String message) {
        // Every error is logged, even when no error listener is set.
        QLog.w(TAG, "Contest[%s] failed to load: %d %s", contestKey, errorCode, message);
        if (onErrorListener != null) {
            onErrorListener.onError(errorCode, message);
        }
    }

    public interface OnDataListener {
        void onData(BelsatroContestData contestData, @Nullable List<BelsatroContestParticipant> participants);
    }

    public interface OnErrorListener {
        void onError(int errorCode, @Nullable String message);
    }

    /**
     * Defaults: both intervals 0, RUNNING_NUMBER order, and all three needs flags off.
     */
    public static class Builder {
        private String contestKey;
        private long dataUpdateInterval = 0;
        private long activeDataUpdateInterval = 0;
        private FetchContestParticipants.ParticipantOrder participantOrder = FetchContestParticipants.ParticipantOrder.RUNNING_NUMBER;
        private boolean needsVoteListener = false;
        private boolean needsActiveData = false;
        private boolean needsParticipantList = false;

        public Builder setContestKey(String contestKey) {
            this.contestKey = contestKey;
            return this;
        }

        public Builder setDataUpdateInterval(long dataUpdateInterval) {
            this.dataUpdateInterval = dataUpdateInterval;
            return this;
        }

        public Builder setActiveDataUpdateInterval(long activeDataUpdateInterval) {
            this.activeDataUpdateInterval = activeDataUpdateInterval;
            return this;
        }

        public Builder setParticipantOrder(FetchContestParticipants.ParticipantOrder participantOrder) {
            this.participantOrder = participantOrder;
            return this;
        }

        /**
         * Can only switch the flag on, unlike setNeedsActiveData, which takes a boolean.
         */
        public Builder setNeedsVoteListener() {
            this.needsVoteListener = true;
            return this;
        }

        public Builder setNeedsActiveData(boolean needsActiveData) {
            this.needsActiveData = needsActiveData;
            return this;
        }

        public Builder setNeedsParticipantList() {
            this.needsParticipantList = true;
            return this;
        }

        /**
         * The loader copies every field in its constructor, so changing the builder afterwards
         * does not affect a loader already built.
         */
        public ContestDataLoader build() {
            return new ContestDataLoader(this);
        }
    }
}
