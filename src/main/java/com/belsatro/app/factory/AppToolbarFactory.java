/*
 * Implements the toolbar factory hook with an empty setup, so the toolbar passed in stays as the
 * caller configured it, whatever screen or toolbar data arrives.
 */
package com.belsatro.app.factory;

import com.belsatro.sdk.activity.content.factory.BelsatroToolbarFactory;
import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData;
import com.belsatro.sdk.util.view.toolbar.BelsatroToolbar;

public class AppToolbarFactory implements BelsatroToolbarFactory {
    private static final String TAG = "StudioToolbarFactory";

    @Override
    public void setupToolbar(BelsatroScreenData screenData, BelsatroToolbarData toolbarData, BelsatroToolbar toolbar) {
    }
}
