package com.belsatro.sdk.util.engine;

import android.app.Activity;
import android.view.View;

/**
 * Soft keyboard actions; implementors delegate to KeyboardEngineHelper.
 */
public interface KeyboardUtilEngine {

    void hideKeyboard(View view);

    void openKeyboard(Activity activity);

    void toggleKeyboard(View view, boolean show);
}
