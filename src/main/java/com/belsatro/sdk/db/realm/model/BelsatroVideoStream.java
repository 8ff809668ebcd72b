package com.belsatro.sdk.db.realm.model;

import io.realm.RealmObject;

/**
 * One encoding of a video (small, medium, large or hls). Bound by Gson from
 * {"link": url, "width": px, "height": px}; stored without a primary key.
 */
public class BelsatroVideoStream extends RealmObject {

    private String link;
    private int width;
    private int height;

    public BelsatroVideoStream() {
    }

    public String getLink() {
        return link;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // Width divided by height, or -1 when either is unknown, the same "unknown" value that
    // BelsatroVideoData.getAspectRatio gives without a stream.
    public float getAspectRatio() {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        return (float) width / height;
    }
}
