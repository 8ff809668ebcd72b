/*
 * Holds the contest and participant a skin is showing, and loads the contest for a participant
 * asynchronously. preparing is a token for the one pending load. Callbacks compare it by reference
 * with their own participant and answer only on a match. setData and clear reset the token, so
 * direct data always overrides a pending load. A successful load fills both fields. A missing
 * contest or an error empties both before calling onFail.
 */
package com.belsatro.sdk.util.view.contest.skin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.log.QLog;

import java.util.concurrent.TimeUnit;

/**
 * The participant a skin shows and its contest. prepare loads the participant's contest (stored,
 * or fetched when missing or older than an hour) and calls back on the UI thread. Only the last
 * prepare calls back, so a view bound again meanwhile gets no stale data.
 */
public class ParticipantSkinData {

    private static final String TAG = "ParticipantSkinData";

    private BelsatroContestData contestData;
    private BelsatroContestParticipant participant;
    /**
     * The participant of the pending prepare, compared by identity, not equals.
     */
    @Nullable
    private BelsatroContestParticipant preparing;

    public BelsatroContestData getContestData() {
        return contestData;
    }

    public BelsatroContestParticipant getParticipant() {
        return participant;
    }

    public void clear() {
        contestData = null;
        participant = null;
        // Resetting preparing makes any pending prepare callback return without touching the
        // fields.
        preparing = null;
    }

    public void setData(@Nullable BelsatroContestData contestData, @Nullable BelsatroContestParticipant participant) {
        this.contestData = contestData;
        this.participant = participant;
        // Data set directly wins over a pending prepare, whose callback is now ignored.
        this.preparing = null;
    }

    public void prepare(@NonNull BelsatroContestParticipant participant, @NonNull OnReadyListener listener) {
        preparing = participant;
        String contestKey = participant.getContest_key();
        // Both the base and the active data are refreshed at most once an hour.
        BelsatroSDK.getContest(contestKey)
                .setUpdateInterval(TimeUnit.HOURS.toMillis(1))
                .setActiveUpdateInterval(TimeUnit.HOURS.toMillis(1))
                .onData(contest -> {
                    // Identity check: if prepare ran again with another participant, this callback
                    // is stale and is dropped.
                    if (preparing != participant) {
                        return;
                    }
                    // Resetting the token means only the first callback for this token acts. If
                    // prepare is called twice with the same object, the earlier load answers and
                    // the later one is then dropped.
                    preparing = null;
                    if (contest == null) {
                        QLog.w(TAG, "No contest[%s] for participant[%s]", contestKey, participant.getParticipant_key());
                        // On failure both fields are emptied, so the getters return null rather
                        // than the previous participant.
                        contestData = null;
                        this.participant = null;
                        listener.onFail();
                        return;
                    }
                    contestData = contest;
                    // Sets the field from the lambda's captured parameter, which the token check
                    // just matched.
                    this.participant = participant;
                    listener.onReady(contest, participant);
                })
                .onError((code, message) -> {
                    if (preparing != participant) {
                        return;
                    }
                    preparing = null;
                    QLog.w(TAG, "Contest[%s] failed to load: %d %s", contestKey, code, message);
                    contestData = null;
                    this.participant = null;
                    listener.onFail();
                })
                .load();
    }

    public interface OnReadyListener {

        void onFail();

        void onReady(BelsatroContestData contestData, BelsatroContestParticipant participant);
    }
}
