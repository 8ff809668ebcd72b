/*
 * Resolves either an intent extras bundle or a link string into one content type and key, keeping
 * the parsed uri and a bundle of per-type extras with names such as intent_article_key. A belsatro
 * deeplink is split into type (authority) and key (path), then setupDataFromInternalUri copies
 * them, plus type-specific query values, into the bundle. A bundle without an internal url goes
 * the other way: the type is read or inferred from which key extra exists, and a belsatro uri is
 * rebuilt from it. clickFromUrl and updateDataFromUrl then reuse the stored uri, type and key.
 */
package com.belsatro.sdk.util.engine;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.service.log.QLog;

import java.util.List;

public class LinkEngine extends SimpleLinkEngine {

    private static final String TAG = "LinkEngine";
    private static final String BELSATRO_URL_PREFIX = "belsatro";
    private static final String BELSATRO_URL_QUERY_PARAMETER_TYPE = "ctype";
    private static final String BELSATRO_URL_QUERY_PARAMETER_KEY = "ckey";

    /**
     * Set only in the constructors; uri stays null only when the String constructor gets an empty
     * url, and type and key may be null for an incomplete or unknown link.
     */
    private String type;
    private String key;
    private Uri uri;
    private Bundle data;

    public Bundle getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns null when no uri was parsed, and also when the parameter is absent from it.
     */
    public String getQueryParameterValue(String queryKey) {
        return uri != null ? uri.getQueryParameter(queryKey) : null;
    }

    public String getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The caller's bundle is kept, not copied, so setupDataFromInternalUri writes its extras
     * straight into that bundle.
     */
    LinkEngine(Bundle data) {
        this.data = data;

        String url = data.getString("intent_internal_url");
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
            type = uri.getAuthority();
            key = uri.getPath();
            // Only the first slash goes, so a path /c1/participant/p1 leaves key
            // c1/participant/p1; the contest case splits the path segments itself.
            if (key != null) {
                key = key.replaceFirst("/", "");
            }

            setupDataFromInternalUri();
        } else {
            // Without an internal url an explicit content type extra wins; otherwise the type is
            // guessed from which key extra is present.
            type = data.getString("intent_belsatro_content_type");
            if (TextUtils.isEmpty(type)) {
                type = getTypeFromData(data);
            }

            key = getKeyFromData(data);
            url = String.format("%s://%s/%s", BELSATRO_URL_PREFIX, type, key);
            uri = Uri.parse(url);
        }

        logInit();
    }

    LinkEngine(String url) {
        // A fresh bundle means the shop case never finds an existing manage_subscription value on
        // this path.
        data = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);

            String prefix = uri.getScheme();
            // Only the belsatro scheme fills data. Any other url reads ctype and ckey query
            // parameters and leaves data empty.
            if (BELSATRO_URL_PREFIX.equals(prefix)) {
                type = uri.getAuthority();
                key = uri.getPath();
                if (key != null) {
                    key = key.replaceFirst("/", "");
                }
                setupDataFromInternalUri();
            } else {
                // Other schemes carry type and key only as ctype and ckey query values; either is
                // null when its parameter is missing.
                type = uri.getQueryParameter(BELSATRO_URL_QUERY_PARAMETER_TYPE);
                key = uri.getQueryParameter(BELSATRO_URL_QUERY_PARAMETER_KEY);
            }
        }

        logInit();
    }

    /**
     * Must run after type is resolved, since it maps that type to the extra holding its
     * identifier. Campaign and sup appear here but are never inferred by getTypeFromData, so they
     * resolve only through an explicit content type extra.
     */
    private String getKeyFromData(@NonNull Bundle data) {
        if (TextUtils.isEmpty(type)) {
            QLog.w(TAG, "Unable to get key from DATA, type[null]");
            return null;
        }

        switch (type) {
            case "article":
                return data.getString("intent_article_key", null);
            case "campaign":
                return data.getString("intent_campaign_key", null);
            case "contest":
                return data.getString("intent_contest_key", null);
            case "web":
                return data.getString("intent_web_key", null);
            case "feed":
                return data.getString("intent_feed_key", null);
            case "image":
                return data.getString("intent_image_id", null);
            case "video":
                return data.getString("intent_video_id", null);
            case "participant":
                return data.getString("intent_participant_key", null);
            case "screen":
                return data.getString("screen_key", null);
            case "shop":
                return data.getString("intent_shop_key", null);
            case "sup":
                return data.getString("intent_sup_key", null);
            case "survey":
                return data.getString("intent_survey_id", null);
            default:
                QLog.d(TAG, "unknown data type[%s] for key", this.type);
                return null;
        }
    }

    /**
     * Checks keys in a fixed order and returns the first match, so a bundle holding both
     * intent_article_key and intent_feed_key is treated as article.
     */
    private String getTypeFromData(@NonNull Bundle data) {
        if (data.containsKey("intent_article_key")) {
            return "article";
        } else if (data.containsKey("intent_feed_key")) {
            return "feed";
        } else if (data.containsKey("intent_web_key")) {
            return "web";
        } else if (data.containsKey("intent_contest_key")) {
            return "contest";
        } else if (data.containsKey("intent_participant_key")) {
            return "participant";
        } else if (data.containsKey("intent_image_id")) {
            return "image";
        } else if (data.containsKey("intent_shop_key")) {
            return "shop";
        } else if (data.containsKey("intent_survey_id")) {
            return "survey";
        } else if (data.containsKey("screen_key")) {
            return "screen";
        } else if (data.containsKey("intent_video_id")) {
            return "video";
        }
        return null;
    }

    private void logInit() {
        QLog.d(TAG, "type[%s] key[%s] uri[%s]", type, key, uri);
    }

    /**
     * For any non-empty type, including unknown ones, the type is always stored under
     * "intent_belsatro_content_type" after the switch.
     */
    private void setupDataFromInternalUri() {
        // An empty type leaves data untouched, including the content type entry written at the
        // end.
        if (TextUtils.isEmpty(this.type)) {
            return;
        }
        switch (this.type) {
            case "article":
                data.putString("intent_article_key", this.key);
                break;
            case "campaign":
                data.putString("intent_campaign_key", this.key);
                break;
            case "participant":
                data.putString("intent_participant_key", this.key);
                break;
            case "contest":
                if (uri != null) {
                    List<String> paths = uri.getPathSegments();
                    if (paths.size() == 3 && "participant".equals(paths.get(1))){
                        data.putString("intent_participant_key", paths.get(2));
                    }
                    data.putString("intent_contest_key", paths.isEmpty() ? this.key : paths.get(0));
                }
                break;
            case "feed":
                data.putString("intent_feed_key", this.key);
                break;
            case "image":
                data.putString("intent_image_id", this.key);
                break;
            case "screen":
                data.putString("screen_key", this.key);
                break;
            case "shop":
                if (uri != null) {
                    List<String> manageSubs = uri.getQueryParameters("manage_subscription");
                    String strMngSubs = manageSubs != null && !manageSubs.isEmpty() ? manageSubs.get(0) : null;
                    // A value already in a caller's bundle wins; otherwise parseBoolean gives true
                    // only for true in any letter case, and false when the parameter is missing.
                    if (!data.containsKey("manage_subscription")) {
                        data.putBoolean("manage_subscription", Boolean.parseBoolean(strMngSubs));
                    }
                    List<String> shopRedirect = uri.getQueryParameters("shop_redirect");
                    String shopRedirectKey = shopRedirect != null && !shopRedirect.isEmpty() ? shopRedirect.get(0) : null;
                    data.putString("shop_redirect", shopRedirectKey);
                }
                data.putString("intent_shop_key", this.key);
                break;
            case "sup":
                data.putString("intent_sup_key", this.key);
                break;
            case "survey":
                data.putString("intent_survey_id", this.key);
                break;
            case "video":
                data.putString("intent_video_id", this.key);
                break;
            // Only the first url parameter is used, and intent_open_in_browser is set even when no
            // url is given.
            case "browser":
                if (uri != null) {
                    List<String> urls = uri.getQueryParameters("url");
                    String url = urls != null && !urls.isEmpty() ? urls.get(0) : null;
                    data.putString("intent_url", url);
                }
                data.putBoolean("intent_open_in_browser", true);
                break;
            case "web":
                data.putString("intent_web_key", this.key);
                if (uri != null) {
                    String openInBrowser = uri.getQueryParameter("open_in_browser");
                    // Any non-empty value other than 0 turns this on, e.g. 1 or yes gives true,
                    // while 0, an empty value or no parameter gives false.
                    data.putBoolean("intent_open_in_browser", !TextUtils.isEmpty(openInBrowser) && !"0".equals(openInBrowser));
                }
                break;
            case "share":
                data.putString("intent_share_url", uri != null ? uri.getQueryParameter("url") : null);
                break;
        }
        data.putString("intent_belsatro_content_type", this.type);
    }

    /**
     * Builds a content click from the uri. Content type and key are taken from the ctype and ckey
     * query parameters, from a belsatro:// deeplink (type as authority, key as path)
     * or from a site url whose path is /type/key.
     *
     * @return the content click or null if the uri could not be resolved
     */
    public OnBelsatroContentClick clickFromUrl() {
        // A String constructor given an empty url leaves no uri, so there is nothing to resolve.
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        String authority = uri.getAuthority();

        // Read before the branches, so when only one of the two is present these values survive
        // unless option 2 or 3 replaces them.
        String ctype = uri.getQueryParameter(BELSATRO_URL_QUERY_PARAMETER_TYPE);
        String ckey = uri.getQueryParameter(BELSATRO_URL_QUERY_PARAMETER_KEY);

        // option 1, easiest if params are provided
        if (!TextUtils.isEmpty(ctype) && !TextUtils.isEmpty(ckey)) {
            QLog.d(TAG, "deeplink[%s] ctype[%s] ckey[%s]", uri, ctype, ckey);
        }
        // option 2, app deeplink starts with belsatro://
        else if (scheme != null && scheme.equals("belsatro")) {
            ctype = uri.getAuthority();
            ckey = uri.getPath();
        }
        // option 3, site url with path /type/key
        else if (authority != null && authority.contains("belsatro.com")) {
            // With fewer than two segments the query values read earlier are kept, which may leave
            // ctype null and end in a null result.
            List<String> segments = uri.getPathSegments();
            if (segments.size() >= 2) {
                ctype = segments.get(0);
                ckey = segments.get(1);
            }
        }

        if (ctype == null) {
            QLog.w(TAG, "Unable to make click from url[%s]", uri);
            return null;
        }

        // Removes a slash only at the very start, unlike the constructors' replaceFirst, which
        // drops the first slash wherever it sits.
        if (ckey != null) {
            ckey = ckey.replaceFirst("^/", "");
        }

        OnBelsatroContentClick contentClick = new OnBelsatroContentClick();
        // The target starts as the raw type; the browser, contest and participant cases replace it
        // below.
        contentClick.setTarget(ctype);
        switch (ctype) {
            case "app":
                contentClick.setInternalUrl(String.format("belsatro://%s/%s", "app", ckey));
                break;
            case "special":
            case "studio":
            case "sup":
                contentClick.setInternalUrl(String.format("belsatro://%s/%s", ctype, ckey));
                break;
            case "article":
                contentClick.setArticleKey(ckey);
                break;
            case "browser":
                List<String> urls = uri.getQueryParameters("url");
                String url = urls != null && !urls.isEmpty() ? urls.get(0) : null;
                // A browser link becomes a web click that opens externally, using the first url
                // query value, which may be null.
                contentClick.setTarget("web").setWebUrl(url).setOpenInBrowser(true);
                break;
            case "contest":
                // contest/<c>/participant/<p> opens the participant, as updateDataFromUrl reads it.
                // A site url's path starts with the type, which a deeplink has as its authority.
                List<String> path = uri.getPathSegments();
                int first = "belsatro".equals(scheme) ? 0 : 1;
                // For a site path /contest/c1/participant/p1 the segments are contest, c1,
                // participant, p1 and first is 1, giving contest c1 and participant p1; a deeplink
                // reads the same values starting at index 0.
                if (path.size() >= first + 3 && "participant".equals(path.get(first + 1))) {
                    contentClick.setTarget("contest_loader").setContestKey(path.get(first)).setParticipantKey(path.get(first + 2));
                    break;
                }
                contentClick.setContestKey(ckey);
                break;
            case "participant":
                contentClick.setTarget("contest_loader");
                contentClick.setParticipantKey(ckey);
                break;
            case "feed":
                contentClick.setFeedKey(ckey);
                break;
            case "image":
                contentClick.setImageID(ckey);
                break;
            case "screen":
                contentClick.setScreenKey(ckey);
                break;
            case "shop":
                contentClick.setShopKey(ckey);
                break;
            case "survey":
                contentClick.setSurveyID(ckey);
                break;
            case "video":
                contentClick.setVideoId(ckey);
                break;
            case "web":
                String openInBrowser = uri.getQueryParameter("open_in_browser");
                boolean canOpenWithExternalBrowser = !TextUtils.isEmpty(openInBrowser) && !"0".equals(openInBrowser);
                contentClick.setWebKey(ckey).setOpenInBrowser(canOpenWithExternalBrowser);
                break;
            // Any other type, including share and campaign, yields no click.
            default:
                QLog.w(TAG, "Unknown content type[%s] url[%s]", ctype, uri);
                return null;
        }
        return contentClick;
    }

    /**
     * Writes this engine's key into the given bundle under the extra for its type and returns that
     * same bundle; an empty type returns it unchanged, while a type outside the list, such as sup
     * or browser, returns null. Unlike setupDataFromInternalUri, contest stores the whole key and
     * no content type entry is written.
     */
    public Bundle updateDataFromUrl(Bundle data) {
        if (TextUtils.isEmpty(type)) {
            return data;
        }
        switch (type) {
            case "article":
                data.putString("intent_article_key", this.key);
                break;
            case "participant":
                data.putString("intent_participant_key", this.key);
                break;
            case "contest":
                data.putString("intent_contest_key", this.key);
                break;
            case "feed":
                data.putString("intent_feed_key", this.key);
                break;
            case "image":
                data.putString("intent_image_id", this.key);
                break;
            case "screen":
                data.putString("screen_key", this.key);
                break;
            case "shop":
                data.putString("intent_shop_key", this.key);
                break;
            case "survey":
                data.putString("intent_survey_id", this.key);
                break;
            case "video":
                data.putString("intent_video_id", this.key);
                break;
            case "web":
                data.putString("intent_web_key", key);
                break;
            default:
                QLog.w(TAG, "Unknown content type[%s] uri[%s]", type, uri);
                return null;
        }
        return data;
    }
}
