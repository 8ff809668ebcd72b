/*
 * Builds the fragment for a content type, turning studio profile links into the sign-up fragment
 * and passing every other type to the subclass. Options are never null for the subclass, and the
 * internal url is parsed once and passed along as webUri.
 */
package com.belsatro.studio.content;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.factory.BelsatroContentFactory;
import com.belsatro.studio.profile.StudioSignUpFragment;

/**
 * The studio's content types: "studio" links (belsatro://studio/profile: sign-up and profile),
 * then whatever the app makes itself. firstTag is the content type, webUri the internal url.
 */
public abstract class BelsatroStudioContentFactory implements BelsatroContentFactory {

    protected abstract BelsatroContentFragment makeAppContentFragment(Context context, String firstTag, Uri webUri, Bundle options);

    @Override
    public BelsatroContentFragment makeContentFragment(Context context, String type, Bundle options) {
        // A null or empty type yields no fragment.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // A null options Bundle becomes an empty one, so subclasses always receive a Bundle.
        Bundle safeOptions = options != null ? options : new Bundle();
        String internalUrl = safeOptions.getString("intent_internal_url");
        // An absent or empty internal url gives a null webUri.
        Uri webUri = TextUtils.isEmpty(internalUrl) ? null : Uri.parse(internalUrl);

        if ("studio".equals(type) && webUri != null && "profile".equals(webUri.getLastPathSegment())) {
            return new StudioSignUpFragment();
        }
        return makeAppContentFragment(context, type, webUri, safeOptions);
    }
}
