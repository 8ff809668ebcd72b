/*
 * Runs a one-shot image pick. The first content update launches the system content picker, and the
 * result callback gathers the returned URIs. It then uploads them one at a time to the configured
 * media server and reports the collected image ids through BelsatroSettings.image(). isPickStarted
 * is saved in instance state, so a recreated fragment does not launch the picker a second time.
 * Each path (no picker, cancel, failed upload, success) ends with one closing dispatch for
 * requestID followed by finish().
 */
package com.belsatro.sdk.activity.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.ok.BelsatroApi;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The "select_image" content: lets the user pick a picture (several when
 * "intent_multi_select_allowed"), uploads each to the media server and hands the new image ids to
 * the pick listeners registered under "intent_image_request_id" (BelsatroSettings.image()), then
 * closes. Cancelling, or a failed upload, is reported to the same listeners.
 */
public class BelsatroSelectImageFragment extends BelsatroContentFragment {

    private static final String TAG = "BelsatroSelectImageFragment";
    /**
     * Bundle key under which isPickStarted survives recreation.
     */
    private static final String STATE_PICK_STARTED = "belsatro_pick_started";

    /**
     * Read from the extras on every updateContent, including after recreation, so the result
     * callback still knows which listeners to notify.
     */
    private int requestID;
    private boolean isMultiSelectAllowed;
    private boolean isPickStarted = false;
    private ProgressBar uploadSpinner;

    /**
     * Registered as a field initializer, because the activity result API requires registration
     * before the fragment reaches the created state.
     */
    private final ActivityResultLauncher<Intent> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLogTag(TAG);
        // A fragment rebuilt while the picker is open finds true here and only waits for the
        // result.
        isPickStarted = savedInstanceState != null && savedInstanceState.getBoolean(STATE_PICK_STARTED, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        uploadSpinner = new ProgressBar(inflater.getContext());
        uploadSpinner.setVisibility(View.GONE);
        layout.addView(uploadSpinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layoutView = layout;
        updateContent();
        return layoutView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_PICK_STARTED, isPickStarted);
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        // Defaults to 0 when the extra is missing.
        requestID = extras.getInt("intent_image_request_id");
        isMultiSelectAllowed = extras.getBoolean("intent_multi_select_allowed", false);
        if (isPickStarted) {
            return;
        }
        // Set before launching, so a second updateContent call cannot open another picker.
        isPickStarted = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiSelectAllowed);
        d("Pick image, request[%d] multi[%s]", requestID, isMultiSelectAllowed);
        try {
            pickLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            w(e, "No image picker");
            BelsatroSettings.image().dispatchImagePickCanceled(requestID);
            finish();
        }
    }

    private void onPickResult(ActivityResult result) {
        Intent data = result.getData();
        List<Uri> uris = new ArrayList<>();
        // A non-OK result, or one without data, leaves the list empty and falls through to the
        // cancel path.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // Multiple picks arrive as ClipData and a single pick as getData(), and ClipData wins
            // when both are present. Items with a null URI are skipped, so three clip items with
            // one null URI give two URIs.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    if (clipData.getItemAt(i).getUri() != null) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            d("Pick canceled, request[%d]", requestID);
            BelsatroSettings.image().dispatchImagePickCanceled(requestID);
            finish();
            return;
        }
        // For example, three URIs in single-select mode leave only the first one to upload.
        if (!isMultiSelectAllowed && uris.size() > 1) {
            uris = uris.subList(0, 1);
        }

        // Listeners hear that the upload started before the first request is sent.
        BelsatroSettings.image().dispatchImageUploadStarted(requestID);
        if (uploadSpinner != null) {
            uploadSpinner.setVisibility(View.VISIBLE);
        }
        // Starts the chain at index 0 with an empty id list.
        upload(uris, 0, new ArrayList<>());
    }

    /**
     * Uploads the pictures one after another; the ids go to the listeners once all are up.
     */
    private void upload(List<Uri> uris, int index, List<String> imageIDs) {
        // Reaching the end means every upload succeeded and added one id. For two URIs, indexes 0
        // and 1 fill [a, b] and index 2 dispatches. Single-select mode has exactly one id here, so
        // get(0) exists.
        if (index >= uris.size()) {
            if (isMultiSelectAllowed) {
                BelsatroSettings.image().dispatchMultipleImagesPicked(requestID, imageIDs.toArray(new String[0]));
            } else {
                BelsatroSettings.image().dispatchImagePicked(requestID, imageIDs.get(0));
            }
            finish();
            return;
        }
        UploadImage request = new UploadImage(uris.get(index));
        request.setOnAfterRequestListener(success -> {
            // A successful response is not enough on its own: uploadedImageID is set only when
            // store() parsed image data. The first failure stops the chain, and the ids gathered
            // so far are never dispatched.
            if (!success || request.uploadedImageID == null) {
                w("Upload failed, request[%d] code[%d]", requestID, request.getStatusCode());
                BelsatroSettings.image().dispatchImageUploadFailed(requestID);
                finish();
                return;
            }
            imageIDs.add(request.uploadedImageID);
            // The next upload starts only from this callback, so uploads run strictly one after
            // another, in pick order.
            upload(uris, index + 1, imageIDs);
        });
        BelsatroApi.getInstance().runCommand(request);
    }

    /**
     * POST {media}/upload with the picture's bytes; the answer {image_id, ratio, is_icon} is
     * stored as the image's data.
     */
    private static class UploadImage extends JsonStoreRequest {

        /**
         * Every picture is sent as generic bytes, whatever its actual image type.
         */
        private static final MediaType IMAGE = MediaType.get("application/octet-stream");

        private final Uri uri;
        /**
         * Volatile so that a write in store() is seen by the listener in upload(), whichever
         * thread each one runs on.
         */
        private volatile String uploadedImageID;

        UploadImage(Uri uri) {
            // A random suffix gives every upload its own request name. Together with
            // shouldSkipIfAlreadyOngoing returning false, this means no upload is dropped as a
            // duplicate.
            super("UploadImage:" + UUID.randomUUID());
            this.uri = uri;
        }

        @Override
        public boolean shouldSkipIfAlreadyOngoing() {
            return false;
        }

        @NonNull
        @Override
        public Request makeRequest() {
            HttpUrl url = HttpUrl.get(BelsatroSettings.config().getMediaServer()).newBuilder()
                    .addPathSegment("upload")
                    .build();
            // The whole picture is read into memory while the request is being built.
            return requestBuilder(url).post(RequestBody.create(IMAGE, readBytes())).build();
        }

        /**
         * An unreadable picture is sent empty, which the server refuses.
         */
        private byte[] readBytes() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = BelsatroSettings.getContext().getContentResolver().openInputStream(uri)) {
                // openInputStream may return null, which also leads to an empty body.
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                }
            } catch (IOException | SecurityException e) {
                return new byte[0];
            }
            return bytes.toByteArray();
        }

        @Override
        protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
            // When no image data can be read from the answer, uploadedImageID stays null and
            // upload() treats the request as failed.
            BelsatroImageData imageData = BelsatroImageData.readSingleImage(realm, json);
            if (imageData != null) {
                realm.copyToRealmOrUpdate(imageData);
                uploadedImageID = imageData.getImage_id();
            }
        }
    }
}
