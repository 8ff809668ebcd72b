/*
 * Screen for composing and publishing a SUP post built on an article. onCreateView shows the
 * loading phase and starts checkSupData, which reads the SUP named by the "intent_sup_key"
 * argument from Realm and fetches it from the server once if it is not stored. Once the SUP is
 * found, the article JSON is fetched and stored in the SUPHelper, and the screen switches to
 * content. The user adds text, picked images (request id 7005) or a video link checked after a 400
 * ms pause. The first OK pushes a preview that shares the same SUPHelper, the second OK posts the
 * JSON, and back from the preview returns to editing.
 */
package com.belsatro.sdk.activity.sup;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.activity.video.BelsatroVideoView;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.BelsatroVideoData;
import com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.BelsatroEventService;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.image.PickImageListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.article.FetchSingleArticleJSON;
import com.belsatro.sdk.service.web.request.feed.FetchSingleFeedPage;
import com.belsatro.sdk.service.web.request.sup.FetchSUPData;
import com.belsatro.sdk.service.web.request.sup.PostSUP;
import com.belsatro.sdk.service.web.request.video.BelsatroVideoUrlCheckRequest;
import com.belsatro.sdk.util.OnBackListener;
import com.belsatro.sdk.util.adapter.PaddingItemDecoration;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

import java.util.ArrayList;
import java.util.List;

public class BelsatroSUPFragment extends BelsatroContentFragment implements OnBackListener {

    // ui related
    private BelsatroModifiableImageView profileImage;
    private TextView profileNameText;
    private View editProfileView;
    private RecyclerView imagesRecycler;
    private SUPImageAdapter imageAdapter;
    private View addImageButton;
    private View videoButtonLayout;
    private View imageButtonLayout;
    private View textButtonLayout;
    private BelsatroVideoView videoView;
    private EditText videoLinkEditText;
    private View videoLayout;
    private View imageLayout;
    private EditText postEditText;

    // data related
    private BelsatroSUPData supData;
    /**
     * Kept as a field so afterArticleFetch can read this request's JSON response once its listener
     * reports success.
     */
    private FetchSingleArticleJSON articleRequest;
    /**
     * Latest text of the video link field, read by the delayed checkUrl task; request callbacks
     * compare against it to drop results for older text.
     */
    private String videoUrl;
    /**
     * Shared with the preview fragment, which renders from this same instance; it holds the
     * article JSON, text, images and video link that are posted.
     */
    private final SUPHelper supHelper;
    /**
     * Non-null only between showPreview and showEdit, and decides what OK and back do.
     */
    private BelsatroSUPPreviewFragment previewFragment;
    /**
     * Blocks repeated OK presses while a PostSUP request is running; cleared only on failure,
     * because success closes the screen.
     */
    private boolean isPublishing;
    /**
     * Limits the server fetch to one attempt, so a SUP the server does not return ends in finish()
     * instead of a fetch loop.
     */
    private boolean isSupFetched;

    // =================================================================================================================
    // CONSTRUCTOR
    // =================================================================================================================

    public BelsatroSUPFragment() {
        supHelper = new SUPHelper();
        isPublishing = false;
    }

    // =================================================================================================================
    // CLASS METHODS
    // =================================================================================================================

    private void checkSupData() {
        // Without arguments there is no SUP key to load, so the screen closes.
        final Bundle arguments = getArguments();
        if (arguments == null) {
            finish();
            return;
        }

        final String supKey = arguments.getString("intent_sup_key");

        // The lookup runs as an async Realm transaction; copyFromRealm gives a detached copy, so
        // supData stays usable after the transaction's realm closes.
        BelsatroRealmHelper.read(realm -> {
            BelsatroSUPData data = BelsatroSUPData.getSup(realm, supKey);
            if (data == null) return;
            supData = realm.copyFromRealm(data);
        }).onAfterTransaction(success -> {
            // A SUP that is not stored yet is fetched once from the server, then read again.
            if (success && supData == null && !isSupFetched) {
                isSupFetched = true;
                // The listener re-runs checkSupData whatever the fetch result; with isSupFetched
                // now true, a second miss falls through to finish().
                new FetchSUPData(supKey).setOnAfterRequestListener(fetched -> checkSupData()).runRequest();
                return;
            }
            // Covers a failed read and a SUP that is still missing after the single server fetch.
            if (!success || supData == null) {
                finish(); // sup data was not found
                return;
            }
            fetchSUPArticle();
        }).runTransactionAsync();
    }

    /**
     * On success, stores the article JSON and leaves the loading phase, then calls updateContent,
     * which needs both supData and that JSON. A failed or missing request closes the screen.
     */
    private void afterArticleFetch(boolean success) {
        if (success && articleRequest != null) {
            supHelper.setArticleJson(articleRequest.getJsonResponse());
            startContentPhase();
            updateContent();
        } else {
            finish();
        }
    }

    /**
     * Called only from checkSupData after supData is set; the null check makes any other call a
     * no-op.
     */
    private void fetchSUPArticle() {
        if (supData == null) return;
        final String articleKey = supData.getArticleKey();
        this.articleRequest = new FetchSingleArticleJSON(articleKey);
        articleRequest.setOnAfterRequestListener(this::afterArticleFetch);
        articleRequest.runRequest();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the back press leave the screen normally; with a preview open it is
        // consumed and editing is restored instead.
        if (previewFragment == null) {
            return false;
        } else {
            // edit
            showEdit();
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading phase stays visible until afterArticleFetch succeeds, since checkSupData
        // only starts async work and returns at once.
        this.layoutView = inflater.inflate(R.layout.belsatro_sup_fragment, container, false);
        startLoadingPhase();

        this.checkSupData();
        profileImage = (BelsatroModifiableImageView) findViewById(R.id.belsatro_sup_fragment_profile_image);
        imagesRecycler = (RecyclerView) findViewById(R.id.belsatro_sup_create_image_recycler);
        profileNameText = (TextView) findViewById(R.id.belsatro_sup_fragment_profile_name);
        editProfileView = findViewById(R.id.belsatro_sup_fragment_edit_profile_layout);
        // Tapping the profile area opens the internal profile URL; onResume refreshes the shown
        // name and image on return.
        editProfileView.setOnClickListener(new OnBelsatroContentClick().setInternalUrl("belsatro://studio/profile"));

        addImageButton = findViewById(R.id.belsatro_sup_fragment_add_image_button);
        // Request id 7005 must match the id used in onResume and onDestroy to register the pick
        // listener; with multi-select, results arrive through onMultipleImagesPicked.
        addImageButton.setOnClickListener(new OnBelsatroContentClick()
                .setImageRequestID(7005)
                .setMultiSelectAllowed(true));

        textButtonLayout = findViewById(R.id.belsatro_sup_fragment_tab_text);
        imageButtonLayout = findViewById(R.id.belsatro_sup_fragment_tab_image);
        videoButtonLayout = findViewById(R.id.belsatro_sup_fragment_tab_video);

        editTabButton(textButtonLayout, R.string.belsatro_sup_tab_text, R.drawable.belsatro_ic_chat);
        editTabButton(imageButtonLayout, R.string.belsatro_sup_tab_image, R.drawable.belsatro_ic_camera);
        editTabButton(videoButtonLayout, R.string.belsatro_sup_tab_video, R.drawable.belsatro_ic_video_play);

        textButtonLayout.setOnClickListener(this::onTabClick);
        imageButtonLayout.setOnClickListener(this::onTabClick);
        videoButtonLayout.setOnClickListener(this::onTabClick);

        videoLinkEditText = (EditText) findViewById(R.id.belsatro_sup_fragment_video_link_edit_text);
        // Each edit restarts the delayed video check, so typing does not send a request per
        // keystroke.
        videoLinkEditText.addTextChangedListener(videoLinkChangeTextWatcher);
        videoView = layoutView.findViewById(R.id.belsatro_sup_fragment_video_view);
        videoLayout = findViewById(R.id.belsatro_sup_fragment_video_layout);
        imageLayout = findViewById(R.id.belsatro_sup_fragment_image_layout);
        postEditText = (EditText) findViewById(R.id.belsatro_sup_fragment_edit_text);
        // The image tab is selected first, showing the image layout and hiding the video layout.
        onTabClick(imageButtonLayout);
        return layoutView;
    }

    @Override
    protected void updateContent(@NonNull BelsatroScreenActivity activity,@Nullable Bundle savedInstances) {
        // This can be called before the async loads finish, so it returns until both the SUP and
        // the article JSON are present.
        if (supData == null || supHelper.getArticleJson() == null) {
            return; // WE DONT HAVE DATA YET!
        }

        // The adapter is built once; running this block again would stack another
        // PaddingItemDecoration on the recycler.
        if (imageAdapter == null) {
            imageAdapter = new SUPImageAdapter(activity);
            imageAdapter.setEdit(true);
            imagesRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            imagesRecycler.setAdapter(imageAdapter);
            imagesRecycler.addItemDecoration(new PaddingItemDecoration(getResources().getDimension(R.dimen.margin_one), imageAdapter.getColumnCount(), 2));
        }

        setBackAfterOk(false);
        setHasDoneButton(true);
        // The done button starts as the preview step, matching onOkClick when no preview is shown.
        setDoneButtonText(BelsatroSettings.getString(R.string.belsatro_sup_preview));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume under the same request id 7005.
        BelsatroSettings.image().removeImagePickListener(7005, this.selectImageListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onOkClick() {
        // Ignores OK while a publish request is running.
        if (isPublishing) {
            return;
        }

        if (previewFragment == null) {
            showPreview();
            BelsatroUtil.text().hideKeyboard(postEditText);
        } else {
            // The key is removed in place from the helper's JSON object, so a retry after failure
            // sends the same object without it.
            supHelper.getArticleJson().remove("article_key");

            d("PostSUP: \n%s",supHelper.getArticleJson());
            startLoadingPhase();
            isPublishing = true;
            // On failure isPublishing is cleared and the preview stays open so the user can press
            // OK again. After a publish the SUP's feed page is fetched again and event 52 tells
            // the feeds showing it, then the screen closes.
            new PostSUP(supData.getKey(), supHelper.getArticleJson()).setOnAfterRequestListener(success -> {
                startContentPhase();
                if (success) {
                    new FetchSingleFeedPage(supData.getPageKey(), null).setOnAfterRequestListener(fetched -> {
                        Message msg = new Message();
                        msg.what = 52;
                        msg.obj = supData.getPageKey();
                        BelsatroEventService.getInstance().dispatchEvent(msg);
                        finish();
                    }).runRequest();
                } else {
                    isPublishing = false;
                    Toast.makeText(getContext(),
                            BelsatroSettings.getString(R.string.belsatro_generic_error),
                            Toast.LENGTH_SHORT).show();
                }

            }).runRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the pick listener is in place before results arrive and the
        // profile reflects edits made on the profile screen.
        BelsatroSettings.image().addImagePickListener(7005, this.selectImageListener);
        updateProfile();
    }

    // =================================================================================================================
    // INTERNAL METHODS
    // =================================================================================================================

    private void addImage(String url) {
        // A picked key is resolved to image data through the SDK and appended, so repeated picks
        // add more thumbnails rather than replacing them.
        BelsatroImageData data = BelsatroSDK.getImage(url).getData();
        this.imageAdapter.add(data);
        this.imageAdapter.notifyDataSetChanged();
    }

    /**
     * A single Runnable instance is needed so cancelDelayedUiTask can remove the pending run
     * before a new one is scheduled.
     */
    private final Runnable checkUrl = () -> {
        d("checkUrl: %s", videoUrl);
        checkVideoUrl(videoUrl);
    };

    /**
     * Check if the url is recognized as a video url and update the video view with the result.
     */
    private void checkVideoUrl(String videoUrl) {
        // Text that is not recognised as a video link clears the video at once without a request;
        // otherwise the server check decides.
        if (BelsatroUtil.link().isVideoUrl(videoUrl)) {
            new BelsatroVideoUrlCheckRequest(videoUrl).setOnAfterRequestListener(success -> {
                d("isVideoUrl: %s", success);
                // A result for a link that is no longer the current text is ignored.
                if (!TextUtils.equals(videoUrl, this.videoUrl)) return;
                if (success) {
                    setVideoUrl(videoUrl);
                } else {
                    clearVideo();
                }
            }).runRequest();
        } else {
            clearVideo();
        }
    }

    /**
     * Also clears the loading state set by the text watcher, so an invalid link does not leave a
     * spinner running.
     */
    private void clearVideo() {
        supHelper.setVideoUrl(null);
        videoView.setLoading(false);
        videoView.setVideoData(null);
    }

    private void setVideoUrl(String videoUrl) {
        supHelper.setVideoUrl(videoUrl);
        // The preview is built from a new BelsatroVideoData that carries only the external link.
        BelsatroVideoData videoData = new BelsatroVideoData();
        videoData.setExternal_link(videoUrl);
        videoView.setLoading(false);
        videoView.setVideoData(videoData);
    }

    private final TextWatcher videoLinkChangeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each keystroke cancels the pending check and schedules a new one, so typing a link
            // in quick bursts runs checkVideoUrl once, 400 ms after the last change.
            videoUrl = s.toString();
            videoView.setLoading(true);
            BelsatroWorkService.cancelDelayedUiTask(checkUrl);
            BelsatroWorkService.runOnUiThreadDelayed(checkUrl, 400);
        }
    };

    /**
     * Return edit mode to fragment
     */
    private void showEdit() {
        if (previewFragment == null) return;
        // popBackStack undoes the addOnTop done in showPreview, and clearing the field makes the
        // next OK open the preview again.
        popBackStack();
        previewFragment = null;
        setDoneButtonText(BelsatroSettings.getString(R.string.belsatro_sup_preview));
    }

    /**
     * Show the preview fragment
     */
    private void showPreview() {
        if (previewFragment != null) return;
        // Copies the current text and images into the helper before the preview reads it; the
        // video link is already kept up to date by setVideoUrl and clearVideo.
        updateHelperData();
        previewFragment = new BelsatroSUPPreviewFragment();
        previewFragment.setSupHelper(supHelper);
        addOnTop(previewFragment, true);
        setDoneButtonText(BelsatroSettings.getString(R.string.belsatro_sup_publish));
    }

    private void updateHelperData() {
        supHelper.setText(this.postEditText.getText().toString());
        List<BelsatroImageData> imageDataList = new ArrayList<>();
        // Only the first getRealItemCount adapter items are copied into the post.
        for (int i = 0; i < imageAdapter.getRealItemCount(); i++) {
            imageDataList.add(imageAdapter.getItem(i));
        }
        supHelper.setImages(imageDataList);
    }

    private void updateProfile() {
        BelsatroMyProfile myProfile = BelsatroSDK.getMyProfile().getData();
        if (myProfile == null) return;
        myProfile.getImageChooser().to(profileImage);
        profileNameText.setText(myProfile.getFullName());
    }

    private void onTabClick(View view) {
        // The enabled states change after 300 ms while the layouts switch at once; the clicked tab
        // ends up disabled and the other two enabled.
        BelsatroWorkService.runOnUiThreadDelayed(() -> {
            textButtonLayout.setEnabled(true);
            videoButtonLayout.setEnabled(true);
            imageButtonLayout.setEnabled(true);
            view.setEnabled(false);
        }, 300);

        int id = view.getId();
        if (id == R.id.belsatro_sup_fragment_tab_image) {
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else if (id == R.id.belsatro_sup_fragment_tab_video) {
            videoLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
        } else if (id == R.id.belsatro_sup_fragment_tab_text) {
            // The text tab hides both media layouts.
            imageLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
    }

    private void editTabButton(View tabLayout, int stringId, int iconId) {
        // Every tab layout uses the same child ids, so lookups are made inside the given tab
        // rather than the whole fragment.
        TextView tabText = tabLayout.findViewById(R.id.belsatro_sup_tab_text);
        ImageView tabImage = tabLayout.findViewById(R.id.belsatro_sup_tab_image);
        tabText.setText(stringId);
        tabImage.setImageResource(iconId);
    }

    // =================================================================================================================
    // INNER CLASSES
    // =================================================================================================================

    private final PickImageListener selectImageListener = new PickImageListener() {
        @Override
        public void onImagePicked(String key) {
            addImage(key);
        }

        @Override
        public void onImagePickCanceled() {

        }

        @Override
        public void onMultipleImagesPicked(String[] keys) {
            for (String key : keys) {
                addImage(key);
            }
        }

        @Override
        public void onImageUploadStarted() {

        }

        @Override
        public void onImageUploadFailed() {

        }
    };
}
