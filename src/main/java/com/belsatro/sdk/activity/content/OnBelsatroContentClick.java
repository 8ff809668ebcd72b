package com.belsatro.sdk.activity.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.engine.LinkEngine;
import com.belsatro.sdk.util.view.web.WebUtils;

import java.lang.ref.WeakReference;

/**
 * Describes content to open and opens it on click. The content type comes from setTarget, else
 * from the internal url or the key extras (see LinkEngine), else "screen" when a screen key was
 * given.
 * <ul>
 * <li>"screen": BelsatroScreenActivity with the extras on the intent, so the screen picks its
 * content from its own default navigation.</li>
 * <li>"browser", or "web" with a url and open-in-browser: the external browser.</li>
 * <li>"app": the app is started again from its launcher with that app as the starting app.</li>
 * <li>any other type: a popup, BelsatroScreenActivity with the type as
 * "intent_belsatro_content_type" and the extras as "intent_popup_bundle", closed by swiping;
 * BelsatroContentFragmentAdapter makes its fragment.</li>
 * </ul>
 */
public class OnBelsatroContentClick implements View.OnClickListener {

    private static final String TAG = "OnBelsatroContentClick";

    private final Bundle data = new Bundle();
    private String target;
    private String screenKey;
    private boolean isScreenKeySet = false;
    private boolean isOpaque = false;
    private WeakReference<Activity> activity;
    private WeakReference<View> sharedElement;
    private String transitionName;

    public static OnBelsatroContentClick internalUrl(String internalUrl) {
        return new OnBelsatroContentClick().setInternalUrl(internalUrl);
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Setters
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    public OnBelsatroContentClick setTarget(String target) {
        this.target = target;
        return this;
    }

    public OnBelsatroContentClick setInternalUrl(String internalUrl) {
        data.putString("intent_internal_url", internalUrl);
        return this;
    }

    /**
     * An empty key still makes the content a screen, which then uses the fallback screen.
     */
    public OnBelsatroContentClick setScreenKey(String screenKey) {
        this.screenKey = screenKey;
        this.isScreenKeySet = true;
        return this;
    }

    /**
     * An opaque screen cannot be swiped closed; otherwise its screen data decides.
     */
    public OnBelsatroContentClick setOpaque(boolean opaque) {
        this.isOpaque = opaque;
        return this;
    }

    public OnBelsatroContentClick setArticleKey(String articleKey) {
        data.putString("intent_article_key", articleKey);
        return this;
    }

    public OnBelsatroContentClick setContestKey(String contestKey) {
        data.putString("intent_contest_key", contestKey);
        return this;
    }

    public OnBelsatroContentClick setParticipantKey(String participantKey) {
        data.putString("intent_participant_key", participantKey);
        return this;
    }

    public OnBelsatroContentClick setFeedKey(String feedKey) {
        data.putString("intent_feed_key", feedKey);
        return this;
    }

    public OnBelsatroContentClick setImageID(String imageId) {
        data.putString("intent_image_id", imageId);
        return this;
    }

    public OnBelsatroContentClick setShopKey(String shopKey) {
        data.putString("intent_shop_key", shopKey);
        return this;
    }

    public OnBelsatroContentClick setSurveyID(String surveyId) {
        data.putString("intent_survey_id", surveyId);
        return this;
    }

    public OnBelsatroContentClick setVideoId(String videoId) {
        data.putString("intent_video_id", videoId);
        return this;
    }

    public OnBelsatroContentClick setWebKey(String webKey) {
        data.putString("intent_web_key", webKey);
        return this;
    }

    public OnBelsatroContentClick setWebUrl(String url) {
        data.putString("intent_url", url);
        return this;
    }

    public OnBelsatroContentClick setOpenInBrowser(boolean openInBrowser) {
        data.putBoolean("intent_open_in_browser", openInBrowser);
        return this;
    }

    /**
     * Opens image selection; the result goes to the pick listener registered under this id.
     */
    public OnBelsatroContentClick setImageRequestID(int requestId) {
        this.target = "select_image";
        data.putInt("intent_image_request_id", requestId);
        return this;
    }

    public OnBelsatroContentClick setMultiSelectAllowed(boolean multiSelectAllowed) {
        data.putBoolean("intent_multi_select_allowed", multiSelectAllowed);
        return this;
    }

    public OnBelsatroContentClick setEmptyAllowed(boolean emptyAllowed) {
        data.putBoolean("intent_empty_allowed", emptyAllowed);
        return this;
    }

    public OnBelsatroContentClick setShowResults(boolean showResults) {
        data.putBoolean("intent_show_results", showResults);
        return this;
    }

    public OnBelsatroContentClick setOpenSubRating(boolean openSubRating) {
        data.putBoolean("intent_open_sub_rating", openSubRating);
        return this;
    }

    /**
     * The activity that starts the content, needed for a shared element transition.
     */
    public OnBelsatroContentClick setActivity(Activity activity) {
        this.activity = activity != null ? new WeakReference<>(activity) : null;
        return this;
    }

    public OnBelsatroContentClick setSharedElement(View sharedElement) {
        this.sharedElement = sharedElement != null ? new WeakReference<>(sharedElement) : null;
        return this;
    }

    public OnBelsatroContentClick setTransitionName(String transitionName) {
        this.transitionName = transitionName;
        return this;
    }

    /**
     * The update policy's article, titled with the policy's title. Without an article there is
     * nothing to open.
     */
    public OnBelsatroContentClick setData(BelsatroUpdatePolicy updatePolicy) {
        if (updatePolicy != null && updatePolicy.getArticle() != null) {
            setArticleKey(updatePolicy.getArticle().getArticle_key());
            data.putString("intent_title", updatePolicy.getTitle());
        }
        return this;
    }

    public OnBelsatroContentClick setData(BelsatroNavigationData navigationData) {
        if (navigationData != null) {
            setInternalUrl(navigationData.getInternal_url());
            if (!TextUtils.isEmpty(navigationData.getScreen_key())) {
                setScreenKey(navigationData.getScreen_key());
            }
        }
        return this;
    }

    public OnBelsatroContentClick setData(BelsatroArticleData articleData) {
        if (articleData != null) {
            setArticleKey(articleData.getArticle_key());
        }
        return this;
    }

    public OnBelsatroContentClick setData(BelsatroContestData contestData) {
        if (contestData != null) {
            setContestKey(contestData.getContest_key());
        }
        return this;
    }

    /**
     * Opens like a participant link: the contest loader finds the participant's contest.
     */
    public OnBelsatroContentClick setData(BelsatroContestParticipant participant) {
        if (participant != null) {
            setTarget("contest_loader");
            setParticipantKey(participant.getParticipant_key());
        }
        return this;
    }

    /**
     * Opens the survey, also when a contest key is given too (the survey of a contest).
     */
    public OnBelsatroContentClick setData(BelsatroSurveyData surveyData) {
        if (surveyData != null) {
            setTarget("survey");
            setSurveyID(surveyData.getSurvey_key());
        }
        return this;
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Opening
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        Activity startingActivity = activity != null ? activity.get() : null;
        open(startingActivity != null ? startingActivity : view.getContext());
    }

    /**
     * Opens the content from the activity set with setActivity, else from the application.
     */
    public void openContent() {
        open(activity != null ? activity.get() : null);
    }

    /**
     * The intent that opens this content, or null when no content type can be found (or a browser
     * link has no url).
     */
    public Intent makeBelsatroContentIntent(Context context) {
        Bundle extras = new Bundle(data);
        // Fills the key extras of the internal url into extras.
        LinkEngine link = BelsatroUtil.link(extras);
        if (!TextUtils.isEmpty(screenKey)) {
            extras.putString("screen_key", screenKey);
        }
        String type = !TextUtils.isEmpty(target) ? target : link.getType();
        if (TextUtils.isEmpty(type) && (isScreenKeySet || extras.containsKey("screen_key"))) {
            type = "screen";
        }
        if (TextUtils.isEmpty(type)) {
            QLog.w(TAG, "No content type for %s", extras);
            return null;
        }

        if ("share".equals(type)) {
            // The system share sheet with the shared link.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, extras.getString("intent_share_url"));
            return Intent.createChooser(send, null);
        }

        if (isOpenInBrowser(type, extras)) {
            String url = extras.getString("intent_url");
            if (TextUtils.isEmpty(url)) {
                QLog.w(TAG, "No url to open in browser");
                return null;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return browserIntent;
        }

        if ("app".equals(type)) {
            // The app starts again from its launcher, now with this app's data.
            BelsatroSettings.start().setAltStartingApp(link.getKey());
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            return launchIntent;
        }

        Intent intent = new Intent(context, BelsatroScreenActivity.class);
        if ("screen".equals(type)) {
            // Without a type the screen takes its content from its default navigation item.
            extras.remove("intent_belsatro_content_type");
            if (isOpaque) {
                extras.putBoolean("intent_is_swipe_to_close", false);
            }
            intent.putExtras(extras);
        } else {
            // Content opens as a popup over the current screen, closed by swiping it away.
            extras.putBoolean("intent_is_swipe_to_close", true);
            extras.putString("intent_belsatro_content_type", type);
            intent.putExtra("intent_belsatro_content_type", type);
            intent.putExtra("intent_popup_bundle", extras);
        }
        return intent;
    }

    private static boolean isOpenInBrowser(String type, Bundle extras) {
        return "browser".equals(type)
                || ("web".equals(type) && extras.getBoolean("intent_open_in_browser", false)
                && !TextUtils.isEmpty(extras.getString("intent_url")));
    }

    private void open(Context context) {
        if (context == null) {
            context = BelsatroSettings.getContext();
        }
        Bundle check = new Bundle(data);
        String type = !TextUtils.isEmpty(target) ? target : BelsatroUtil.link(check).getType();
        if (isOpenInBrowser(type, check)) {
            // Logs the open, and falls back to the in-app web view when no browser exists.
            WebUtils.openInBrowser(check.getString("intent_url"));
            return;
        }

        Intent intent = makeBelsatroContentIntent(context);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle options = null;
        View element = sharedElement != null ? sharedElement.get() : null;
        if (context instanceof Activity && element != null && !TextUtils.isEmpty(transitionName)) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, element, transitionName).toBundle();
        }
        QLog.d(TAG, "open type[%s] %s", type, intent);
        ContextCompat.startActivity(context, intent, options);
    }

    // endregion
}
