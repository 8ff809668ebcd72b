package com.belsatro.sdk.activity.sup;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.article.ArticleFieldData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.service.log.QLog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds the article JSON of a user post (SUP) and writes the user's edits into it: the text goes
 * into the first text field of the template article, each image becomes an image field and the
 * video link a video field (its id made from the link), both right after the text. The JSON is
 * what gets published, and getArticle() is the same post as an article.
 */
public class SUPHelper {

    private static final String TAG = "SUPHelper";
    private static final String IMAGE_FIELD_ID = "sup-image-";
    private static final String VIDEO_FIELD_ID = "sup-video";

    @Nullable
    private JSONObject articleJson;
    /**
     * The template's fields as they came, so every edit starts from them.
     */
    @Nullable
    private JSONArray templateFields;
    @Nullable
    private String text;
    private final List<BelsatroImageData> images = new ArrayList<>();
    @Nullable
    private String videoUrl;

    @Nullable
    public JSONObject getArticleJson() {
        return articleJson;
    }

    public SUPHelper setArticleJson(@Nullable JSONObject articleJson) {
        this.articleJson = articleJson;
        this.templateFields = null;
        if (articleJson != null) {
            // The template's card and link are not the post's: its card shows its own fields and
            // a tap opens the post itself.
            articleJson.remove("thumbnail_fields");
            articleJson.remove("navigation");
            JSONArray fields = articleJson.optJSONArray("fields");
            try {
                this.templateFields = fields != null ? new JSONArray(fields.toString()) : new JSONArray();
            } catch (JSONException e) {
                QLog.w(e, TAG, "Unable to copy the template fields");
                this.templateFields = new JSONArray();
            }
        }
        updateFields();
        return this;
    }

    public SUPHelper setText(@Nullable String text) {
        this.text = text;
        updateFields();
        return this;
    }

    public SUPHelper setImages(@Nullable List<BelsatroImageData> images) {
        this.images.clear();
        if (images != null) {
            for (BelsatroImageData image : images) {
                if (image != null && !TextUtils.isEmpty(image.getImage_id())) {
                    this.images.add(image);
                }
            }
        }
        updateFields();
        return this;
    }

    public SUPHelper setVideoUrl(@Nullable String videoUrl) {
        this.videoUrl = videoUrl;
        updateFields();
        return this;
    }

    /**
     * The post as an article, read by the article model's own reader; null without article JSON.
     */
    @Nullable
    public BelsatroArticleData getArticle() {
        if (articleJson == null) return null;
        JsonObject json = JsonParser.parseString(articleJson.toString()).getAsJsonObject();
        // After a publish attempt the key is gone from the JSON, and the reader needs one.
        if (!json.has("article_key")) {
            json.addProperty("article_key", "");
        }
        return BelsatroArticleData.readData(json);
    }

    // =================================================================================================================
    // INTERNAL
    // =================================================================================================================

    /**
     * Rebuilds "fields" of the JSON from the template fields and the edits.
     */
    private void updateFields() {
        if (articleJson == null || templateFields == null) return;
        try {
            JSONArray fields = new JSONArray();
            int textIndex = -1;
            for (int i = 0; i < templateFields.length(); i++) {
                JSONObject field = new JSONObject(templateFields.getJSONObject(i).toString());
                if (textIndex < 0 && ArticleFieldData.ArticleTypes.TEXT.equals(field.optString("type"))) {
                    textIndex = fields.length();
                    if (text != null) field.put("text", text);
                }
                fields.put(field);
            }
            List<JSONObject> ordered = new ArrayList<>();
            for (int i = 0; i < fields.length(); i++) {
                ordered.add(fields.getJSONObject(i));
            }
            if (textIndex < 0) {
                textIndex = 0;
                ordered.add(0, new JSONObject()
                        .put("field_id", "sup-text")
                        .put("type", ArticleFieldData.ArticleTypes.TEXT)
                        .put("text", text != null ? text : ""));
            }

            List<JSONObject> added = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                BelsatroImageData image = images.get(i);
                JSONObject imageJson = new JSONObject()
                        .put("image_id", image.getImage_id())
                        .put("ratio", (double) image.getRatio())
                        .put("is_icon", image.is_icon());
                added.add(new JSONObject()
                        .put("field_id", IMAGE_FIELD_ID + i)
                        .put("type", ArticleFieldData.ArticleTypes.IMAGE)
                        .put("image", imageJson));
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                added.add(new JSONObject()
                        .put("field_id", VIDEO_FIELD_ID)
                        .put("type", ArticleFieldData.ArticleTypes.VIDEO)
                        .put("video", new JSONObject()
                                .put("video_id", UUID.nameUUIDFromBytes(videoUrl.getBytes()).toString())
                                .put("external_link", videoUrl)));
            }
            ordered.addAll(textIndex + 1, added);

            articleJson.put("fields", new JSONArray(ordered));
        } catch (JSONException e) {
            QLog.w(e, TAG, "Unable to write the post into the article");
        }
    }
}
