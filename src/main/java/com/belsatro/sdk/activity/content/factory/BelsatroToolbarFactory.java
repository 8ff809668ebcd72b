package com.belsatro.sdk.activity.content.factory;

import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData;
import com.belsatro.sdk.util.view.toolbar.BelsatroToolbar;

/**
 * App hook run after the SDK has set up a screen's toolbar.
 */
public interface BelsatroToolbarFactory {

    void setupToolbar(BelsatroScreenData screenData, BelsatroToolbarData toolbarData, BelsatroToolbar toolbar);
}
