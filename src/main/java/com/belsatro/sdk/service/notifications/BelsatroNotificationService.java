/*
 * Builds and posts notifications on one high-importance channel. showNotification picks an id,
 * makes sure the channel exists, then posts at once when there is no image, or hands the download
 * to a single daemon thread and posts from there once it ends, with or without the bitmap. The
 * image url comes from the image id when set, else from the plain url. The nested data class is a
 * fluent holder the caller fills before posting.
 */
package com.belsatro.sdk.service.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.service.log.QLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows push notifications. A tap opens the given intent; a notification with an image shows it
 * once the image has been downloaded, off the calling thread.
 */
public final class BelsatroNotificationService {

    private static final String TAG = "BelsatroNotification";

    /**
     * The same id names the channel built in createChannel and the one every builder posts to, so
     * both always match.
     */
    static final String CHANNEL_ID = "belsatro_notifications";

    /**
     * Applied separately as connect timeout and as read timeout, ten seconds each.
     */
    private static final int IMAGE_TIMEOUT_MS = 10000;

    /**
     * Ids for notifications that bring none, counting down from -1 so they cannot meet the
     * hash-code ids of the ones that do bring one often.
     */
    private static final AtomicInteger nextGeneratedId = new AtomicInteger(-1);

    /**
     * A single thread, so downloads run one after another in submission order and a slow image
     * delays later image notifications; daemon so it does not hold up JVM exit.
     */
    private static final ExecutorService imageThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BelsatroNotificationImage");
        thread.setDaemon(true);
        return thread;
    });

    private BelsatroNotificationService() {}

    public static void showNotification(Context context, Intent intent, BelsatroNotificationData data) {
        // The application context is kept, so the queued download task does not hold on to an
        // activity passed in.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Without a data id the first call gets -1, the next -2 and so on, since getAndDecrement
        // returns the value before decrementing.
        final int id = data.getId() != null ? data.getId() : nextGeneratedId.getAndDecrement();
        // Runs on every call and before posting, since from API 26 on a notification for a channel
        // that does not exist is not shown.
        createChannel(appContext);

        final String imageUrl = getImageUrl(data);
        // Null and empty both count as no image; the notification is then posted synchronously on
        // the caller's thread.
        if (TextUtils.isEmpty(imageUrl)) {
            notify(appContext, id, intent, data, null);
            return;
        }
        // Posted later from the image thread; a failed download yields null and the notification
        // is still shown, just without a picture.
        imageThread.execute(() -> notify(appContext, id, intent, data, downloadImage(imageUrl)));
    }

    private static void createChannel(Context context) {
        // Channels exist only from API 26 (O); below that nothing is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.belsatro_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(context.getString(R.string.belsatro_notification_channel_description));
        // Creating an existing channel again only updates its name and description.
        NotificationManagerCompat.from(context).createNotificationChannel(channel);
    }

    private static void notify(Context context, int id, Intent intent, BelsatroNotificationData data, @Nullable Bitmap image) {
        // The flags are added to the caller's Intent object itself, so it is changed for the
        // caller too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id as request code keeps the extras of each notification apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(data.getTitle())
                .setContentText(data.getText())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(data.getPriority())
                .setVisibility(data.getVisibility());
        // 0 is the field's unset default, so the app's own icon stands in.
        if (data.getIcon() != 0) {
            builder.setSmallIcon(data.getIcon());
        } else {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        }
        // Null when setAccentColor was never called; then no color is set.
        if (data.getAccentColor() != null) {
            builder.setColor(data.getAccentColor());
        }
        // The bitmap serves as collapsed large icon and expanded big picture; bigLargeIcon(null)
        // hides the large icon while expanded, and the text moves to the summary line.
        if (image != null) {
            builder.setLargeIcon(image)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(image)
                            .bigLargeIcon(null)
                            .setSummaryText(data.getText()));
        } else if (!TextUtils.isEmpty(data.getText())) {
            // Without an image, a non-empty text gets the expandable long-text style.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(data.getText()));
        }

        // Posting with the id of a shown notification replaces it, which is what setId relies on.
        NotificationManagerCompat.from(context).notify(id, builder.build());
        QLog.d(TAG, "Notification[%d] shown: %s", id, data.getTitle());
    }

    /**
     * The image id wins over the image URL; null when the notification has no image.
     */
    @Nullable
    private static String getImageUrl(BelsatroNotificationData data) {
        // An image id is turned into a url through the ImageChooser that BelsatroImageData
        // returns.
        if (!TextUtils.isEmpty(data.getImageId())) {
            BelsatroImageData imageData = new BelsatroImageData();
            imageData.setImage_id(data.getImageId());
            return imageData.getImageChooser().url;
        }
        // May be null or empty; showNotification treats both as no image.
        return data.getImageUrl();
    }

    /**
     * Null when the image cannot be loaded; the notification is then shown without it.
     */
    @Nullable
    private static Bitmap downloadImage(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            // A URL with a non-HTTP scheme makes this cast throw ClassCastException, caught below
            // as RuntimeException; a malformed URL throws an IOException subtype.
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(IMAGE_TIMEOUT_MS);
            connection.setReadTimeout(IMAGE_TIMEOUT_MS);
            // Only 2xx passes: integer division maps 204 to 2 but 304 to 3.
            if (connection.getResponseCode() / 100 != 2) {
                QLog.w(TAG, "Notification image [%s] answered %d", imageUrl, connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, which ends as a
                // notification without a picture.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            QLog.w(e, TAG, "Notification image [%s] could not be loaded", imageUrl);
            return null;
        } finally {
            // Runs on every exit, including the early return for a non-2xx code.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * What a notification shows. Priority and visibility take NotificationCompat's values
     * (PRIORITY_HIGH = 1, VISIBILITY_PUBLIC = 1).
     */
    public static class BelsatroNotificationData {

        /**
         * Boxed so null means no id was set and showNotification generates one.
         */
        private Integer id;
        private String title;
        private String text;
        private String imageId;
        private String imageUrl;
        private int icon;
        private Integer accentColor;
        /**
         * Defaults used when setPriority or setVisibility is not called.
         */
        private int priority = NotificationCompat.PRIORITY_DEFAULT;
        private int visibility = NotificationCompat.VISIBILITY_PRIVATE;

        /**
         * A notification with the id of a shown one replaces it. Without an id each notification
         * is a new one.
         */
        public BelsatroNotificationData setId(int id) {
            this.id = id;
            return this;
        }

        public BelsatroNotificationData setTitle(String title) {
            this.title = title;
            return this;
        }

        public BelsatroNotificationData setText(String text) {
            this.text = text;
            return this;
        }

        public BelsatroNotificationData setImageId(String imageId) {
            this.imageId = imageId;
            return this;
        }

        public BelsatroNotificationData setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * The small icon's drawable resource; 0 uses the app icon.
         */
        public BelsatroNotificationData setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /**
         * A color value, not a resource id.
         */
        public BelsatroNotificationData setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public BelsatroNotificationData setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public BelsatroNotificationData setVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getImageId() {
            return imageId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getIcon() {
            return icon;
        }

        public Integer getAccentColor() {
            return accentColor;
        }

        public int getPriority() {
            return priority;
        }

        public int getVisibility() {
            return visibility;
        }
    }
}
