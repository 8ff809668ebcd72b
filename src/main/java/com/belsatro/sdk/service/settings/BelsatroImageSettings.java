package com.belsatro.sdk.service.settings;

import com.belsatro.sdk.service.image.PickImageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listeners for image picks, by the request id the pick was started with. Adding the same
 * listener twice for one id keeps it once. The screen that runs the pick reports its outcome
 * through the dispatch methods.
 */
public class BelsatroImageSettings {

    private final Map<Integer, Set<PickImageListener>> pickListeners = new HashMap<>();

    BelsatroImageSettings() {
    }

    public synchronized void addImagePickListener(int requestID, PickImageListener listener) {
        Set<PickImageListener> listeners = pickListeners.get(requestID);
        if (listeners == null) {
            listeners = new LinkedHashSet<>();
            pickListeners.put(requestID, listeners);
        }
        listeners.add(listener);
    }

    public synchronized void removeImagePickListener(int requestID, PickImageListener listener) {
        Set<PickImageListener> listeners = pickListeners.get(requestID);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                pickListeners.remove(requestID);
            }
        }
    }

    /**
     * @param imageID the id of the picked (uploaded) image
     */
    public void dispatchImagePicked(int requestID, String imageID) {
        for (PickImageListener listener : getListeners(requestID)) {
            listener.onImagePicked(imageID);
        }
    }

    public void dispatchMultipleImagesPicked(int requestID, String[] imageIDs) {
        for (PickImageListener listener : getListeners(requestID)) {
            listener.onMultipleImagesPicked(imageIDs);
        }
    }

    public void dispatchImagePickCanceled(int requestID) {
        for (PickImageListener listener : getListeners(requestID)) {
            listener.onImagePickCanceled();
        }
    }

    public void dispatchImageUploadStarted(int requestID) {
        for (PickImageListener listener : getListeners(requestID)) {
            listener.onImageUploadStarted();
        }
    }

    public void dispatchImageUploadFailed(int requestID) {
        for (PickImageListener listener : getListeners(requestID)) {
            listener.onImageUploadFailed();
        }
    }

    /**
     * A copy, so a listener may remove itself while being called.
     */
    private synchronized List<PickImageListener> getListeners(int requestID) {
        Set<PickImageListener> listeners = pickListeners.get(requestID);
        return listeners != null ? new ArrayList<>(listeners) : new ArrayList<>();
    }
}
