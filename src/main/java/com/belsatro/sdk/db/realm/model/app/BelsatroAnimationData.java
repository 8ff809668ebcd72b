/*
 * Holds one stored animation's settings, filled from a Gson JsonObject by readData. readData takes
 * two passes. First the parser from BelsatroRealm.getExposeGsonParser() fills the @Expose fields:
 * the id, the three flags read from the "is_*" keys, the frame range and the repeat count. Then a
 * manual pass over the same object fills the two fields whose @Expose turns off both directions.
 * custom_data is stored as JSON text, and getCustom_data parses it back into an org.json
 * JSONObject on every call.
 */
package com.belsatro.sdk.db.realm.model.app;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.service.log.QLog;

import io.realm.RealmObject;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class BelsatroAnimationData extends RealmObject {

    private static final String TAG = "BelsatroAnimationData";
    @Expose
    private String embedded_animation_id;
    /**
     * Not filled by Gson; only readData's manual loop sets it, and only when the JSON value is not
     * null.
     */
    @Expose(deserialize = false, serialize = false)
    private String lottie_animation;
    /**
     * Read from the JSON key "is_pause", not from the field name; the next two flags follow the
     * same "is_" pattern.
     */
    @Expose
    @SerializedName("is_pause")
    private boolean pause;
    @Expose
    @SerializedName("is_background")
    private boolean background;
    @Expose
    @SerializedName("is_auto_play")
    private boolean auto_play;
    @Expose
    private int min_frame;
    @Expose
    private int max_frame;
    @Expose
    private int repeat_count;
    /**
     * Holds the custom object as JSON text, for example "{\"k\":1}", so that getCustom_data can
     * rebuild it later.
     */
    @Expose(deserialize = false, serialize = false)
    private String custom_data;

    @SuppressWarnings("unused")
    public String getEmbedded_animation_id() {
        return embedded_animation_id;
    }

    @SuppressWarnings("unused")
    public String getLottie_animation() {
        return lottie_animation;
    }

    @SuppressWarnings("unused")
    public boolean isPause() {
        return pause;
    }

    @SuppressWarnings("unused")
    public boolean isBackground() {
        return background;
    }

    @SuppressWarnings("unused")
    public boolean isAuto_play() {
        return auto_play;
    }

    public int getMin_frame() {
        return min_frame;
    }

    public int getMax_frame() {
        return max_frame;
    }

    public int getRepeat_count() {
        return repeat_count;
    }

    /**
     * Builds a new JSONObject from the stored text on each call. Returns null when nothing is
     * stored, or when the text fails to parse, in which case it logs a warning rather than
     * throwing.
     */
    public JSONObject getCustom_data() {
        try {
            if (custom_data == null) return null;
            return new JSONObject(custom_data);
        } catch (JSONException e) {
            QLog.w(TAG, "Unable to make custom data JSON");
        }
        return null;
    }

    /**
     * Returns null for null input. Otherwise it returns the Gson-built object with the two
     * manually handled fields added.
     */
    public static BelsatroAnimationData readData(JsonObject json) {
        if(json == null) return null;
        BelsatroAnimationData data = BelsatroRealm.getExposeGsonParser().fromJson(json, BelsatroAnimationData.class);
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            switch (entry.getKey()) {
                case "lottie_animation":
                    // The null check is needed because JsonNull.getAsString throws. A null
                    // "lottie_animation" leaves the field unset.
                    if (!entry.getValue().isJsonNull())
                        data.setLottie_animation(entry.getValue().getAsString());
                    continue;
                case "custom_data":
                    // Only an object value is stored, re-serialized with toString. A string, array
                    // or null under "custom_data" leaves the field unset.
                    if (entry.getValue().isJsonObject())
                        data.setCustom_data(entry.getValue().getAsJsonObject().toString());
                    continue;
                default:
            }
        }
        return data;
    }

    public void setEmbedded_animation_id(String embedded_animation_id) {
        this.embedded_animation_id = embedded_animation_id;
    }

    public void setLottie_animation(String lottie_animation) {
        this.lottie_animation = lottie_animation;
    }

    @SuppressWarnings("unused")
    public void setPause(boolean pause) {
        this.pause = pause;
    }

    @SuppressWarnings("unused")
    public void setBackground(boolean background) {
        this.background = background;
    }

    public void setAuto_play(boolean auto_play) {
        this.auto_play = auto_play;
    }

    public void setMin_frame(int min_frame) {
        this.min_frame = min_frame;
    }

    public void setMax_frame(int max_frame) {
        this.max_frame = max_frame;
    }

    public void setRepeat_count(int repeat_count) {
        this.repeat_count = repeat_count;
    }

    public void setCustom_data(String custom_data) {
        this.custom_data = custom_data;
    }

}
