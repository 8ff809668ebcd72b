/*
 * Shows a profile edit form whose visible fields, texts, colours, article and logo link come from
 * the app's studio profile settings. It fills the inputs from the user's stored profile and writes
 * them back when the user saves. onCreateView binds the views, registers the image-pick listener
 * under request ID 6005 (removed again in onDestroyView), wires the adapters and listeners, then
 * loads the content. The content is loaded again when message 2 arrives. Saving runs a Realm
 * transaction that reads the inputs, then sends an UpdateProfile request and goes back.
 * setIsLoadingRequest locks the form from the click until the transaction fails or the request
 * finishes. studioAppProfile and profileImageId are shared between loading, saving and analytics.
 */
package com.belsatro.studio.profile.edit;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.activity.profile.user.BelsatroAgeAdapter;
import com.belsatro.sdk.activity.profile.user.BelsatroGenderAdapter;
import com.belsatro.sdk.activity.profile.user.UserViewHolder;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.StudioAppProfile;
import com.belsatro.sdk.db.realm.model.app.StudioProfilePhase;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.location.BelsatroCityData;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.analytics.BelsatroAnalytic;
import com.belsatro.sdk.service.image.PickImageListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.request.user.UpdateProfile;
import com.belsatro.sdk.util.BelsatroValues;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.location.CitySearchView;
import com.belsatro.sdk.util.view.article.BelsatroArticleView;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;
import com.belsatro.studio.android.R;
import com.belsatro.studio.profile.StudioSignUpFragment;
import com.google.firebase.auth.FirebaseAuth;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Relies on members it inherits from BelsatroContentFragment: layoutView, api, getToolbar(),
 * finish(), d(), handleMessage() and the two-argument updateContent hook.
 */
public class StudioEditProfileFragment extends BelsatroContentFragment {

    private ViewGroup profileImageViewLayout;
    private ImageButton poweredByBelsatroLogo;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private EditText nameEditText;
    private Spinner genderSpinner;
    private ImageView genderIcon;
    private CardView genderInputLayout;
    private EditText genderEditText;
    private Spinner birthYearSpinner;
    private CardView birthYearInputLayout;
    private CardView nameInputLayout;
    private CitySearchView citySearchView;
    private CardView cityInputLayout;

    private CardView logoutButtonLayout;
    private AppCompatButton logoutButton;

    private BelsatroArticleView articleView;
    private EditText emailEditText;
    private Button okButton;
    private ProgressBar okButtonLoadingSpinner;
    private Button secondaryButton;
    private View backgroundView;

    private BelsatroModifiableImageView profileImageView;
    private Button profileImageButton;
    private ProgressBar imageLoadSpinner;
    /**
     * Image ID of the picture to save. updateUserData sets it from the stored profile and
     * updateProfileImage sets it from a pick. It stays null if neither has run. On save it is
     * looked up as BelsatroImageData, and the save analytic reports "image" only when it is
     * non-empty.
     */
    private String profileImageId;

    /**
     * Assigned in updateContent and null until app data with a studio profile is found. While it
     * is null, saving returns before any work and the save analytic logs nothing. Its flags decide
     * which inputs are shown, which are written and which are reported.
     */
    private StudioAppProfile studioAppProfile;

    /**
     * Kept as fields because the save transaction and the analytic map spinner positions back to
     * items through them. updateUserData maps stored values to positions through them.
     */
    private BelsatroAgeAdapter birthYearAdapter;
    private BelsatroGenderAdapter genderAdapter;

    /**
     * Registered under request ID 6005, the same ID the profile image button requests, so picks
     * started there come back here. The spinner appears when an upload starts and hides on a pick,
     * a cancel or a failure. Multi-image results are ignored.
     */
    private final PickImageListener selectImageListener = new PickImageListener() {
        @Override
        public void onImagePicked(String path) {
            // The value received here becomes profileImageId. onSaveProfileClick() later looks it
            // up as an image ID. The upload is over, so the spinner goes.
            toggleImageLoadSpinner(false);
            updateProfileImage(path);
        }

        @Override
        public void onMultipleImagesPicked(String[] paths) {
        }

        @Override
        public void onImagePickCanceled() {
            toggleImageLoadSpinner(false);
        }

        @Override
        public void onImageUploadStarted() {
            toggleImageLoadSpinner(true);
        }

        @Override
        public void onImageUploadFailed() {
            toggleImageLoadSpinner(false);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before any view is bound. The callbacks reach imageLoadSpinner and
        // profileImageView, which are only assigned further down.
        BelsatroSettings.image().addImagePickListener(6005, selectImageListener);

        View rootView = inflater.inflate(R.layout.studio_edit_profile_fragment, container, false);
        // Hands the root view to the inherited layoutView field, so the base fragment can reach
        // the same layout.
        layoutView = rootView;

        backgroundView = rootView.findViewById(R.id.studio_profile_background_view);

        titleTextView = rootView.findViewById(R.id.studio_profile_title_text_view);

        profileImageViewLayout = rootView.findViewById(R.id.studio_profile_image_view_layout);
        profileImageView = rootView.findViewById(R.id.studio_profile_image_view);
        profileImageButton = rootView.findViewById(R.id.studio_profile_image_view_button);
        imageLoadSpinner = rootView.findViewById(R.id.studio_profile_image_load_spinner);
        descriptionTextView = rootView.findViewById(R.id.studio_profile_description_text_view);

        nameInputLayout = rootView.findViewById(R.id.studio_profile_input_name_layout);
        nameEditText = rootView.findViewById(R.id.studio_profile_input_name_edit_text);

        genderInputLayout = rootView.findViewById(R.id.studio_profile_input_gender_layout);
        genderEditText = rootView.findViewById(R.id.studio_profile_input_gender_edit_text);
        genderSpinner = rootView.findViewById(R.id.studio_profile_input_gender_spinner);
        genderIcon = rootView.findViewById(R.id.studio_profile_input_gender_icon);

        birthYearInputLayout = rootView.findViewById(R.id.studio_profile_input_age_layout);
        birthYearSpinner = rootView.findViewById(R.id.studio_profile_input_age_spinner);

        cityInputLayout = rootView.findViewById(R.id.studio_profile_input_city_layout);
        citySearchView = rootView.findViewById(R.id.studio_profile_city_picker_view);

        emailEditText = rootView.findViewById(R.id.studio_profile_input_email_edit_text);

        okButton = rootView.findViewById(R.id.studio_sign_up_ok_button);
        okButtonLoadingSpinner = rootView.findViewById(R.id.studio_profile_ok_button_loading_spinner);
        secondaryButton = rootView.findViewById(R.id.studio_profile_secondary_button);

        articleView = rootView.findViewById(R.id.studio_profile_article_view);
        poweredByBelsatroLogo = rootView.findViewById(R.id.studio_profile_powered_by_belsatro_view);

        profileImageButton.setOnClickListener(onProfileImageClick());

        ImageView nameIconView = rootView.findViewById(R.id.studio_profile_input_name_icon);
        final EditText birthYearEditText = rootView.findViewById(R.id.studio_profile_input_age_edit_text);
        ImageView birthYearIconView = rootView.findViewById(R.id.studio_profile_input_age_icon);
        ImageView cityIconView = rootView.findViewById(R.id.studio_profile_city_icon);
        CardView emailInputLayout = rootView.findViewById(R.id.studio_profile_input_email_layout);
        ImageView emailIconView = rootView.findViewById(R.id.studio_profile_input_email_icon);
        CardView okButtonCardView = rootView.findViewById(R.id.studio_profile_ok_button_card);
        CardView secondaryButtonLayout = rootView.findViewById(R.id.studio_profile_secondary_button_layout);

        logoutButtonLayout = rootView.findViewById(R.id.studio_profile_logout_button_layout);
        logoutButton = rootView.findViewById(R.id.studio_profile_logout_button);
        // Logout has no confirmation step. The click goes straight to onLogoutClick.
        logoutButton.setOnClickListener(this::onLogoutClick);


        // Name
        nameEditText.addTextChangedListener(new IconTintTextWatcher(nameIconView));

        // Article
        articleView.setThumbnails(false);
        // Nested scrolling is turned off for the article's list, so it scrolls together with the
        // form that contains it.
        articleView.setRecyclerNestedScrollingEnabled(false);

        // Gender spinner
        genderAdapter = new BelsatroGenderAdapter(getContext());
        // The gender adapter uses deselection disabled and black text for both selected and list
        // rows. The birth year adapter below differs only in allowing deselection.
        genderAdapter.setSelectedTextGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        genderAdapter.setTextColors(Color.BLACK, Color.BLACK);
        genderAdapter.setDeselectionEnabled(false);
        // Adds to the shared spinner listener only what the empty "no gender" entry needs. It runs
        // after super.onItemSelected, so its text and tint are the last ones applied for that
        // entry.
        genderSpinner.setOnItemSelectedListener(new EditProfileSpinnerSelectionListener(genderEditText, genderIcon) {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                super.onItemSelected(parent, view, position, id);
                BelsatroValues.BelsatroGender gender = genderAdapter.getItem(position);
                if (gender == BelsatroValues.BelsatroGender.NO_GENDER_SELECTED) {
                    // Hide placeholder text
                    if (view != null) {
                        // The row's view holder is read from the view tag. It is used to blank the
                        // placeholder label, so the edit text behind it shows instead.
                        UserViewHolder holder = (UserViewHolder) view.getTag();
                        if (holder != null) {
                            holder.text.setText("");
                        }
                    }
                    // Make sure the color gets reverted back to light gray when selected gender is no gender selected
                    genderEditText.setVisibility(View.VISIBLE);
                    int color = BelsatroSettings.getContext().getResources().getColor(R.color.belsatro_light_gray);
                    genderIcon.setImageTintList(ColorStateList.valueOf(color));
                }
            }
        });
        genderSpinner.setAdapter(genderAdapter);
        // Starts on the "no gender" entry so the form shows something before data loads.
        // updateUserData later selects the stored gender.
        genderSpinner.setSelection(genderAdapter.getPosition(BelsatroValues.BelsatroGender.NO_GENDER_SELECTED));

        // Birth year spinner
        birthYearAdapter = new BelsatroAgeAdapter(getContext());
        birthYearAdapter.setSelectedTextGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        birthYearAdapter.setTextColors(Color.BLACK, Color.BLACK);
        birthYearAdapter.setDeselectionEnabled(true);
        birthYearSpinner.setOnItemSelectedListener(new EditProfileSpinnerSelectionListener(birthYearEditText, birthYearIconView));
        birthYearSpinner.setAdapter(birthYearAdapter);
        // Position of null is the "no year" entry. updateUserData selects the same entry when no
        // birthday is stored.
        birthYearSpinner.setSelection(birthYearAdapter.getPosition(null));

        // City autocomplete text view
        citySearchView.getAutoCompleteText().setTextAppearance(getContext(), R.style.StudioProfileInputTextStyle);
        citySearchView.getAutoCompleteText().setHint(R.string.belsatro_city);
        citySearchView.getAutoCompleteText().addTextChangedListener(new IconTintTextWatcher(cityIconView));

        // Email edit text
        emailEditText.addTextChangedListener(new IconTintTextWatcher(emailIconView));

        // Ok button
        okButton.setOnClickListener(this::onSaveProfileClick);

        // Must run after every view above is bound, because updateContent and updateUserData write
        // into those views.
        updateToolbar();
        updateContent();
        analyticProfileOpen();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Uses the same ID and listener instance as the registration in onCreateView, so no
        // callback reaches views of a destroyed layout.
        BelsatroSettings.image().removeImagePickListener(6005, selectImageListener);
        super.onDestroyView();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Message 2 reloads the settings and the user data. Every message, including 2, still goes
        // on to the base handler.
        if (msg.what == 2) {
            updateContent();
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void updateContent(@NonNull BelsatroScreenActivity a, @NonNull Bundle arguments) {
        // App data is looked up under the app key string resource. If it or its studio profile is
        // missing, the method returns early and the layout keeps its current visibility and texts.
        String key = BelsatroSettings.getString(R.string.belsatro_app_key);
        BelsatroAppData belsatroAppData = BelsatroSDK.getBelsatroAppData(key).getData();
        if (belsatroAppData == null) {
            return;
        }

        studioAppProfile = belsatroAppData.getStudio_app_profile();
        if (studioAppProfile == null) {
            return;
        }

        // Each enable flag hides its input entirely when false. The same flags decide whether
        // onSaveProfileClick writes that field, so a hidden field keeps its stored value.
        profileImageViewLayout.setVisibility(studioAppProfile.isIs_profile_image_enabled() ? View.VISIBLE : View.GONE);
        nameInputLayout.setVisibility(studioAppProfile.isIs_name_enabled() ? View.VISIBLE : View.GONE);
        genderInputLayout.setVisibility(studioAppProfile.isIs_gender_enabled() ? View.VISIBLE : View.GONE);
        birthYearInputLayout.setVisibility(studioAppProfile.isIs_age_enabled() ? View.VISIBLE : View.GONE);
        cityInputLayout.setVisibility(studioAppProfile.isIs_city_enabled() ? View.VISIBLE : View.GONE);
        logoutButtonLayout.setVisibility(studioAppProfile.isIs_logout_enabled() ? View.VISIBLE : View.GONE);

        StudioProfilePhase profile = studioAppProfile.getProfile();
        // Without a profile phase, the visibility above is applied but styling, texts and user
        // data are skipped, so the inputs stay empty.
        if (profile == null) {
            return;
        }

        // The image button ripple uses the style's primary colour when it is non-empty, otherwise
        // gray. stylize applies its own fallback, the app's primary colour resource, to the OK
        // button.
        int fallbackColor = Color.GRAY;
        if (profile.getStyle() != null && !TextUtils.isEmpty(profile.getStyle().getPrimary_color())) {
            fallbackColor = BelsatroUtil.color().hexToColor(profile.getStyle().getPrimary_color());
        }

        BelsatroUtil.view(profileImageButton).setupRippleBackground(Color.TRANSPARENT, fallbackColor, fallbackColor, 1);

        stylize(profile.getStyle());

        titleTextView.setText(profile.getTitle());
        BelsatroUtil.text(titleTextView)
                .html(profile.getTitle())
                .makeLinksClickable();

        // The description becomes HTML with clickable links, the same as the title above. The OK
        // and secondary button labels come from fixed string resources, not from the profile.
        BelsatroUtil.text(descriptionTextView)
                .makeLinksClickable()
                .html(profile.getDescription());

        BelsatroUtil.text(okButton).html(BelsatroSettings.getString(R.string.belsatro_save_profile));
        BelsatroUtil.text(secondaryButton).html(BelsatroSettings.getString(R.string.belsatro_change_password));

        // The logo is shown whenever the flag is set. It is only clickable when a link is given,
        // which opens the web URL in a browser. With no link, any earlier listener is cleared.
        if (profile.getIs_powered_by_belsatro()) {
            if (!TextUtils.isEmpty(profile.getPowered_by_belsatro_link())) {
                View.OnClickListener poweredByBelsatroLinkClick = new OnBelsatroContentClick()
                        .setTarget("web")
                        .setWebUrl(profile.getPowered_by_belsatro_link())
                        .setOpenInBrowser(true);
                poweredByBelsatroLogo.setOnClickListener(poweredByBelsatroLinkClick);
            } else {
                poweredByBelsatroLogo.setOnClickListener(null);
            }
            poweredByBelsatroLogo.setVisibility(View.VISIBLE);
        } else {
            poweredByBelsatroLogo.setVisibility(View.GONE);
        }

        articleView.update(profile.getArticle());

        // The style's text colour is applied only to the email input here, and defaults to black
        // when the style or its value is missing or empty.
        BelsatroStyle style = profile.getStyle();
        int textColor = Color.BLACK;
        if (style != null && !TextUtils.isEmpty(style.getText_color())) {
            textColor = BelsatroUtil.color().hexToColor(style.getText_color());
        }

        emailEditText.setTextColor(textColor);

        // Runs last, after visibility and styling, so the stored values fill views that are
        // already configured.
        updateUserData();
    }

    /**
     * The request ID 6005 matches the listener registration, so results of this click reach
     * selectImageListener. Empty results are allowed.
     */
    private View.OnClickListener onProfileImageClick() {
        return new OnBelsatroContentClick()
                .setImageRequestID(6005)
                .setEmptyAllowed(true);
    }

    private void onLogoutClick(View v) {
        // Logs out. In a screen's frame the sign-up fragment around this one shows its sign-in
        // form and the screen stays; a profile screen of its own is reopened through its internal
        // URL and this one closed.
        BelsatroSettings.user().logout();
        FirebaseAuth.getInstance().signOut();

        d("Logout");

        Fragment parent = getParentFragment();
        Bundle parentArguments = parent != null ? parent.getArguments() : null;
        // The sign-in fallback needs both conditions: the parent must be the sign-up fragment and
        // its arguments must carry the flag as true. Otherwise the profile URL is opened and this
        // screen finishes.
        if (parent instanceof StudioSignUpFragment && parentArguments != null
                && parentArguments.getBoolean("intent_in_screen_frgament", false)) {
            ((StudioSignUpFragment) parent).showSignIn();
            return;
        }

        new OnBelsatroContentClick()
                .setInternalUrl("belsatro://studio/profile")
                .openContent();

        finish();
    }

    private void onSaveProfileClick(View v) {
        // Checked again inside the transaction. Here it also keeps the form from being locked when
        // no settings were loaded.
        if (studioAppProfile == null) {
            return;
        }

        // Locks the form for the whole save. onError unlocks it, or postProfileUpdate's request
        // listener does after the server call returns.
        setIsLoadingRequest(true);

        // The lambda reads the EditText, Spinner and city view state directly while writing Realm.
        // The chain is started with runOnUiThread().
        BelsatroRealmHelper.transaction(realm -> {

            if (studioAppProfile == null) {
                return;
            }

            BelsatroMyProfile myProfile = BelsatroMyProfile.getMyProfile(realm, BelsatroSettings.user().getMyUserID());

            // Without a stored profile for the current user ID, the lambda ends without writing
            // anything.
            if (myProfile == null) {
                return;
            }

            // The email is written on every save, even when empty, because no enable flag guards
            // it.
            myProfile.setEmail(emailEditText.getText().toString());

            if (studioAppProfile.isIs_profile_image_enabled()) {
                // The image is set to whatever the lookup returns for the current profileImageId,
                // so the stored image follows the latest pick or loaded ID.
                BelsatroImageData image = BelsatroImageData.getImage(realm, profileImageId);
                myProfile.setImage(image);
            }

            if (studioAppProfile.isIs_name_enabled()) {
                myProfile.setFullName(nameEditText.getText().toString());
            }

            if (studioAppProfile.isIs_gender_enabled()) {
                int position = genderSpinner.getSelectedItemPosition();

                // getSelectedItemPosition returns AdapterView.INVALID_POSITION (-1) when nothing
                // is selected. In that case the bounds check skips the write and the stored gender
                // is kept.
                if (position >= 0 && position < genderAdapter.getCount()) {
                    BelsatroValues.BelsatroGender selectedItem = genderAdapter.getItem(position);
                    // A null item is saved as the "no gender" value, so the stored field always
                    // gets one of the enum's values.
                    String genderString = selectedItem != null ? selectedItem.value : BelsatroValues.BelsatroGender.NO_GENDER_SELECTED.value;
                    myProfile.setGender(genderString);
                }
            }

            if (studioAppProfile.isIs_age_enabled()) {
                int position = birthYearSpinner.getSelectedItemPosition();

                if (position >= 0 && position < birthYearAdapter.getCount()) {
                    Integer selectedItem = birthYearAdapter.getItem(position);
                    Date date = null;
                    if (selectedItem != null) {
                        // Calendar.getInstance() starts at the current moment and only the year is
                        // replaced. Picking 1990 therefore stores today's month, day and time in
                        // 1990. A null item, the "no year" entry, clears the birthday.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, selectedItem);
                        date = cal.getTime();
                    }
                    myProfile.setBirthDay(date);
                }
            }

            if (studioAppProfile.isIs_city_enabled()) {
                BelsatroCityData cityData = citySearchView.getSelectedCity();
                if (cityData != null) {
                    // Update and fetch cityData
                    cityData = realm.copyToRealmOrUpdate(cityData);
                    myProfile.setCityData(cityData);
                } else {
                    // With typed text but no picked city, the field shows an error, yet the save
                    // goes on and the stored city is cleared anyway.
                    if (!TextUtils.isEmpty(citySearchView.getAutoCompleteText().getText().toString())) {
                        citySearchView.getAutoCompleteText().setError(BelsatroSettings.getString(R.string.belsatro_generic_error));
                    }
                    // Remove cityData
                    myProfile.setCityData(null);
                }
            }

            // Upserts the profile, which is already managed from getMyProfile. The edits above are
            // committed with the transaction.
            realm.copyToRealmOrUpdate(myProfile);

        })
                .onSuccess(() -> {
                    // Order on success: send the update request, log which fields were filled,
                    // then hide the keyboard and leave. The loading state is cleared later by the
                    // request listener.
                    postProfileUpdate();

                    analyticProfileSave();

                    ComponentActivity activity = getActivity();
                    if (activity != null) {
                        BelsatroUtil.text().hideKeyboard(okButton);
                        activity.onBackPressed();
                    }
                })
                .onError(e -> {
                    // On a failed transaction the form is only unlocked. No request is sent and
                    // the screen stays open.
                    setIsLoadingRequest(false);
                })
                .runOnUiThread();
    }

    private void postProfileUpdate() {

        OkCommand update = new UpdateProfile();
        // Unlocks the form whether or not the request succeeded. By then onSuccess has usually
        // already called onBackPressed.
        update.setOnAfterRequestListener(success -> {
            setIsLoadingRequest(false);
        });
        api.runCommand(update);
    }

    private void toggleImageLoadSpinner(boolean visibility) {
        imageLoadSpinner.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables or disables the main inputs together. The city input and logout button are left as
     * they are.
     */
    private void setIsLoadingRequest(boolean isLoading) {
        profileImageButton.setEnabled(!isLoading);
        nameEditText.setEnabled(!isLoading);
        genderSpinner.setEnabled(!isLoading);
        birthYearSpinner.setEnabled(!isLoading);
        emailEditText.setEnabled(!isLoading);
        okButton.setEnabled(!isLoading);
        secondaryButton.setEnabled(!isLoading);

        if (isLoading) {
            CharSequence text = okButton.getText();
            // The OK label is cached in a view tag and blanked, so only the loading spinner shows
            // on the button. An empty label is not cached, so an earlier cached label stays for
            // the restore.
            if (!TextUtils.isEmpty(text)) {
                okButton.setTag(R.id.studio_profile_cached_text, text.toString());
            }
            okButton.setText("");
        } else {
            // The label is restored only when something was cached, otherwise the button keeps its
            // current text.
            Object okButtonTag = okButton.getTag(R.id.studio_profile_cached_text);
            if (okButtonTag != null) {
                okButton.setText(okButtonTag.toString());
            }
        }

        okButtonLoadingSpinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * The picked value is stored as profileImageId and shown at once through the image chooser.
     * The placeholder drawable is used when no image resolves for it.
     */
    private void updateProfileImage(String imageId) {
        this.profileImageId = imageId;
        BelsatroUtil.image()
                .getImageChooserForId(imageId)
                .setDefaultResource(R.drawable.ic_edit_profile_placeholder)
                .to(profileImageView);
    }

    /**
     * Fills the form from the stored profile of the current user ID, read through Realm on the UI
     * thread. Without a stored profile, every input keeps its current content.
     */
    private void updateUserData() {
        BelsatroRealmHelper.read(realm -> {

            BelsatroMyProfile myProfile = BelsatroMyProfile.getMyProfile(realm, BelsatroSettings.user().getMyUserID());
            if (myProfile == null) {
                return;
            }

            BelsatroImageData image = myProfile.getImage();
            // profileImageId changes only when the profile has an image, so an earlier pick
            // survives a reload. The chooser is still called and falls back to the placeholder.
            if (image != null) {
                profileImageId = image.getImage_id();
            }
            BelsatroUtil.image()
                    .getImageChooserForId(profileImageId)
                    .setDefaultResource(R.drawable.ic_edit_profile_placeholder)
                    .to(profileImageView);

            nameEditText.setText(myProfile.getFullName());

            // The stored gender string is mapped to the enum and then to its spinner position.
            BelsatroValues.BelsatroGender gender = BelsatroValues.BelsatroGender.getGender(myProfile.getGender());
            genderSpinner.setSelection(genderAdapter.getPosition(gender));

            Date birthDay = myProfile.getBirthDay();
            // Only the year of the stored birthday is used to pick the spinner entry. No birthday
            // selects the "no year" entry.
            if (birthDay != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(birthDay);
                int birthYear = cal.get(Calendar.YEAR);
                birthYearSpinner.setSelection(birthYearAdapter.getPosition(birthYear));
            } else {
                birthYearSpinner.setSelection(birthYearAdapter.getPosition(null));
            }

            BelsatroCityData cityData = myProfile.getCityData();
            // A missing stored city leaves the city view as it was rather than clearing it.
            if (cityData != null) {
                citySearchView.setSelectedCity(cityData);
            }

            // The email input is enabled here, even if it was disabled by an earlier loading
            // state.
            emailEditText.setEnabled(true);
            emailEditText.setText(myProfile.getEmail());
        })
                .runOnUiThread();
    }

    // region Analytics

    private void analyticProfileOpen() {
        BelsatroAnalytic
                .event("profile")
                .setAction("open")
                .log();
    }

    /**
     * Reports which enabled fields hold a value after saving. For example, with only name and city
     * enabled and filled, the fields value is "[name,city]". Gender and birth year count for any
     * non-null adapter item at the spinner's current position.
     */
    private void analyticProfileSave() {
        if (studioAppProfile == null) {
            return;
        }

        List<String> data = new ArrayList<>();

        if (studioAppProfile.isIs_profile_image_enabled()) {
            if (!TextUtils.isEmpty(profileImageId)) {
                data.add("image");
            }
        }

        if (studioAppProfile.isIs_name_enabled()) {
            if (!TextUtils.isEmpty(nameEditText.getText())) {
                data.add("name");
            }
        }

        BelsatroValues.BelsatroGender gender = genderAdapter.getItem(genderSpinner.getSelectedItemPosition());
        if (studioAppProfile.isIs_gender_enabled()) {
            if (gender != null) {
                data.add("gender");
            }
        }

        Integer age = birthYearAdapter.getItem(birthYearSpinner.getSelectedItemPosition());
        if (studioAppProfile.isIs_age_enabled()) {
            if (age != null) {
                data.add("birthyear");
            }
        }

        BelsatroCityData cityData = citySearchView.getSelectedCity();
        if (studioAppProfile.isIs_city_enabled()) {
            if (cityData != null) {
                data.add("city");
            }
        }

        // The field names are joined with commas and wrapped in brackets, so an empty list is
        // logged as "[]".
        BelsatroAnalytic.event("profile")
                .setAction("edit")
                .addData("fields", String.format("[%s]", TextUtils.join(",", data)))
                .log();
    }

    // endregion Analytics

    private void updateToolbar() {
        getToolbar();
    }


    /**
     * Defaults are a white background, the app's primary colour resource and a transparent
     * secondary colour. Each is replaced by the style's hex value when that value is non-null. The
     * OK button text uses the contrast colour of the primary, and the spinner colour is derived
     * from the background.
     */
    private void stylize(@Nullable BelsatroStyle style) {
        int background = Color.WHITE;
        int primary = ContextCompat.getColor(BelsatroSettings.getContext(), R.color.belsatro_primary);
        int secondary = Color.TRANSPARENT;
        if (style != null) {
            if (style.getBackground_color() != null) {
                background = BelsatroUtil.color().hexToColor(style.getBackground_color());
            }
            if (style.getPrimary_color() != null) {
                primary = BelsatroUtil.color().hexToColor(style.getPrimary_color());
            }
            if (style.getSecondary_color() != null) {
                secondary = BelsatroUtil.color().hexToColor(style.getSecondary_color());
            }
        }

        if (backgroundView != null) {
            backgroundView.setBackgroundColor(background);
        }

        if (okButton != null) {
            okButton.setTextColor(BelsatroUtil.color().getContrastColor(primary));
            BelsatroUtil.view(okButton).setupRippleBackground(primary,
                    BelsatroUtil.color().getContrastColor(primary),
                    Color.BLACK);
        }

        if (okButtonLoadingSpinner != null) {
            BelsatroUtil.color().setupSpinnerColor(okButtonLoadingSpinner, background);
        }

        if (secondaryButton != null) {
            // The secondary button ripple uses the secondary colour as its base and the primary
            // colour for its other two colours.
            BelsatroUtil.view(secondaryButton).setupRippleBackground(secondary, primary, primary);
        }

    }

}
