package com.belsatro.sdk.activity.content.factory;

import android.content.Context;
import android.view.View;

import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;

/**
 * App hook that draws ads itself. A null view leaves the ad to the SDK's own views.
 */
public interface BelsatroAdFactory {

    View makeAdView(BelsatroAdData adData, Context context);

    void updateAdView(View adView, BelsatroAdData adData, int index);
}
