package com.belsatro.sdk.activity.content.factory;

import android.content.Context;
import android.os.Bundle;

import com.belsatro.sdk.activity.content.BelsatroContentFragment;

/**
 * App hook for content types the SDK does not know. Null when the app does not know it either.
 */
public interface BelsatroContentFactory {

    BelsatroContentFragment makeContentFragment(Context context, String type, Bundle options);
}
