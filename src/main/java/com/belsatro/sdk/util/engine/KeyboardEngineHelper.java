/*
 * Static keyboard routines that KeyboardUtilEngine implementations delegate to. Each routine
 * fetches the InputMethodManager from the view's or activity's context and does nothing when that
 * service is unavailable. Hiding uses the view's window token, so it only takes effect for a view
 * attached to a window.
 */
package com.belsatro.sdk.util.engine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardEngineHelper {

    public static void hideKeyboard(KeyboardUtilEngine engine, View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void openKeyboard(KeyboardUtilEngine engine, Activity activity) {
        if(activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This toggles rather than shows, so the outcome depends on whether the keyboard is
            // already visible.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void toggleKeyboard(KeyboardUtilEngine engine, View v, boolean show) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus is requested first because showSoftInput serves the view that holds input
            // focus.
            v.requestFocus();
            if (imm != null) {
                imm.showSoftInput(v, 0);
            }
        } else {
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

}
