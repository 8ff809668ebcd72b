package com.belsatro.sdk.service.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.concurrency.NamedThreadFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads images from the media server off the UI thread and keeps decoded bitmaps in memory. A
 * view's tag (R.id.belsatro_image_url_tag) holds the cache key of the image it should show, so a load that finishes
 * after the view was given another image, or was cleared, is not set.
 */
public final class BelsatroImageService {

    private static final String TAG = "BelsatroImageService";
    private static final int THREAD_COUNT = 3;
    private static final int BLUR_SCALE = 8;

    private static BelsatroImageService instance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService loader = Executors.newFixedThreadPool(THREAD_COUNT, new NamedThreadFactory("BelsatroImage", true));
    /**
     * Bitmaps by cache key, limited to an eighth of the heap.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    private BelsatroImageService() {}

    public static synchronized BelsatroImageService getInstance() {
        if (instance == null) {
            instance = new BelsatroImageService();
        }
        return instance;
    }

    /**
     * Loads the chooser's image into memory and, once loaded, into the view the chooser was last
     * given (if that view still expects it). Without a url nothing happens.
     */
    public void loadImageInThread(@NonNull ImageChooser chooser) {
        final String url = chooser.url;
        if (url == null) {
            return;
        }
        loader.execute(() -> {
            String key = getCacheKey(chooser);
            Bitmap bitmap = cache.get(key);
            if (bitmap == null) {
                bitmap = download(url);
                if (bitmap != null && chooser.isBlur()) {
                    bitmap = blur(bitmap);
                }
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
            }
            final Bitmap result = bitmap;
            final ImageView imageView = chooser.getTarget();
            if (imageView == null) {
                return;
            }
            BelsatroWorkService.runOnUiThread(() -> {
                if (!key.equals(imageView.getTag(R.id.belsatro_image_url_tag))) {
                    return;
                }
                if (result != null) {
                    chooser.showLoaded(imageView, result);
                } else {
                    chooser.showDefault(imageView);
                }
            });
        });
    }

    /**
     * Forgets the image the view expects, so a pending load does not set its image.
     */
    public void clearTag(@Nullable ImageView imageView) {
        if (imageView != null) {
            imageView.setTag(R.id.belsatro_image_url_tag, null);
        }
    }

    /**
     * Called by ImageChooser.to() on the UI thread.
     */
    void show(ImageChooser chooser, ImageView imageView) {
        String url = chooser.url;
        Object shownKey = imageView.getTag(R.id.belsatro_image_url_tag);
        String key = url == null ? null : getCacheKey(chooser);
        imageView.setTag(R.id.belsatro_image_url_tag, key);
        if (url == null) {
            chooser.showDefault(imageView);
            return;
        }
        Bitmap cached = cache.get(key);
        if (cached != null) {
            // The view already shows this image, e.g. on a repeated update.
            if (key.equals(shownKey) && imageView.getDrawable() != null) {
                return;
            }
            chooser.showLoaded(imageView, cached);
            return;
        }
        if (!key.equals(shownKey) || imageView.getDrawable() == null) {
            chooser.showDefault(imageView);
        }
        loadImageInThread(chooser);
    }

    private static String getCacheKey(ImageChooser chooser) {
        return chooser.isBlur() ? chooser.url + "#blur" : chooser.url;
    }

    @Nullable
    private Bitmap download(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    QLog.w(TAG, "image[%s] not loaded, code[%d]", url, response.code());
                    return null;
                }
                byte[] bytes = body.bytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    QLog.w(TAG, "image[%s] could not be decoded", url);
                }
                return bitmap;
            }
        } catch (IOException | IllegalArgumentException e) {
            QLog.w(e, TAG, "image[%s] not loaded", url);
            return null;
        }
    }

    /**
     * A soft blur: scaled down by BLUR_SCALE with filtering, then back up.
     */
    private static Bitmap blur(Bitmap bitmap) {
        int width = Math.max(1, bitmap.getWidth() / BLUR_SCALE);
        int height = Math.max(1, bitmap.getHeight() / BLUR_SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
