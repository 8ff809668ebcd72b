package com.belsatro.sdk.util.engine;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.settings.BelsatroSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareUtilEngine {

    private static final String BELSATRO_SHARE_TITLE_POSTFIX = "share_title_postfix";

    /**
     * INTERNAL GETTER FOR ALL TYPES
     *
     * @param type:      article, participant, contest
     * @param id:        id of the content of the type
     * @param title:     title to use in share (null will take default share title)
     * @param desc:      description to use in share (null will take default share description)
     * @param imgUrl:    image url to use in share (null will take default share image)
     * @return BelsatroNavigationData or null
     */
    @Nullable
    private BelsatroNavigationData internalGetShare(@NonNull final String type,
                                                    @NonNull final String id,
                                                    @Nullable final String title,
                                                    @Nullable final String desc,
                                                    @Nullable final String imgUrl) {

        // Returns null when there is no app data, type or id is empty, there are no share
        // settings, or the web url is empty.
        BelsatroAppData app_data = BelsatroSDK.getBelsatroAppData();
        if (app_data == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(id))
            return null;

        // get general share settings from the app, important is the main site web url
        BelsatroShareSettings settings = app_data.getShare_settings();
        if (settings == null)
            return null;

        String web_url = settings.getWeb_url();
        if (TextUtils.isEmpty(web_url))
            return null;

        // app share title postfix
        String postfix = BelsatroSettings.getString(R.string.belsatro_share_postfix);
        JSONObject custom_data = app_data.getCustom_data();
        if (custom_data != null && custom_data.has(BELSATRO_SHARE_TITLE_POSTFIX)) {
            // A postfix in custom data replaces the resource one, even when it is empty. An empty
            // postfix means nothing is appended to the title.
            postfix = custom_data.optString(BELSATRO_SHARE_TITLE_POSTFIX);
        }

        BelsatroNavigationData share = new BelsatroNavigationData();
        share.setTitle(settings.getShare_button_text());
        share.setIcon(settings.getIcon());

        // The settings image is used only when no image url is given. An empty result leaves out
        // the "si" parameter.
        String share_url = (TextUtils.isEmpty(imgUrl) && settings.getImage() != null) ? settings.getImage().getImageChooser().url : imgUrl;

        // build the site web url with mandatory (type, id)
        Map<String, String> params = new HashMap<>();
        params.put("ctype", type);
        params.put("ckey", id);
        // Adds the same ctype and ckey parameters that LinkEngine.clickFromUrl reads first, so
        // opening the shared web url resolves back to this content.
        web_url = BelsatroUtil.api().addUrlParams(web_url, params);

        String share_title = TextUtils.isEmpty(title) ? settings.getTitle() : title;
        if(!TextUtils.isEmpty(postfix)){
            // For example, title "Quiz" with postfix "App" becomes "Quiz App".
            share_title = String.format("%s %s", share_title, postfix);
        }

        // The participant overload passes a null desc, so participants always get the default
        // share description.
        String share_description = TextUtils.isEmpty(desc) ? settings.getDescription() : desc;

        // optional data for firebase link
        String app_id = settings.getAndroid_app_id();
        String ios_app = settings.getIos_app_id();
        String ios_appstore = settings.getIos_store_id();
        String source = settings.getAnalytics_source();
        String medium = settings.getAnalytics_medium();
        String campaign = settings.getAnalytics_campaign();

        String dynamic_host = settings.getDynamic_link_host();
        if (TextUtils.isEmpty(dynamic_host)) {
            dynamic_host = BelsatroSettings.getString(R.string.firebase_dynamic_link_host);
        }

        // These are Firebase Dynamic Links parameter names. Empty values are left out, so the link
        // carries only what is configured.
        Map<String, String> share_params = new HashMap<>();
        if (!TextUtils.isEmpty(web_url))
            share_params.put("link", web_url);
        if (!TextUtils.isEmpty(share_url))
            share_params.put("si", share_url);
        if (!TextUtils.isEmpty(share_title))
            share_params.put("st", share_title);
        if (!TextUtils.isEmpty(share_description))
            share_params.put("sd", share_description);
        if (!TextUtils.isEmpty(app_id))
            share_params.put("apn", app_id);
        if (!TextUtils.isEmpty(ios_appstore))
            share_params.put("isi", ios_appstore);
        if (!TextUtils.isEmpty(ios_app))
            share_params.put("ibi", ios_app);
        if (!TextUtils.isEmpty(source))
            share_params.put("utm_source", source);
        if (!TextUtils.isEmpty(medium))
            share_params.put("utm_medium", medium);
        if (!TextUtils.isEmpty(campaign))
            share_params.put("utm_campaign", campaign);

        // this is the dynamic link from the shared url, hides the web_url complexity
        String fire_link = BelsatroUtil.api().makeUrl("https", dynamic_host, "", share_params);

        // internal url that can be used to handle share contents
        String url = String.format("belsatro://share/?url=%s", BelsatroUtil.text().urlEncode(fire_link));
        share.setInternal_url(url);

        return share;
    }

    /**
     * Get share data with title, description and image given or the app default values
     * @param contest: contest to share
     * @return corresponding BelsatroNavigationData or null
     */
    @Nullable
    public BelsatroNavigationData getShare(@NonNull BelsatroContestData contest) {
        return internalGetShare("contest", contest.getContest_key(),
                contest.getTitle(), contest.getText(), contest.getImageChooser().url);
    }

    /**
     * Get share data with title, description and image given or the app default values
     * @param article: to share
     * @return corresponding BelsatroNavigationData or null
     */
    @Nullable
    public BelsatroNavigationData getShare(@NonNull BelsatroArticleData article) {
        return internalGetShare("article", article.getArticle_key(),
                article.getTitle(), article.getDescription(), article.getImageChooser().url);
    }

    /**
     * Get share data with title, description and image given or the app default values
     * @param participant: to share
     * @return corresponding BelsatroNavigationData or null
     */
    @Nullable
    public BelsatroNavigationData getShare(@NonNull BelsatroContestParticipant participant) {
        return internalGetShare("participant", participant.getParticipant_key(),
                participant.getTitle(), null, participant.getImageChooser().url);
    }
}
