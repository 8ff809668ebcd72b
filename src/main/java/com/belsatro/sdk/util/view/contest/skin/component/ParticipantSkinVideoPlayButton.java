/*
 * Toggles a play icon's visibility from whether the participant has a video object. Nothing else
 * about the view changes, and styles are ignored.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;

/**
 * The play sign, shown on participants that have a video.
 */
public class ParticipantSkinVideoPlayButton implements SkinComponent {

    private final ImageView imageView;

    public ParticipantSkinVideoPlayButton(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        // Any non-null video shows the icon, and null hides it with GONE so it takes no layout
        // space. It is set on every update, so the view follows the latest participant.
        imageView.setVisibility(participant.getVideo() != null ? View.VISIBLE : View.GONE);
    }
}
