package com.belsatro.sdk.util.engine;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Link checks that need no parsed link; LinkEngine adds the parsed type, key and data.
 */
public class SimpleLinkEngine {

    private static final String[] VIDEO_HOSTS = {"youtube.com", "youtu.be", "vimeo.com", "dailymotion.com"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".m3u8", ".mpd", ".webm", ".mov", ".mkv", ".3gp"};

    SimpleLinkEngine() {
    }

    /**
     * True for an http(s) link to a known video site (including its subdomains) or to a video
     * file or stream (.mp4, .m3u8, .mpd, ...).
     */
    public boolean isVideoUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String videoHost : VIDEO_HOSTS) {
            if (host.equals(videoHost) || host.endsWith("." + videoHost)) {
                return true;
            }
        }
        String path = uri.getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
