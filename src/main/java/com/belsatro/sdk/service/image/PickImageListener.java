package com.belsatro.sdk.service.image;

/**
 * Outcome of an image pick started with a request id, see BelsatroSettings.image().
 */
public interface PickImageListener {

    /**
     * @param imageID the id of the picked image, once uploaded
     */
    void onImagePicked(String imageID);

    void onMultipleImagesPicked(String[] imageIDs);

    void onImagePickCanceled();

    void onImageUploadStarted();

    void onImageUploadFailed();
}
