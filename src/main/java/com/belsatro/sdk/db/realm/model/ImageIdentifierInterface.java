package com.belsatro.sdk.db.realm.model;

import com.belsatro.sdk.service.image.ImageChooser;
import com.belsatro.sdk.util.image.BelsatroImageSize;

/**
 * Anything that shows one image. The chooser methods default to the shared image lookup, so an
 * implementor only has to name its image.
 */
public interface ImageIdentifierInterface {

    BelsatroImageData getImage();

    String getImage_id();

    default ImageChooser getImageChooser() {
        return ImageChooserHelper.getImageChooser(this);
    }

    default ImageChooser getImageChooser(BelsatroImageSize belsatroImageSize) {
        return ImageChooserHelper.getImageChooser(this, belsatroImageSize);
    }
}
