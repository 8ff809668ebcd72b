/*
 * Supplies app-specific content fragments to the studio content factory. Only a first tag of
 * "special" is examined: the options bundle's "intent_internal_url" is parsed, and its last path
 * segment picks the fragment. A last segment of "profile" yields a StudioSignUpFragment. Every
 * other tag, URL or segment returns null.
 */
package com.belsatro.app.factory;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.studio.content.BelsatroStudioContentFactory;
import com.belsatro.studio.profile.StudioSignUpFragment;

public class AppContentFactory extends BelsatroStudioContentFactory {

    @Override
    protected BelsatroContentFragment makeAppContentFragment(Context context, String firstTag, Uri webUri, Bundle options) {
        BelsatroContentFragment customFragment = null;
        switch (firstTag) {
            case "special": {
                String internalUrl = options.getString("intent_internal_url");
                Uri specialUri = null;
                // A null or empty URL string is skipped, so Uri.parse is never called with it and
                // the result stays null.
                if (!TextUtils.isEmpty(internalUrl)) {
                    specialUri = Uri.parse(internalUrl);
                }
                if(specialUri != null) {
                    String specialTag = specialUri.getLastPathSegment();

                    if (!TextUtils.isEmpty(specialTag)){
                        switch (specialTag) {
                            case "profile": {
                                customFragment = new StudioSignUpFragment();
                            }
                        }
                    }
                }
            }
        }
        return customFragment;
    }

}
