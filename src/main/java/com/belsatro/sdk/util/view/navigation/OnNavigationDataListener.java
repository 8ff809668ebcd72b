package com.belsatro.sdk.util.view.navigation;

import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;

/**
 * Receives navigation that targets a frame of the current screen.
 */
public interface OnNavigationDataListener {

    void onNavigationClick(String target, BelsatroNavigationData navData);

    void onHideNavigation(String target);
}
