package com.belsatro.sdk.util.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.service.image.ImageChooser;
import com.belsatro.sdk.util.image.BelsatroImageSize;

/**
 * Image choosers for stored images or bare image ids.
 */
public class SimpleImageEngine {

    SimpleImageEngine() {
    }

    @NonNull
    public ImageChooser getImageChooser(@NonNull ImageIdentifierInterface image) {
        return getImageChooser(image, null);
    }

    @NonNull
    public ImageChooser getImageChooser(@NonNull ImageIdentifierInterface image, @Nullable BelsatroImageSize size) {
        return new ImageChooser(image.getImage_id(), size);
    }

    /**
     * A null or empty id gives a chooser without url, which shows only its default resource.
     */
    @NonNull
    public ImageChooser getImageChooserForId(@Nullable String imageID) {
        return new ImageChooser(imageID, null);
    }
}
