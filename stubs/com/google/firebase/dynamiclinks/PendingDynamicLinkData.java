// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData: the deep link a Dynamic
// Link carried (see FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    /**
     * The deep link, or null when the Dynamic Link had none.
     */
    public Uri getLink() {
        return link;
    }
}
