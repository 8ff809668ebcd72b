// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks. The Dynamic Links service
// is shut down and not served, so no short link is resolved: a Dynamic Link that opens the app
// carries its deep link in the "link" query parameter of the intent's data
// (https://host/?link=<deep link>&...), and that parameter is what getDynamicLink returns.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {}

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /**
     * A completed task. Its result is null when the intent has no data or the data has no "link"
     * parameter, as Firebase answers for an intent that did not come from a Dynamic Link.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null || !data.isHierarchical()) {
            return Tasks.forResult(null);
        }
        String link = data.getQueryParameter("link");
        if (TextUtils.isEmpty(link)) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(link)));
    }
}
