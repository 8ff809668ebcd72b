/*
 * Represents one navigation target as a Realm model. It carries a title, icons, a style, an
 * internal URL with a fallback error URL, a screen key, and flags for closing the current screen
 * and hiding the toolbar. Both parsers let the Expose-aware Gson parser fill the plain fields,
 * then set custom_data, the icons and the style by hand; readNavigation also writes those nested
 * objects into a Realm. Static helpers turn a link bundle into a content fragment, map a frame key
 * to a container view id and log an internal URL event. navigateToScreen opens the target through
 * OnBelsatroContentClick, and equality compares the internal URL only.
 */
package com.belsatro.sdk.db.realm.model.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroContentFragmentAdapter;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.analytics.BelsatroAnalytic;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.json.JSONObject;

public class BelsatroNavigationData extends RealmObject
        implements com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxyInterface {
    private static final String TAG = "BelsatroNavigationData";

    /**
     * The only frame key named in getTargetFrameID; any other key maps to the same container.
     */
    public static final String TARGET_FRAME_MAIN = "main";

    /**
     * Source-retained marker for String parameters that take a target frame key such as
     * TARGET_FRAME_MAIN; it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TargetFrame {}

    /**
     * The fields whose Expose annotation has deserialize = false are the ones both parsers fill by
     * hand after Gson runs.
     */
    @Expose(deserialize = false)
    private BelsatroImageData alt_icon;

    /**
     * Holds a JSON object as text; getCustom_data parses it back on each call.
     */
    @Expose(deserialize = false, serialize = false)
    private String custom_data;

    @Expose
    private String error_internal_url;

    @Expose(deserialize = false)
    private BelsatroImageData icon;

    @Expose
    private String internal_url;

    @Expose
    private boolean is_close_current_screen;

    @Expose
    private boolean is_toolbar_hidden;

    @Expose
    private String screen_key;

    @Expose(deserialize = false)
    private BelsatroStyle style;

    @Expose
    private String target_frame_id;

    @Expose
    private String title;

    public BelsatroNavigationData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Logs one internal_url analytics event tagged with action, with the URL under url and the
     * screen key under screen.
     */
    public static void analyticsInternalUrl(String internalUrl, String screenKey, String action) {
        BelsatroAnalytic.event("internal_url")
                .setAction(action)
                .addData("url", internalUrl)
                .addData("screen", screenKey)
                .log();
    }

    /**
     * Builds the content fragment for the link type read from bundle and hands it that same bundle
     * as its arguments. Returns null when no fragment fits the type and no error URL is set.
     */
    public static BelsatroContentFragment getTargetFrame(Context context, Bundle bundle) {
        BelsatroContentFragment contentFragment = BelsatroContentFragmentAdapter.makeContentFragment(context, BelsatroUtil.link(bundle).getType(), bundle);

        if (contentFragment == null) {
            String errorUrl = bundle.getString("intent_error_internal_url");
            // On failure the error URL replaces intent_internal_url and is cleared first, so the
            // recursive call retries at most once. If that retry also fails, it finds an empty
            // error URL and returns null.
            if (!TextUtils.isEmpty(errorUrl)) {
                bundle.putString("intent_error_internal_url", null);
                bundle.putString("intent_internal_url", errorUrl);
                return getTargetFrame(context, bundle);
            }
        }
        if (contentFragment != null) {
            String belsatroContentType = bundle.getString("intent_belsatro_content_type");
            // Web content gets intent_control_bar_enabled set to false; this is written before
            // setArguments so the fragment sees it.
            if (TextUtils.equals(belsatroContentType, "web")) {
                bundle.putBoolean("intent_control_bar_enabled", false);
            }
            contentFragment.setArguments(bundle);
        }
        return contentFragment;
    }

    /**
     * Every key, known or not, yields R.id.belsatro_screen_main_fragment; a null key throws
     * NullPointerException from the String switch.
     */
    public static int getTargetFrameID(@TargetFrame String key) {
        int id;
        switch (key) {
            case TARGET_FRAME_MAIN:
                id = R.id.belsatro_screen_main_fragment;
                break;
            default:
                id = R.id.belsatro_screen_main_fragment;
                break;
        }
        return id;
    }

    /**
     * Gson fills the plain fields first, and the loop then sets the remaining ones by hand.
     * custom_data must be a JSON object and is stored as its compact text, so {"a": 1} is stored
     * as the string {"a":1}. Returns null for a null input; nothing here touches Realm.
     */
    public static BelsatroNavigationData readData(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        @SuppressWarnings("ConstantConditions")
        BelsatroNavigationData model = BelsatroRealm.getExposeGsonParser().fromJson(jsonObject, BelsatroNavigationData.class);
        for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
            switch (entry.getKey()) {
                case "custom_data":
                    model.setCustom_data(entry.getValue().getAsJsonObject().toString());
                    break;
                case "alt_icon":
                    model.setAlt_icon(BelsatroImageData.readData(entry.getValue().getAsJsonObject()));
                    break;
                case "icon":
                    model.setIcon(BelsatroImageData.readData(entry.getValue().getAsJsonObject()));
                    break;
                case "style":
                    model.setStyle(BelsatroStyle.readData(entry.getValue().getAsJsonObject()));
                    break;
            }
        }
        return model;
    }

    /**
     * Parses the same way as readData, but each icon goes through readSingleImage and
     * copyToRealmOrUpdate, so a stored image with the same primary key is updated. The style is
     * inserted with copyToRealm. Must run inside a write transaction on realm. The returned entry
     * stays unmanaged until the caller copies it, as readNavigationBlock does.
     */
    public static BelsatroNavigationData readNavigation(Realm realm, JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        @SuppressWarnings("ConstantConditions")
        BelsatroNavigationData model = BelsatroRealm.getExposeGsonParser().fromJson(jsonObject, BelsatroNavigationData.class);

        for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
            switch (entry.getKey()) {
                case "custom_data":
                    model.setCustom_data(entry.getValue().getAsJsonObject().toString());
                    break;
                case "alt_icon":
                    model.setAlt_icon(realm.copyToRealmOrUpdate(BelsatroImageData.readSingleImage(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "icon":
                    model.setIcon(realm.copyToRealmOrUpdate(BelsatroImageData.readSingleImage(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "style":
                    model.setStyle(realm.copyToRealm(BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject())));
                    break;
            }
        }
        return model;
    }

    /**
     * Two entries are equal when their internal URLs match, with two nulls counting as a match;
     * title, icons and all other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BelsatroNavigationData) {
            String internalUrl = realmGet$internal_url();
            String otherInternalUrl = ((BelsatroNavigationData) obj).realmGet$internal_url();
            return TextUtils.equals(internalUrl, otherInternalUrl);
        }
        return false;
    }

    public BelsatroImageData getAlt_icon() {
        return realmGet$alt_icon();
    }

    /**
     * Parses the stored text on every call and returns a new JSONObject. Returns null when nothing
     * is stored, and also when the text is not valid JSON, in which case a warning is logged.
     */
    public JSONObject getCustom_data() {
        JSONObject data = null;
        try {
            if (realmGet$custom_data() == null) {
                return null;
            }
            data = new JSONObject(realmGet$custom_data());
        } catch (JSONException e) {
            QLog.w(TAG, "Unable to make custom data JSON");
        }
        return data;
    }

    public String getError_internal_url() {
        return realmGet$error_internal_url();
    }

    public BelsatroImageData getIcon() {
        return realmGet$icon();
    }

    public String getInternal_url() {
        return realmGet$internal_url();
    }

    /**
     * The returned listener carries only the internal URL, not the screen key.
     */
    public OnBelsatroContentClick getOnBelsatroClickListener() {
        return new OnBelsatroContentClick()
                .setInternalUrl(getInternal_url());
    }

    public String getScreen_key() {
        return realmGet$screen_key();
    }

    public BelsatroStyle getStyle() {
        return realmGet$style();
    }

    public String getTarget_frame_id() {
        return realmGet$target_frame_id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public boolean isIs_close_current_screen() {
        return realmGet$is_close_current_screen();
    }

    public boolean isIs_toolbar_hidden() {
        return realmGet$is_toolbar_hidden();
    }

    /**
     * An empty or null screen key falls back to the configured fallback screen key before the
     * content is opened; the internal URL is passed unchanged.
     */
    public void navigateToScreen() {
        String screenKey = getScreen_key();
        if (TextUtils.isEmpty(screenKey)) {
            screenKey = BelsatroSettings.config().getFallbackScreenKey();
        }
        OnBelsatroContentClick listener = new OnBelsatroContentClick()
                .setScreenKey(screenKey)
                .setInternalUrl(getInternal_url());
        listener.openContent();
    }

    public void setAlt_icon(BelsatroImageData alt_icon) {
        realmSet$alt_icon(alt_icon);
    }

    public void setCustom_data(String custom_data) {
        realmSet$custom_data(custom_data);
    }

    public void setError_internal_url(String error_internal_url) {
        realmSet$error_internal_url(error_internal_url);
    }

    public void setIcon(BelsatroImageData icon) {
        realmSet$icon(icon);
    }

    public void setInternal_url(String internal_url) {
        realmSet$internal_url(internal_url);
    }

    public void setIs_close_current_screen(boolean is_close_current_screen) {
        realmSet$is_close_current_screen(is_close_current_screen);
    }

    public void setIs_toolbar_hidden(boolean is_toolbar_hidden) {
        realmSet$is_toolbar_hidden(is_toolbar_hidden);
    }

    public void setScreen_key(String screen_key) {
        realmSet$screen_key(screen_key);
    }

    public void setStyle(BelsatroStyle style) {
        realmSet$style(style);
    }

    public void setTarget_frame_id(String target_frame_id) {
        realmSet$target_frame_id(target_frame_id);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    @Override
    public BelsatroImageData realmGet$alt_icon() {
        return alt_icon;
    }

    @Override
    public String realmGet$custom_data() {
        return custom_data;
    }

    @Override
    public String realmGet$error_internal_url() {
        return error_internal_url;
    }

    @Override
    public BelsatroImageData realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$internal_url() {
        return internal_url;
    }

    @Override
    public boolean realmGet$is_close_current_screen() {
        return is_close_current_screen;
    }

    @Override
    public boolean realmGet$is_toolbar_hidden() {
        return is_toolbar_hidden;
    }

    @Override
    public String realmGet$screen_key() {
        return screen_key;
    }

    @Override
    public BelsatroStyle realmGet$style() {
        return style;
    }

    @Override
    public String realmGet$target_frame_id() {
        return target_frame_id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$alt_icon(BelsatroImageData alt_icon) {
        this.alt_icon = alt_icon;
    }

    @Override
    public void realmSet$custom_data(String custom_data) {
        this.custom_data = custom_data;
    }

    @Override
    public void realmSet$error_internal_url(String error_internal_url) {
        this.error_internal_url = error_internal_url;
    }

    @Override
    public void realmSet$icon(BelsatroImageData icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$internal_url(String internal_url) {
        this.internal_url = internal_url;
    }

    @Override
    public void realmSet$is_close_current_screen(boolean is_close_current_screen) {
        this.is_close_current_screen = is_close_current_screen;
    }

    @Override
    public void realmSet$is_toolbar_hidden(boolean is_toolbar_hidden) {
        this.is_toolbar_hidden = is_toolbar_hidden;
    }

    @Override
    public void realmSet$screen_key(String screen_key) {
        this.screen_key = screen_key;
    }

    @Override
    public void realmSet$style(BelsatroStyle style) {
        this.style = style;
    }

    @Override
    public void realmSet$target_frame_id(String target_frame_id) {
        this.target_frame_id = target_frame_id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
