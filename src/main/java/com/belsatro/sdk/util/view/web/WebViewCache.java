package com.belsatro.sdk.util.view.web;

import android.text.TextUtils;
import android.util.LruCache;

/**
 * Remembers what a web view last loaded (a url or an embed) and the aspect ratio measured for
 * each embed, so the same content is not loaded twice and a recreated view can size itself at once.
 */
public class WebViewCache {

    private static final int MAX_ASPECT_RATIOS = 200;
    /**
     * Shared by every web view, keyed by the embed content, so a view recycled in a list finds the
     * ratio an earlier view measured.
     */
    private static final LruCache<String, Float> aspectRatios = new LruCache<>(MAX_ASPECT_RATIOS);

    private String loadedUrl;
    private String loadedEmbed;
    private boolean usingEmbed;

    /**
     * @return true when the url differs from what is loaded, so it must be loaded.
     */
    public boolean setLoadedUrl(String url) {
        boolean reload = usingEmbed || !TextUtils.equals(loadedUrl, url);
        loadedUrl = url;
        loadedEmbed = null;
        usingEmbed = false;
        return reload;
    }

    /**
     * @return true when the embed differs from what is loaded, so it must be loaded.
     */
    public boolean setLoadedEmbed(String embed) {
        boolean reload = !usingEmbed || !TextUtils.equals(loadedEmbed, embed);
        loadedEmbed = embed;
        loadedUrl = null;
        usingEmbed = true;
        return reload;
    }

    public boolean isUsingEmbed() {
        return usingEmbed;
    }

    /**
     * @return the width / height ratio saved for the loaded embed, or 0 when none is known.
     */
    public float tryLoadAspectRatio() {
        if (!usingEmbed || TextUtils.isEmpty(loadedEmbed)) {
            return 0f;
        }
        Float ratio = aspectRatios.get(loadedEmbed);
        return ratio != null ? ratio : 0f;
    }

    /**
     * Saves the width / height ratio for the loaded embed. Urls keep no ratio.
     */
    public void saveAspectRatio(float aspectRatio) {
        if (!usingEmbed || TextUtils.isEmpty(loadedEmbed) || aspectRatio <= 0) {
            return;
        }
        aspectRatios.put(loadedEmbed, aspectRatio);
    }

    public void clear() {
        loadedUrl = null;
        loadedEmbed = null;
        usingEmbed = false;
    }
}
