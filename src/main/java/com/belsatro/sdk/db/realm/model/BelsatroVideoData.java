/*
 * Stores one video record in Realm and builds it from API JSON. readSingleVideo looks the record
 * up by video_id, updates it in place and copies nested images, streams and ads into the realm, so
 * it must run inside a write transaction. readData builds a detached copy without touching any
 * realm. The URL and aspect-ratio accessors prefer the hls stream, then large, medium and small.
 * hasVideo checks the stream URL, the external link and the embedded value.
 */
package com.belsatro.sdk.db.realm.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.service.image.ImageChooser;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.image.BelsatroImageSize;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused", "NullableProblems", "RedundantSuppression"})
//Constructor require to be public/protected for Realm to instantiate
public class BelsatroVideoData extends RealmObject implements ImageIdentifierInterface {

    private static final String TAG = "BelsatroVideoData";

    // Matches on the primary key, so there is at most one row; returns null when no row has this
    // id.
    public static BelsatroVideoData getSingleVideo(Realm realm, String video_id) {
        return realm.where(BelsatroVideoData.class).equalTo("video_id", video_id).findFirst();
    }

    // Any one source is enough. For example, a record with no streams and no external link but a
    // non-empty embedded value still counts as having video. A null record gives false.
    public static boolean hasVideo(@Nullable BelsatroVideoData videoData) {
        return videoData != null && (!TextUtils.isEmpty(videoData.getVideoUrl()) || !TextUtils.isEmpty(videoData.getExternal_link()) || !TextUtils.isEmpty(videoData.getEmbedded()));
    }

    // Key used by getSingleVideo and readSingleVideo to find and reuse an existing row. readData
    // can leave it null when the JSON has no video_id.
    @PrimaryKey
    private String video_id;

    private String title;
    private String source;
    private String file_extension;
    private Date created;
    private String external_link;
    private String embedded;
    private int width;
    private int height;
    private long duration;

    private BelsatroImageData image;

    // Alternative renditions of the same video; getVideoUrl and getAspectRatio pick the first
    // non-null one in the order hls, large, medium, small.
    private BelsatroVideoStream small;
    private BelsatroVideoStream medium;
    private BelsatroVideoStream large;
    private BelsatroVideoStream hls;

    private BelsatroAdData ad_preroll;
    private BelsatroAdData ad_pause;
    private BelsatroAdData ad_postroll;
    private BelsatroAdData ad_midroll;

    // Held as JSON text and parsed again by getCustom_data on every call.
    private String custom_data;

    public BelsatroVideoData() {
    }

    public String getEmbedded() {
        return embedded;
    }

    public void setEmbedded(String embedded) {
        this.embedded = embedded;
    }

    // Builds a new JSONObject from the stored text on each call, so changing the result does not
    // change the record. Returns null when nothing is stored, and also when the text does not
    // parse, in which case it logs a warning.
    public JSONObject getCustom_data() {
        try {
            if (custom_data == null) {
                return null;
            }
            return new JSONObject(custom_data);
        } catch (JSONException e) {
            QLog.w(TAG, "Unable to make custom data JSON");
        }
        return null;
    }

    public void setCustom_data(String custom_data) {
        this.custom_data = custom_data;
    }

    public void setAd_preroll(BelsatroAdData ad_preroll) {
        this.ad_preroll = ad_preroll;
    }

    public void setAd_pause(BelsatroAdData ad_pause) {
        this.ad_pause = ad_pause;
    }

    public void setAd_postroll(BelsatroAdData ad_postroll) {
        this.ad_postroll = ad_postroll;
    }

    public void setAd_midroll(BelsatroAdData ad_midroll) {
        this.ad_midroll = ad_midroll;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(BelsatroImageData image) {
        this.image = image;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFile_extension(String file_extension) {
        this.file_extension = file_extension;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setExternal_link(String external_link) {
        this.external_link = external_link;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSmall(BelsatroVideoStream small) {
        this.small = small;
    }

    public void setMedium(BelsatroVideoStream medium) {
        this.medium = medium;
    }

    public void setLarge(BelsatroVideoStream large) {
        this.large = large;
    }

    public void setHls(BelsatroVideoStream hls) {
        this.hls = hls;
    }

    public BelsatroAdData getAd_midroll() {
        return ad_midroll;
    }

    public BelsatroAdData getAd_preroll() {
        return ad_preroll;
    }

    public BelsatroAdData getAd_pause() {
        return ad_pause;
    }

    public BelsatroAdData getAd_postroll() {
        return ad_postroll;
    }

    public BelsatroVideoStream getHls() {
        return hls;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    @Nullable
    public BelsatroImageData getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    public String getFile_extension() {
        return file_extension;
    }

    public Date getCreated() {
        return created;
    }

    // Uses the first stream that exists, whatever its own ratio; for example, with only medium and
    // small set, medium's ratio is returned. Gives -1 when no stream is present, so a negative
    // result means unknown.
    public float getAspectRatio() {
        if (getHls() != null) {
            return getHls().getAspectRatio();
        } else if (getLarge() != null) {
            return getLarge().getAspectRatio();
        } else if (getMedium() != null) {
            return getMedium().getAspectRatio();
        } else if (getSmall() != null) {
            return getSmall().getAspectRatio();
        } else {
            return -1;
        }
    }

    @Override
    @Nullable
    public String getImage_id() {
        // Identifies this video's image to the image chooser by the nested image's id; null when
        // there is no image.
        return getImage() != null ? getImage().getImage_id() : null;
    }

    public String getExternal_link() {
        return external_link;
    }

    @Override
    public ImageChooser getImageChooser() {
        // Both overloads hand this object to ImageChooserHelper, which forwards it to the shared
        // image service.
        return ImageChooserHelper.getImageChooser(this);
    }

    @Nullable
    @Override
    public ImageChooser getImageChooser(BelsatroImageSize belsatroImageSize) {
        return ImageChooserHelper.getImageChooser(this, belsatroImageSize);
    }

    // Returns the link of the first non-null stream in the same order as getAspectRatio. A present
    // stream with a null link still wins, and the result is null without trying the lower streams.
    public String getVideoUrl() {
        if (getHls() != null) {
            return getHls().getLink();
        } else if (getLarge() != null) {
            return getLarge().getLink();
        } else if (getMedium() != null) {
            return getMedium().getLink();
        } else if (getSmall() != null) {
            return getSmall().getLink();
        }
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public BelsatroVideoStream getSmall() {
        return small;
    }

    public BelsatroVideoStream getMedium() {
        return medium;
    }

    public BelsatroVideoStream getLarge() {
        return large;
    }

    // Reads the JSON object from the given reader and stores it as a video
    public static BelsatroVideoData readSingleVideo(Realm realm, com.google.gson.stream.JsonReader reader) {
        // Consumes one complete JSON object from the reader through the API helper, then parses it
        // like the JsonObject overload.
        return readSingleVideo(realm, BelsatroUtil.api().readJsonObject(reader));
    }

    public static BelsatroVideoData readSingleVideo(Realm realm, JsonObject videosJsonObject) {
        // Null input or a missing video_id returns null before anything is read or written.
        if (videosJsonObject == null) {
            return null;
        }

        JsonElement videoIdLe = videosJsonObject.get("video_id");
        if (videoIdLe == null) {
            return null;
        }

        String video_id = videoIdLe.getAsString();

        // An existing managed row is updated through its setters, which write straight to the
        // realm. A new object is not added here and comes back unmanaged, so the caller must copy
        // it in.
        BelsatroVideoData videoData = getSingleVideo(realm, video_id);
        if (videoData == null) {
            videoData = new BelsatroVideoData();
            videoData.setVideo_id(video_id);
        }

        Gson gson = BelsatroRealm.getGsonParser();
        // Only keys present in the JSON change fields: absent keys leave the existing row's
        // earlier values alone, and unknown keys are ignored.
        for (Map.Entry<String, JsonElement> child : videosJsonObject.entrySet()) {
            switch (child.getKey()) {
                case "video_id":
                    //already handled
                    break;
                case "title":
                    videoData.setTitle(child.getValue().getAsString());
                    break;
                case "image":
                    // The image and ad objects go through copyToRealmOrUpdate, so they merge with
                    // rows already stored under their own keys.
                    videoData.setImage(realm.copyToRealmOrUpdate(BelsatroImageData.readSingleImage(realm, child.getValue().getAsJsonObject())));
                    break;
                case "source":
                    videoData.setSource(child.getValue().getAsString());
                    break;
                case "file_extension":
                    videoData.setFile_extension(child.getValue().getAsString());
                    break;
                case "created":
                    // The server time string is turned into a Date by the shared time helper.
                    videoData.setCreated(BelsatroUtil.time().parseServerTime(child.getValue().getAsString()));
                    break;
                case "external_link":
                    videoData.setExternal_link(child.getValue().getAsString());
                    break;
                case "width":
                    videoData.setWidth(child.getValue().getAsInt());
                    break;
                case "height":
                    videoData.setHeight(child.getValue().getAsInt());
                    break;
                case "duration":
                    videoData.setDuration(child.getValue().getAsLong());
                    break;
                case "small":
                    // Each stream is deserialised with the shared Gson parser and inserted with
                    // copyToRealm, giving a new managed object for every parse.
                    videoData.setSmall(realm.copyToRealm(gson.fromJson(child.getValue(), BelsatroVideoStream.class)));
                    break;
                case "medium":
                    videoData.setMedium(realm.copyToRealm(gson.fromJson(child.getValue(), BelsatroVideoStream.class)));
                    break;
                case "large":
                    videoData.setLarge(realm.copyToRealm(gson.fromJson(child.getValue(), BelsatroVideoStream.class)));
                    break;
                case "hls":
                    videoData.setHls(realm.copyToRealm(gson.fromJson(child.getValue(), BelsatroVideoStream.class)));
                    break;
                case "embedded":
                    videoData.setEmbedded(child.getValue().getAsString());
                    break;
                case "ad_preroll":
                    videoData.setAd_preroll(realm.copyToRealmOrUpdate(BelsatroAdData.readAdData(realm, child.getValue().getAsJsonObject())));
                    break;
                case "ad_pause":
                    videoData.setAd_pause(realm.copyToRealmOrUpdate(BelsatroAdData.readAdData(realm, child.getValue().getAsJsonObject())));
                    break;
                case "ad_postroll":
                    videoData.setAd_postroll(realm.copyToRealmOrUpdate(BelsatroAdData.readAdData(realm, child.getValue().getAsJsonObject())));
                    break;
                case "ad_midroll":
                    videoData.setAd_midroll(realm.copyToRealmOrUpdate(BelsatroAdData.readAdData(realm, child.getValue().getAsJsonObject())));
                    break;
                case "custom_data":
                    // The nested object is re-serialised to text for storage; getAsJsonObject
                    // throws if this value is not a JSON object.
                    videoData.setCustom_data(child.getValue().getAsJsonObject().toString());
                    break;
            }
        }

        return videoData;
    }

    // Detached counterpart of readSingleVideo: no realm, no lookup and no copying, so the result
    // and all its nested objects stay unmanaged. A missing video_id gives a record with a null id
    // instead of returning null.
    public static BelsatroVideoData readData(JsonObject videosJsonObject) {
        if (videosJsonObject == null) {
            return null;
        }

        JsonElement videoIdLe = videosJsonObject.get("video_id");
        String videoId = null;
        if (videoIdLe != null) {
            videoId = videoIdLe.getAsString();
        }
        BelsatroVideoData videoData = new BelsatroVideoData();
        videoData.setVideo_id(videoId);

        Gson gson = BelsatroRealm.getGsonParser();
        for (Map.Entry<String, JsonElement> child : videosJsonObject.entrySet()) {
            switch (child.getKey()) {
                case "video_id":
                    //already handled
                    break;
                case "title":
                    videoData.setTitle(child.getValue().getAsString());
                    break;
                case "image":
                    // The image and ads use their own readData parsers, so nested objects are
                    // built detached as well.
                    videoData.setImage(BelsatroImageData.readData(child.getValue().getAsJsonObject()));
                    break;
                case "source":
                    videoData.setSource(child.getValue().getAsString());
                    break;
                case "file_extension":
                    videoData.setFile_extension(child.getValue().getAsString());
                    break;
                case "created":
                    videoData.setCreated(BelsatroUtil.time().parseServerTime(child.getValue().getAsString()));
                    break;
                case "external_link":
                    videoData.setExternal_link(child.getValue().getAsString());
                    break;
                case "width":
                    videoData.setWidth(child.getValue().getAsInt());
                    break;
                case "height":
                    videoData.setHeight(child.getValue().getAsInt());
                    break;
                case "duration":
                    videoData.setDuration(child.getValue().getAsLong());
                    break;
                case "small":
                    // Gson builds the streams directly, and they are not copied into any realm.
                    videoData.setSmall(gson.fromJson(child.getValue(), BelsatroVideoStream.class));
                    break;
                case "medium":
                    videoData.setMedium(gson.fromJson(child.getValue(), BelsatroVideoStream.class));
                    break;
                case "large":
                    videoData.setLarge(gson.fromJson(child.getValue(), BelsatroVideoStream.class));
                    break;
                case "hls":
                    videoData.setHls(gson.fromJson(child.getValue(), BelsatroVideoStream.class));
                    break;
                case "embedded":
                    videoData.setEmbedded(child.getValue().getAsString());
                    break;
                case "ad_preroll":
                    videoData.setAd_preroll(BelsatroAdData.readData(child.getValue().getAsJsonObject()));
                    break;
                case "ad_pause":
                    videoData.setAd_pause(BelsatroAdData.readData(child.getValue().getAsJsonObject()));
                    break;
                case "ad_postroll":
                    videoData.setAd_postroll(BelsatroAdData.readData(child.getValue().getAsJsonObject()));
                    break;
                case "ad_midroll":
                    videoData.setAd_midroll(BelsatroAdData.readData(child.getValue().getAsJsonObject()));
                    break;
                case "custom_data":
                    videoData.setCustom_data(child.getValue().getAsJsonObject().toString());
                    break;
            }
        }

        return videoData;
    }
}
