/*
 * Base class for content fragments inside a BelsatroScreenActivity. On attach it gets the request
 * runner and registers with the screen to receive OK, cancel and close clicks. From onCreate to
 * onDestroy it also receives app-wide events. Its wrappers pass loading-phase and done-button
 * calls to the screen and do nothing outside one. It can add fragments into its own view or over
 * the screen's main frame, apply the app style's font, and show a network error card whose refresh
 * button loads the content again.
 */
package com.belsatro.sdk.activity.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.activity.BelsatroBaseFragment;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.BelsatroEventService;
import com.belsatro.sdk.service.web.ok.OkWeb;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.toolbar.BelsatroToolbar;

/**
 * A piece of content shown by a BelsatroScreenActivity, in its main frame or on its pager. It
 * gets the screen's OK, cancel and close clicks, app-wide events through handleMessage, and
 * wrappers for the screen's loading phase and done button.
 */
public abstract class BelsatroContentFragment extends BelsatroBaseFragment
        implements Handler.Callback, BelsatroScreenActivity.BelsatroContentListener {

    /**
     * The error card is committed under this tag.
     */
    private static final String ERROR_FRAGMENT_TAG = "belsatro_content_error";

    /**
     * The request runner, set once the fragment is attached.
     */
    protected OkWeb api;

    /**
     * True while this fragment is resumed, that is shown and not covered.
     */
    protected boolean isFragmentOnTop = false;

    /**
     * Fills the views from the arguments. Called only while the fragment has its view and sits in
     * a BelsatroScreenActivity; extras is never null.
     */
    protected abstract void updateContent(BelsatroScreenActivity activity, Bundle extras);

    /**
     * Final, so that subclasses implement only the screen variant. The base class reaches this
     * method only with its view and a non-null bundle.
     */
    @Override
    protected final void updateContent(BelsatroBaseActivity activity, View rootView, Bundle extras) {
        if (!(activity instanceof BelsatroScreenActivity)) {
            w("updateContent skipped, not in a screen activity: %s", activity);
            return;
        }
        updateContent((BelsatroScreenActivity) activity, extras);
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Lifecycle
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // OkWeb.getInstance throws IllegalStateException before the runner exists. api then stays
        // null, and subclasses must check it before making requests.
        try {
            api = OkWeb.getInstance();
        } catch (IllegalStateException e) {
            w(e, "No request runner yet");
        }
        // Registering with the screen is what routes its OK, cancel and close clicks to the empty
        // handlers below.
        BelsatroScreenActivity activity = getScreenActivity();
        if (activity != null) {
            activity.addContentListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BelsatroEventService.getInstance().addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set after super.onResume and cleared before super.onPause, so it is true
        // only while the fragment is fully resumed.
        isFragmentOnTop = true;
    }

    @Override
    public void onPause() {
        isFragmentOnTop = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so events stop before the fragment is destroyed.
        BelsatroEventService.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        BelsatroScreenActivity activity = getScreenActivity();
        if (activity != null) {
            activity.removePopupListener(this);
        }
        super.onDetach();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region BelsatroContentListener
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onPopupActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The click handlers default to no-ops, so subclasses override only the ones they need.
     */
    @Override
    public void onCloseClick() {
    }

    @Override
    public void onOkClick() {
    }

    @Override
    public void onCancelClick() {
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Screen wrappers
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    private BelsatroScreenActivity getScreenActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BelsatroScreenActivity ? (BelsatroScreenActivity) activity : null;
    }

    /**
     * Returns null when the host is not a screen activity, for example while the fragment is
     * detached.
     */
    public BelsatroToolbar getToolbar() {
        BelsatroScreenActivity activity = getScreenActivity();
        return activity != null ? activity.getToolbar() : null;
    }

    /**
     * Finishes the whole host activity, not only this fragment.
     */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The screen wrappers do nothing outside a BelsatroScreenActivity.
     */
    protected void startLoadingPhase() {
        BelsatroScreenActivity activity = getScreenActivity();
        if (activity != null) activity.startLoadingPhase();
    }

    protected void startContentPhase() {
        BelsatroScreenActivity activity = getScreenActivity();
        if (activity != null) activity.startContentPhase();
    }

    protected void setBackAfterOk(boolean backAfterOk) {
        BelsatroScreenActivity activity = getScreenActivity();
        if (activity != null) activity.setBackAfterOk(backAfterOk);
    }

    protected void setHasDoneButton(boolean hasDoneButton) {
        BelsatroScreenActivity activity = getScreenActivity();
        if (activity != null) activity.setHasDoneButton(hasDoneButton);
    }

    protected void setDoneButtonText(String text) {
        BelsatroScreenActivity activity = getScreenActivity();
        if (activity != null) activity.setDoneButtonText(text);
    }

    /**
     * Puts a fragment into a container of this fragment's own view.
     */
    protected void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        // getChildFragmentManager throws while the fragment is not attached, so a detached
        // fragment skips the call.
        if (fragment == null || !isAdded()) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts a content fragment over the screen's content, in the screen's main frame.
     */
    protected void addOnTop(BelsatroContentFragment fragment, boolean addToBackStack) {
        FragmentActivity activity = getActivity();
        if (fragment == null || activity == null || activity.isFinishing()) {
            return;
        }
        // A screen with a closing page shows its content in the pager and hides the main frame.
        activity.findViewById(R.id.belsatro_screen_main_fragment).setVisibility(View.VISIBLE);
        // add, unlike replace, keeps the current content underneath. The new fragment is stacked
        // on top of it in the same frame.
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.belsatro_screen_main_fragment, fragment);
        if (addToBackStack) {
            // The back stack entry has no name. Pressing back, or calling popBackStack, removes
            // the fragment again.
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes what addOnTop put over the screen's content last.
     */
    protected void popBackStack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Pops the activity's back stack, not the child stack that replaceFragment uses. The
            // pop also runs later, not at once.
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Applies the app style's font, if it names one, to every text in this fragment's view.
     */
    protected void setupFragmentFont() {
        BelsatroAppData appData = BelsatroSDK.getBelsatroAppData();
        BelsatroStyle style = appData != null ? appData.getStyle() : null;
        // Nothing changes when there is no app data, no style, an empty font name or no view yet.
        // This means it must run after onCreateView.
        if (style == null || TextUtils.isEmpty(style.getText_font()) || layoutView == null) {
            return;
        }
        applyFont(layoutView, style.getText_font());
    }

    private static void applyFont(View view, String font) {
        if (view instanceof TextView) {
            // Each text keeps its own style. A bold TextView inside a LinearLayout gets
            // setFont(font, Typeface.BOLD), and a view with no typeface gets NORMAL.
            Typeface typeface = ((TextView) view).getTypeface();
            BelsatroUtil.text((TextView) view).setFont(font, typeface != null ? typeface.getStyle() : Typeface.NORMAL);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), font);
            }
        }
    }

    /**
     * Shows the error card over the screen's content. Its refresh button loads this content
     * again; its close button only hides the card.
     */
    protected void invokeNetworkError(int code) {
        FragmentActivity activity = getActivity();
        // The error container belongs to the screen layout, so any other host, or a finishing
        // activity, shows no card.
        if (!(activity instanceof BelsatroScreenActivity) || activity.isFinishing()) {
            return;
        }
        w("Network error, code[%s]", code);
        // The code is passed into the description string, so the user sees the status.
        ErrorFragment errorFragment = new ErrorFragment();
        errorFragment.setError(new ErrorFragment.FragmentError()
                .setTitle(getString(R.string.belsatro_network_error_title))
                .setDescription(getString(R.string.belsatro_network_error_description, code))
                .setCloseAction(() -> d("Network error closed"))
                .setRefreshAction(this::updateContent));
        // replace swaps out any earlier error card, so repeated errors show one card rather than a
        // stack of them.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.belsatro_screen_error_container, errorFragment, ERROR_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    // endregion
}
