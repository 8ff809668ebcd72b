/*
 * Turns each incoming cloud message's data payload into a local notification whose tap opens
 * SplashActivity, with every payload entry copied in as a string extra. Id, text, title and image
 * come from payload keys, with the app name as the fallback title. Icon and accent color come from
 * manifest meta-data when present, otherwise from built-in resources. New registration tokens are
 * only logged.
 */
package com.belsatro.studio.notifications;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.notifications.BelsatroNotificationService;
import com.belsatro.studio.android.R;
import com.belsatro.studio.splash.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Service for the Belsatro Cloud Messaging.
 * Cloud Messaging enables to send push notifications to the device.
 */

public class BelsatroCloudMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    private static final String METADATA_ICON = "com.google.firebase.messaging.default_notification_icon";
    private static final String METADATA_ICON_TINT = "com.google.firebase.messaging.default_notification_color";

    /**
     *  Intercept client push notifications.
     *  Set action for push notification click in given intent.
     *
     * @param remoteMessage - push notification message to intercept.
     */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> dataMap = remoteMessage.getData();
        Intent intent = new Intent(this, SplashActivity.class);
        // Every data key is forwarded so the activity launched from the tap can read the same
        // values.
        for(String key : dataMap.keySet()) {
            intent.putExtra(key, dataMap.get(key));
        }

        BelsatroNotificationService.BelsatroNotificationData data = new BelsatroNotificationService.BelsatroNotificationData();
        // "id" takes precedence, and "notification_id" is used only when "id" is missing or empty;
        // if both are empty, no id is set.
        String id = dataMap.get("id");
        if (TextUtils.isEmpty(id)) {
            id = dataMap.get("notification_id");
        }
        if (!TextUtils.isEmpty(id)) {
            // The id string is reduced to its hashCode, so messages carrying the same id string
            // get the same int id.
            data.setId(id.hashCode());
        }

        data.setText(dataMap.get("body"));
        String title = dataMap.get("title");
        data.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);

        String imageId = dataMap.get("image_id");
        // image_id wins over image_url, and image_url is passed as is, null when absent.
        if(!TextUtils.isEmpty(imageId)) {
            data.setImageId(imageId);
        } else {
            data.setImageUrl(dataMap.get("image_url"));
        }

        // defaults, overridable through the manifest meta-data
        int icon = R.drawable.belsatro_push_icon;
        int accentColor = R.color.belsatro_push_notification_color;
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            if(metaData != null) {
                // Each meta-data key falls back to the resource default when it is missing.
                icon = metaData.getInt(METADATA_ICON, icon);
                accentColor = metaData.getInt(METADATA_ICON_TINT, accentColor);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and the resource defaults
            // stay in effect.
            e.printStackTrace();
        }

        data.setIcon(icon);
        // accentColor holds a color resource id, resolved here to the actual color value.
        data.setAccentColor(getResources().getColor(accentColor));

        data.setPriority(1);
        data.setVisibility(1);

        BelsatroNotificationService.showNotification(this, intent, data);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        QLog.d(TAG, "New Cloud Messaging token: %s", token);
    }


}
