/*
 * Static bridge that passes any ImageIdentifierInterface to the shared image service from
 * BelsatroUtil.image(), which builds the ImageChooser.
 */
package com.belsatro.sdk.db.realm.model;

import com.belsatro.sdk.service.image.ImageChooser;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.image.BelsatroImageSize;

public final class ImageChooserHelper {
    public static ImageChooser getImageChooser(ImageIdentifierInterface image) {
        //noinspection ConstantConditions
        return BelsatroUtil.image().getImageChooser(image);
    }

    /**
     * Same as the plain overload, but the requested BelsatroImageSize is passed through unchanged.
     */
    public static ImageChooser getImageChooser(ImageIdentifierInterface image, BelsatroImageSize belsatroImageSize) {
        //noinspection ConstantConditions
        return BelsatroUtil.image().getImageChooser(image, belsatroImageSize);
    }
}
