package com.belsatro.sdk.util.view.contest.skin;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;

/**
 * One look of a participant: its views are built into a parent once, then updated with the
 * participant and its contest.
 */
public interface ParticipantSkin {

    void attach(@NonNull ViewGroup parentView);

    void setParticipantStyle(BelsatroStyle participantStyle);

    void setRunningNumber(String runningNumber);

    void update(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData);
}
