package com.belsatro.sdk.util.image;

/**
 * Image widths the media server can scale to; an image url without a size gets the original.
 */
public enum BelsatroImageSize {
    SMALL(320),
    MEDIUM(720),
    LARGE(1440);

    private final int width;

    BelsatroImageSize(int width) {
        this.width = width;
    }

    /**
     * Width in px.
     */
    public int getWidth() {
        return width;
    }
}
