package com.belsatro.sdk.service.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData;
import com.belsatro.sdk.service.log.QLog;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.UUID;

/**
 * App analytics kept on the device: each logged event is written to the log and stored as a
 * BelsatroAnalyticsData row. Example: event("web").setAction("click").addData("url", url).log().
 */
public final class BelsatroAnalytic {

    private static final String TAG = "BelsatroAnalytic";

    private BelsatroAnalytic() {}

    public static CABuilder event(@NonNull String event) {
        return new CABuilder(event);
    }

    /**
     * Stores the event in the background.
     */
    static void store(String event, @Nullable String action, @Nullable String label, JsonObject data) {
        QLog.d(TAG, "event[%s] action[%s] label[%s] data%s", event, action, label, data);

        BelsatroAnalyticsData row = new BelsatroAnalyticsData();
        row.setEvent_id(UUID.randomUUID().toString());
        row.setEvent(event);
        row.setAction(action);
        row.setLabel(label);
        row.setData(data.toString());
        row.setCreated(new Date());
        BelsatroRealmHelper.transaction(realm -> {
            realm.copyToRealmOrUpdate(row);
        }).runTransactionAsync();
    }
}
