/*
 * Binds the views once in onCreateView and then lets updateContent choose among three states: an
 * error when the app has no studio profile, the embedded edit profile when an account is logged
 * in, or the form. The phase field is the state that getPhase, getSubmitText, showForm and the
 * bottom-text toggle all read, so changing it and calling showForm redraws titles, texts, colours
 * and the button label together. A submit locks the inputs through setIsLoadingRequest until one
 * of the provider callbacks unlocks them. Those callbacks check layoutView first, because
 * onDestroyView nulls it when the views are gone.
 */
package com.belsatro.studio.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.StudioAppProfile;
import com.belsatro.sdk.db.realm.model.app.StudioProfilePhase;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.BelsatroProviderRegisterListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.ProviderError;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.article.BelsatroArticleView;
import com.belsatro.studio.android.R;
import com.belsatro.studio.profile.edit.IconTintTextWatcher;
import com.belsatro.studio.profile.edit.StudioEditProfileFragment;

/**
 * The studio profile screen. A user without an account (logged out, or only anonymous) gets the
 * sign-in or registration form of the studio app profile: the login and register phases give its
 * title, description, style, article, bottom text and powered-by logo, and the bottom text
 * switches between the two. E-mail and password go to the provider through
 * BelsatroSDK.loginProviderEmail; a refusal shows the server's message. Once logged in with an
 * account, the screen holds StudioEditProfileFragment.
 */
public class StudioSignUpFragment extends BelsatroContentFragment {

    /**
     * Given to setLogTag so that the d and w log calls below carry this name.
     */
    private static final String TAG = "StudioSignUpFragment";

    /**
     * The two values phase can take; each selects the matching StudioProfilePhase and submit
     * label.
     */
    private static final String PHASE_LOGIN = "login";
    private static final String PHASE_REGISTER = "register";

    private View backgroundView;
    private View formLayout;
    private View editProfileContainer;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private EditText emailEditText;
    private EditText passwordEditText;
    private TextView errorTextView;
    private Button submitButton;
    private ProgressBar submitLoadingSpinner;
    private TextView bottomTextView;
    private BelsatroArticleView articleView;
    private ImageButton poweredByBelsatroLogo;

    /**
     * Read again on every updateContent; while it is null, getPhase returns null and bottom-text
     * clicks do nothing.
     */
    private StudioAppProfile studioAppProfile;
    /**
     * Null until the first updateContent chooses it, then kept, so a phase the user switched to
     * survives later refreshes and showSignIn.
     */
    private String phase;
    /**
     * While true, further submits and phase switches are ignored, so only one login request runs
     * at a time.
     */
    private boolean isLoadingRequest = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLogTag(TAG);
        layoutView = inflater.inflate(R.layout.studio_sign_up_fragment, container, false);

        backgroundView = layoutView.findViewById(R.id.studio_sign_up_background_view);
        formLayout = layoutView.findViewById(R.id.studio_sign_up_form_layout);
        editProfileContainer = layoutView.findViewById(R.id.studio_sign_up_edit_profile_container);
        titleTextView = layoutView.findViewById(R.id.studio_sign_up_title_text_view);
        descriptionTextView = layoutView.findViewById(R.id.studio_sign_up_description_text_view);
        emailEditText = layoutView.findViewById(R.id.studio_sign_up_input_email_edit_text);
        passwordEditText = layoutView.findViewById(R.id.studio_sign_up_input_password_edit_text);
        errorTextView = layoutView.findViewById(R.id.studio_sign_up_error_text_view);
        submitButton = layoutView.findViewById(R.id.studio_sign_up_submit_button);
        submitLoadingSpinner = layoutView.findViewById(R.id.studio_sign_up_submit_button_loading_spinner);
        bottomTextView = layoutView.findViewById(R.id.studio_sign_up_bottom_text_view);
        articleView = layoutView.findViewById(R.id.studio_sign_up_article_view);
        poweredByBelsatroLogo = layoutView.findViewById(R.id.studio_sign_up_powered_by_belsatro_view);

        ImageView emailIconView = layoutView.findViewById(R.id.studio_sign_up_input_email_icon);
        ImageView passwordIconView = layoutView.findViewById(R.id.studio_sign_up_input_password_icon);
        // Each watcher tints its icon only on later edits, so the icon keeps its layout tint until
        // the user types.
        emailEditText.addTextChangedListener(new IconTintTextWatcher(emailIconView));
        passwordEditText.addTextChangedListener(new IconTintTextWatcher(passwordIconView));

        articleView.setThumbnails(false);
        articleView.setRecyclerNestedScrollingEnabled(false);

        submitButton.setOnClickListener(this::onSubmitClick);
        bottomTextView.setOnClickListener(this::onBottomTextClick);

        // Must come after all findViewById calls, because updateContent goes on to showForm or
        // showError, which touch these fields.
        updateContent();
        return layoutView;
    }

    @Override
    protected void updateContent(@NonNull BelsatroScreenActivity activity, @NonNull Bundle extras) {
        String key = BelsatroSettings.getString(R.string.belsatro_app_key);
        // getData() may be null, for example when no app data is stored for this key; that case
        // falls into the missing-profile branch.
        BelsatroAppData appData = BelsatroSDK.getBelsatroAppData(key).getData();
        studioAppProfile = appData != null ? appData.getStudio_app_profile() : null;
        if (studioAppProfile == null) {
            w("No studio app profile for app[%s]", key);
            // Only the error view changes here; the form keeps its inflated defaults.
            showError(BelsatroSettings.getString(R.string.belsatro_generic_error));
            return;
        }

        // Checked before the form is set up, so a logged-in account never sees the sign-in form.
        if (hasAccount()) {
            showEditProfile();
            return;
        }

        // Register is chosen only when initial_form is "register" and a register phase exists. For
        // example, initial_form "register" with getRegister() null falls back to login, as does
        // any other initial_form value.
        if (phase == null) {
            phase = PHASE_REGISTER.equals(studioAppProfile.getInitial_form()) && studioAppProfile.getRegister() != null
                    ? PHASE_REGISTER : PHASE_LOGIN;
        }
        showForm();
    }

    /**
     * Logged in, and the stored profile has an e-mail: an account, not only the anonymous user.
     */
    private boolean hasAccount() {
        if (!BelsatroSDK.isLoggedIn()) {
            return false;
        }
        // The e-mail comes from the stored profile in Realm; a missing profile yields null, which
        // counts as no account.
        String email = BelsatroRealmHelper.<String>read(realm -> {
            BelsatroMyProfile myProfile = BelsatroSettings.user().getMyProfile(realm);
            return myProfile != null ? myProfile.getEmail() : null;
        }).getData();
        return !TextUtils.isEmpty(email);
    }

    @Nullable
    private StudioProfilePhase getPhase() {
        if (studioAppProfile == null) {
            return null;
        }
        // Any phase other than "register", null included, reads the login phase, which may itself
        // be null.
        return PHASE_REGISTER.equals(phase) ? studioAppProfile.getRegister() : studioAppProfile.getLogin();
    }

    private int getSubmitText() {
        return PHASE_REGISTER.equals(phase) ? R.string.belsatro_register : R.string.belsatro_sign_in;
    }

    private void showForm() {
        formLayout.setVisibility(View.VISIBLE);
        editProfileContainer.setVisibility(View.GONE);
        // Hides any message left over from a previous phase or failed attempt each time the form
        // is redrawn.
        errorTextView.setVisibility(View.GONE);

        submitButton.setText(getSubmitText());

        StudioProfilePhase profilePhase = getPhase();
        // Without phase data the title falls back to the submit label, every optional part is
        // hidden, and stylize(null) applies the default colours.
        if (profilePhase == null) {
            titleTextView.setText(getSubmitText());
            descriptionTextView.setVisibility(View.GONE);
            bottomTextView.setVisibility(View.GONE);
            articleView.setVisibility(View.GONE);
            poweredByBelsatroLogo.setVisibility(View.GONE);
            stylize(null);
            return;
        }

        stylize(profilePhase.getStyle());

        BelsatroUtil.text(titleTextView)
                .html(profilePhase.getTitle())
                .makeLinksClickable();

        // The text is still set when empty, so the previous phase's description never stays behind
        // the hidden view.
        descriptionTextView.setVisibility(TextUtils.isEmpty(profilePhase.getDescription()) ? View.GONE : View.VISIBLE);
        BelsatroUtil.text(descriptionTextView)
                .makeLinksClickable()
                .html(profilePhase.getDescription());

        bottomTextView.setVisibility(TextUtils.isEmpty(profilePhase.getBottom_text()) ? View.GONE : View.VISIBLE);
        BelsatroUtil.text(bottomTextView).html(profilePhase.getBottom_text());

        articleView.setVisibility(profilePhase.getArticle() != null ? View.VISIBLE : View.GONE);
        articleView.update(profilePhase.getArticle());

        // With a link, tapping the logo opens that URL in the external browser; without one the
        // listener is cleared, so a link from the other phase does not stay active.
        if (profilePhase.getIs_powered_by_belsatro()) {
            if (!TextUtils.isEmpty(profilePhase.getPowered_by_belsatro_link())) {
                poweredByBelsatroLogo.setOnClickListener(new OnBelsatroContentClick()
                        .setTarget("web")
                        .setWebUrl(profilePhase.getPowered_by_belsatro_link())
                        .setOpenInBrowser(true));
            } else {
                poweredByBelsatroLogo.setOnClickListener(null);
            }
            poweredByBelsatroLogo.setVisibility(View.VISIBLE);
        } else {
            poweredByBelsatroLogo.setVisibility(View.GONE);
        }
    }

    /**
     * The edit profile takes the screen, or the screen closes when the app has no profile screen.
     */
    private void showEditProfile() {
        // finish() runs only when a loaded profile disables the profile screen; with no profile at
        // all, the edit profile still shows.
        if (studioAppProfile != null && !studioAppProfile.isIs_profile_enabled()) {
            d("Logged in, profile screen disabled");
            finish();
            return;
        }
        formLayout.setVisibility(View.GONE);
        editProfileContainer.setVisibility(View.VISIBLE);
        // Adds the edit fragment only when the container is empty, so repeated updateContent calls
        // don't stack or recreate it. isAdded guards against a fragment manager that is not yet
        // attached.
        if (isAdded() && getChildFragmentManager().findFragmentById(R.id.studio_sign_up_edit_profile_container) == null) {
            replaceFragment(R.id.studio_sign_up_edit_profile_container, new StudioEditProfileFragment(), false);
        }
    }

    /**
     * After a logout in a screen's frame: the edit profile leaves and the sign-in form shows.
     */
    public void showSignIn() {
        Fragment editProfile = getChildFragmentManager().findFragmentById(R.id.studio_sign_up_edit_profile_container);
        if (editProfile != null) {
            // commitAllowingStateLoss lets the removal go through even after the state has been
            // saved; the following updateContent then shows the form, because hasAccount is false
            // after the logout.
            getChildFragmentManager().beginTransaction().remove(editProfile).commitAllowingStateLoss();
        }
        updateContent();
    }

    private void onBottomTextClick(View v) {
        if (isLoadingRequest || studioAppProfile == null) {
            return;
        }
        // Toggles phase, but only when the other phase exists. For example, with phase "login" and
        // no register phase, the click leaves the form unchanged.
        String otherPhase = PHASE_REGISTER.equals(phase) ? PHASE_LOGIN : PHASE_REGISTER;
        StudioProfilePhase other = PHASE_REGISTER.equals(otherPhase) ? studioAppProfile.getRegister() : studioAppProfile.getLogin();
        if (other == null) {
            return;
        }
        phase = otherPhase;
        showForm();
    }

    private void onSubmitClick(View v) {
        if (isLoadingRequest) {
            return;
        }
        // Only the e-mail is trimmed; spaces in the password are kept and sent.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // The e-mail is checked first, so an empty e-mail and an empty password show only the
        // e-mail error.
        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(BelsatroSettings.getString(R.string.belsatro_sign_up_missing_email));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(BelsatroSettings.getString(R.string.belsatro_sign_up_missing_password));
            return;
        }

        errorTextView.setVisibility(View.GONE);
        setIsLoadingRequest(true);
        BelsatroUtil.text().hideKeyboard(submitButton);
        d("Sign in, phase[%s] email[%s]", phase, email);

        // The same provider login call serves both phases; the phase only changes what the form
        // displays.
        BelsatroSDK.loginProviderEmail(email, password, new BelsatroProviderRegisterListener() {
            @Override
            public void onRegisterSuccess(int responseCode) {
                d("Signed in, code[%d]", responseCode);
                // After onDestroyView the callback only clears the flag and touches no view.
                if (layoutView == null) {
                    isLoadingRequest = false;
                    return;
                }
                setIsLoadingRequest(false);
                // Clears the password so it is not left in the hidden form.
                passwordEditText.setText("");
                // Can finish the screen instead, when the profile screen is disabled.
                showEditProfile();
            }

            @Override
            public void onRegisterFail(int responseCode, ProviderError error) {
                w("Sign in failed, code[%d] error[%s]", responseCode, error);
                if (layoutView == null) {
                    isLoadingRequest = false;
                    return;
                }
                setIsLoadingRequest(false);
                // The server's message wins. A null error or an empty message falls back to the
                // generic error text.
                String message = error != null ? error.getMessage() : null;
                showError(!TextUtils.isEmpty(message) ? message : BelsatroSettings.getString(R.string.belsatro_generic_error));
            }
        });
    }

    private void showError(String message) {
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    private void setIsLoadingRequest(boolean isLoading) {
        isLoadingRequest = isLoading;
        emailEditText.setEnabled(!isLoading);
        passwordEditText.setEnabled(!isLoading);
        submitButton.setEnabled(!isLoading);
        // The spinner shows on an empty button.
        if (isLoading) {
            submitButton.setText("");
        } else {
            // Restores the label of the current phase, which may differ from the one shown before
            // the request started.
            submitButton.setText(getSubmitText());
        }
        submitLoadingSpinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Nulled before super so that provider callbacks arriving later see the view as gone.
        layoutView = null;
        super.onDestroyView();
    }

    /**
     * As the edit profile: white background and the app's primary colour unless the style gives
     * its own; the button text contrasts with the primary colour.
     */
    private void stylize(@Nullable BelsatroStyle style) {
        int background = Color.WHITE;
        int primary = BelsatroUtil.color().getColorFromResource(R.color.belsatro_primary);
        int textColor = Color.BLACK;
        if (style != null) {
            // Each colour is overridden only when its hex string is non-empty. For example, a
            // style with only primary_color keeps the white background and black text.
            if (!TextUtils.isEmpty(style.getBackground_color())) {
                background = BelsatroUtil.color().hexToColor(style.getBackground_color());
            }
            if (!TextUtils.isEmpty(style.getPrimary_color())) {
                primary = BelsatroUtil.color().hexToColor(style.getPrimary_color());
            }
            if (!TextUtils.isEmpty(style.getText_color())) {
                textColor = BelsatroUtil.color().hexToColor(style.getText_color());
            }
        }

        backgroundView.setBackgroundColor(background);
        titleTextView.setTextColor(textColor);
        descriptionTextView.setTextColor(textColor);
        // The bottom text takes the primary colour, not textColor.
        bottomTextView.setTextColor(primary);
        emailEditText.setTextColor(textColor);
        passwordEditText.setTextColor(textColor);

        // The button text, ripple and spinner share the contrast of the primary colour, so the
        // spinner stays visible on the emptied button.
        submitButton.setTextColor(BelsatroUtil.color().getContrastColor(primary));
        BelsatroUtil.view(submitButton).setupRippleBackground(primary,
                BelsatroUtil.color().getContrastColor(primary),
                Color.BLACK);
        BelsatroUtil.color().setupSpinnerColor(submitLoadingSpinner, BelsatroUtil.color().getContrastColor(primary));
    }
}
