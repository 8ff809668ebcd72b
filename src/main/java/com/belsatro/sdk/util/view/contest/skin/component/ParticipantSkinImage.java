/*
 * Shows the participant's image by handing a BelsatroModifiableImageView to the participant's
 * image chooser at each update. The two setters configure the view directly when they are called
 * and return the component, so they can be chained.
 */
package com.belsatro.sdk.util.view.contest.skin.component;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

/**
 * The participant's image, loaded through its image chooser.
 */
public class ParticipantSkinImage implements SkinComponent {

    private final BelsatroModifiableImageView imageView;

    public ParticipantSkinImage(BelsatroModifiableImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Applied to the view at once, not stored.
     */
    public ParticipantSkinImage setDefaultScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        return this;
    }

    /**
     * Passes the modifier value through unchanged.
     */
    public ParticipantSkinImage setDefaultImageModifier(int imageModifier) {
        imageView.setImageModifiers(imageModifier);
        return this;
    }

    /**
     * Empty, so styles leave the image unchanged.
     */
    @Override
    public void onUpdateStyle(@Nullable BelsatroStyle style) {
    }

    @Override
    public void onUpdate(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        // Runs at every update, so a rebound skin loads the new participant's image.
        participant.getImageChooser().to(imageView);
    }
}
