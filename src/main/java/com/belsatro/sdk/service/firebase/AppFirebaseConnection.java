package com.belsatro.sdk.service.firebase;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.service.log.QLog;

import java.util.Date;
import java.util.Map;

/**
 * Live app data: node "app/<app key>" holds {"updated": time}. When that time is newer than the
 * stored app's, the app data is fetched again.
 */
public class AppFirebaseConnection extends FirebaseConnection {

    private static final String TAG = "AppFirebaseConnection";

    private AppFirebaseConnection(String appKey) {
        super(appKey);
    }

    public static AppFirebaseConnection init(String appKey) {
        return new AppFirebaseConnection(appKey);
    }

    @Override
    protected String getNode() {
        return "app";
    }

    @Override
    protected void onData(Map<String, Object> data) {
        final Date updated = readUpdated(data);
        if (updated == null) {
            return;
        }
        BelsatroRealmHelper.read(realm -> {
            BelsatroAppData appData = BelsatroAppData.getAppData(realm, key);
            // Nothing stored yet: the app's own start loads it.
            if (appData == null) {
                return Boolean.FALSE;
            }
            return appData.getUpdated() == null || updated.after(appData.getUpdated());
        }).onResult(outdated -> {
            if (Boolean.TRUE.equals(outdated)) {
                QLog.d(TAG, "App[%s] changed on the server, reloading", key);
                BelsatroSDK.getBelsatroAppData(key)
                        .setUpdateInterval(0)
                        .onData(appData -> notifyUpdate(49))
                        .load();
            }
        }).runTransactionAsync();
    }
}
