package com.belsatro.sdk.util.view.contest.skin.component;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;

/**
 * One view of a participant skin that shows one thing about the participant. The skin gives it
 * the participant style first, then the data.
 */
public interface SkinComponent {

    void onUpdateStyle(@Nullable BelsatroStyle style);

    void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData);
}
