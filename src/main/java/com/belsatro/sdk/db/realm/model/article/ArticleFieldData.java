/*
 * Represents one node of an article layout tree, stored with Realm and built from JSON. There are
 * two read paths. readFieldData and readDataArray build plain in-memory objects with each nested
 * type's readData. readSingleField, parseSFields and parseSingleField run against an open Realm
 * and copy each nested object into it as it is read. Both paths first let the Expose-aware Gson
 * parser fill the simple fields, then walk the JSON keys to fill the nested ones by hand. A
 * "subfields" key makes the reader recurse, so one JSON object can yield a whole tree.
 */
package com.belsatro.sdk.db.realm.model.article;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.BelsatroVideoData;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.db.realm.model.app.BelsatroFollowData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.ImageChooserHelper;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.image.ImageChooser;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.image.BelsatroImageSize;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImageIdentifierInterface, so image choosing is handed to ImageChooserHelper with this
 * node's image.
 */
public class ArticleFieldData extends RealmObject implements ImageIdentifierInterface {

    /**
     * String values that the type field is expected to hold; the private constructor keeps the
     * holder from being instantiated.
     */
    public final static class ArticleTypes {
        public final static String TEXT = "text";
        public final static String BUTTON = "button";
        public final static String CONTEST_THUMBNAIL = "contest-thumbnail";
        public final static String CONTEST_INLINE = "contest-inline";
        public final static String IMAGE = "image";
        public final static String VIDEO = "video";
        public final static String AD = "ad";
        public final static String HORIZONTAL_STACK_SCROLLABLE = "horizontal_stack_scrollable";
        public final static String HORIZONTAL_STACK = "horizontal_stack";
        public final static String VERTICAL_STACK = "vertical_stack";
        public final static String VERTICAL_STACK_SCROLLABLE = "vertical_stack_scrollable";
        public final static String RELATIVE_STACK = "relative_stack";
        public final static String SLIDES_STACK = "slides_stack";
        public final static String PARTICIPANT = "participant";
        public final static String FOLLOW = "follow";
        public final static String WEB = "web";

        private ArticleTypes() {}
    }



    private static final String TAG = "ArticleFieldData";

    @Expose
    private String field_id;
    @Expose
    private String type;
    @Expose
    private String text;
    private BelsatroImageData image;
    @Expose
    private boolean full_screen;
    @Expose
    private boolean scrollable;

    private BelsatroVideoData video;
    @Expose(deserialize = false, serialize = false)
    private String custom_data;
    private BelsatroNavigationData navigation;
    /**
     * Child nodes of the same type, which is what makes the data a tree; each level is built by a
     * recursive read.
     */
    private RealmList<ArticleFieldData> subfields;
    private BelsatroAdData ad;
    private BelsatroContestData contest;
    private BelsatroContestParticipant participant;
    private RealmList<BelsatroContestParticipant> participants;
    private BelsatroStyle style;
    private BelsatroFollowData follow;
    private BelsatroWebContent web_data;
    private SlidesData slides_data;


    private Date internalUpdateTime;


    /**
     * Realm model classes need a public no-argument constructor to create instances.
     */
    public ArticleFieldData() {
    }

    /**
     * Reads each array element with the realm-aware readSingleField; the results are returned
     * without being copied, and the "subfields" case copies them. An empty array gives an empty
     * list, and an element that is not an object makes getAsJsonObject throw.
     */
    public static List<ArticleFieldData> parseSFields(Realm realm, JsonArray arr) {
        List<ArticleFieldData> data = new ArrayList<>();

        for (JsonElement e : arr) {
            ArticleFieldData single = readSingleField(realm, e.getAsJsonObject());
            data.add(single);
        }
        return data;
    }

    /**
     * Reads one whole object from the stream, then copies the top-level node into the realm;
     * nested objects were already copied during the read, so this needs an open write transaction.
     */
    public static ArticleFieldData parseSingleField(Realm realm, com.google.gson.stream.JsonReader data) {
        ArticleFieldData fd = readSingleField(realm, data);
        realm.copyToRealm(fd);
        return fd;
    }

    /**
     * Realm-free counterpart of parseSFields: each element goes through readFieldData, so nested
     * subfields are read recursively into unmanaged objects.
     */
    public static List<ArticleFieldData> readDataArray(JsonArray arr) {
        List<ArticleFieldData> data = new ArrayList<>();

        for (JsonElement e : arr) {
            ArticleFieldData single = readFieldData(e.getAsJsonObject());
            data.add(single);


        }
        return data;
    }

    /**
     * Returns null for a null object, otherwise the Gson result completed by the key loop. Keys
     * not listed below are ignored, and a listed key whose value has the wrong shape (for example
     * an array where an object is expected) makes getAsJsonObject or getAsJsonArray throw.
     */
    private static ArticleFieldData readFieldData(JsonObject jo){

        if (jo == null) {
            return null;
        }
        Gson gson = BelsatroRealm.getExposeGsonParser();

        ArticleFieldData articleFieldData = gson.fromJson(jo, ArticleFieldData.class);

        // Keys are handled in the JSON object's own order, and each case replaces whatever the
        // nested field held before.
        for (Map.Entry<String, JsonElement> e : jo.entrySet()) {
            switch (e.getKey()) {
                case "web_data":
                    articleFieldData.setWeb_data(BelsatroWebContent.readData(e.getValue().getAsJsonObject()));
                    break;
                case "ad":
                    articleFieldData.setAd(BelsatroAdData.readData(e.getValue().getAsJsonObject()));
                    break;
                case "image":
                    articleFieldData.setImage(BelsatroImageData.readData(e.getValue().getAsJsonObject()));
                    break;
                case "subfields":
                    // Recursion point: readDataArray calls readFieldData for every child, which
                    // may in turn read its own subfields to any depth.
                    RealmList<ArticleFieldData> subfields = new RealmList<>();
                    subfields.addAll(ArticleFieldData.readDataArray(e.getValue().getAsJsonArray()));
                    articleFieldData.setSubfields(subfields);
                    break;
                case "custom_data":
                    // Realm stores the data as a String, so the object is kept as JSON text; for
                    // example {"a":1} is stored as that text and turned back into an object by
                    // getCustom_data.
                    articleFieldData.setCustom_data(e.getValue().getAsJsonObject().toString());
                    break;
                case "video":
                    articleFieldData.setVideo(BelsatroVideoData.readData(e.getValue().getAsJsonObject()));
                    break;
                case "participants":
                    RealmList<BelsatroContestParticipant> participants = new RealmList<>();
                    participants.addAll(BelsatroContestParticipant.readDataArray(e.getValue().getAsJsonArray()));
                    articleFieldData.setParticipants(participants);
                    break;
                case "navigation":
                    articleFieldData.setNavigation(BelsatroNavigationData.readData(e.getValue().getAsJsonObject()));
                    break;
                case "contest":
                    // Both read paths pass the same fixed "data_type_static" argument to the
                    // contest reader.
                    articleFieldData.setContest(BelsatroContestData.readData(e.getValue().getAsJsonObject(), "data_type_static"));
                    break;
                case "participant":
                    BelsatroContestParticipant p = BelsatroContestParticipant.readData(e.getValue().getAsJsonObject());
                    // A participant is set only when the reader returns one, so a null result
                    // leaves the field untouched instead of clearing it.
                    if (p != null) {
                        articleFieldData.setParticipant(p);
                    }
                    break;
                case "slides_data":
                    // SlidesData has no readData helper here; it is mapped directly by the general
                    // Gson parser rather than the Expose-aware one.
                    SlidesData slidesData = BelsatroRealm.getGsonParser().fromJson(e.getValue(), SlidesData.class);
                    articleFieldData.setSlides_data(slidesData);
                    break;
                case "style":
                    articleFieldData.setStyle(BelsatroStyle.readData(e.getValue().getAsJsonObject()));
                    break;
                case "follow":
                    articleFieldData.setFollow(BelsatroFollowData.readData(e.getValue().getAsJsonObject()));
                    break;

            }
        }

        return articleFieldData;
    }

    /**
     * Stream overload: reads one complete JSON object from the reader and then takes the
     * JsonObject path, so the reader is left positioned after that object.
     */
    public static ArticleFieldData readSingleField(Realm realm, com.google.gson.stream.JsonReader data) {
        return readSingleField(realm, BelsatroUtil.api().readJsonObject(data));
    }


    public BelsatroAdData getAd() {
        return ad;
    }

    public BelsatroContestData getContest() {
        return contest;
    }

    /**
     * Builds a new JSONObject from the stored text on every call, so changes to the returned
     * object are not written back. A null field gives null; text that fails to parse logs a
     * warning and also gives null.
     */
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

    public String getField_id() {
        return field_id;
    }

    public BelsatroFollowData getFollow() {
        return follow;
    }

    @Override
    public BelsatroImageData getImage() {
        return image;
    }

    /**
     * Null-safe: a node with no image reports a null id instead of throwing.
     */
    @Override
    public String getImage_id() {
        return image == null ? null : image.getImage_id();
    }

    public BelsatroNavigationData getNavigation() {
        return navigation;
    }

    public BelsatroContestParticipant getParticipant() {
        return participant;
    }

    public RealmList<BelsatroContestParticipant> getParticipants() {
        return participants;
    }

    public SlidesData getSlides_data() {
        return slides_data;
    }

    public BelsatroStyle getStyle() {
        return style;
    }

    public RealmList<ArticleFieldData> getSubfields() {
        return subfields;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public BelsatroVideoData getVideo() {
        return video;
    }

    public BelsatroWebContent getWeb_data() {
        return web_data;
    }

    public boolean isFull_screen() {
        return full_screen;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setAd(BelsatroAdData ad) {
        this.ad = ad;
    }

    public void setContest(BelsatroContestData contest) {
        this.contest = contest;
    }

    public void setCustom_data(String custom_data) {
        this.custom_data = custom_data;
    }

    public void setField_id(String field_id) {
        this.field_id = field_id;
    }

    public void setFollow(BelsatroFollowData follow) {
        this.follow = follow;
    }

    public void setFull_screen(boolean full_screen) {
        this.full_screen = full_screen;
    }

    public void setImage(BelsatroImageData image) {
        this.image = image;
    }

    public void setNavigation(BelsatroNavigationData navigation) {
        this.navigation = navigation;
    }

    public void setParticipant(BelsatroContestParticipant participant) {
        this.participant = participant;
    }

    public void setParticipants(RealmList<BelsatroContestParticipant> participants) {
        this.participants = participants;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setSlides_data(SlidesData slides_data) {
        this.slides_data = slides_data;
    }

    public void setStyle(BelsatroStyle style) {
        this.style = style;
    }

    public void setSubfields(RealmList<ArticleFieldData> subfields) {
        this.subfields = subfields;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(BelsatroVideoData video) {
        this.video = video;
    }

    public void setWeb_data(BelsatroWebContent web_data) {
        this.web_data = web_data;
    }

    /**
     * Same key handling as readFieldData, except that each nested object is copied into the realm
     * and the setter receives the managed copy; the node itself is not copied here. Callers must
     * hold a write transaction. copyToRealmOrUpdate, which Realm allows only for classes with a
     * primary key, updates an existing row with the same key instead of adding a second one, while
     * copyToRealm always inserts a new row.
     */
    public static ArticleFieldData readSingleField(Realm realm, JsonObject jo) {
        if (jo == null) {
            return null;
        }

        Gson gson = BelsatroRealm.getExposeGsonParser();

        ArticleFieldData articleFieldData = gson.fromJson(jo, ArticleFieldData.class);

        for (Map.Entry<String, JsonElement> e : jo.entrySet()) {
            switch (e.getKey()) {
                case "web_data":
                    BelsatroWebContent web = BelsatroWebContent.readWebContent(realm, e.getValue().getAsJsonObject());
                    // Web content and participant are copied only when their readers return a
                    // value; the other cases pass the reader's result straight to the copy call.
                    if (web != null) {
                        articleFieldData.setWeb_data(realm.copyToRealmOrUpdate(web));
                    }
                    break;
                case "ad":
                    articleFieldData.setAd(realm.copyToRealmOrUpdate(BelsatroAdData.readAdData(realm, e.getValue().getAsJsonObject())));
                    break;
                case "image":
                    articleFieldData.setImage(realm.copyToRealmOrUpdate(BelsatroImageData.readSingleImage(realm, e.getValue().getAsJsonObject())));
                    break;
                case "subfields":
                    RealmList<ArticleFieldData> subfields = new RealmList<>();
                    // parseSFields returns unmanaged children, and copyToRealm on the list inserts
                    // them and returns their managed copies, which are the ones put into the new
                    // list.
                    subfields.addAll(realm.copyToRealm(ArticleFieldData.parseSFields(realm, e.getValue().getAsJsonArray())));
                    articleFieldData.setSubfields(subfields);
                    break;
                case "custom_data":
                    articleFieldData.setCustom_data(e.getValue().getAsJsonObject().toString());
                    break;
                case "video":
                    articleFieldData.setVideo(realm.copyToRealmOrUpdate(BelsatroVideoData.readSingleVideo(realm, e.getValue().getAsJsonObject())));
                    break;
                case "participants":
                    RealmList<BelsatroContestParticipant> participants = new RealmList<>();
                    // The whole participant list is copied or updated in one call, and the managed
                    // copies returned are kept in the same order.
                    participants.addAll(realm.copyToRealmOrUpdate(BelsatroContestParticipant.readContestParticipants(realm, e.getValue().getAsJsonArray())));
                    articleFieldData.setParticipants(participants);
                    break;
                case "navigation":
                    // Navigation, style, follow and slides data use copyToRealm, so every read of
                    // them inserts a new row rather than updating an existing one.
                    articleFieldData.setNavigation(realm.copyToRealm(BelsatroNavigationData.readNavigation(realm, e.getValue().getAsJsonObject())));
                    break;
                case "contest":
                    articleFieldData.setContest(realm.copyToRealmOrUpdate(BelsatroContestData.readSingleContest(realm, e.getValue().getAsJsonObject(), "data_type_static")));
                    break;
                case "participant":
                    BelsatroContestParticipant p = BelsatroContestParticipant.readSingleContestParticipant(realm, e.getValue().getAsJsonObject());
                    if (p != null) {
                        articleFieldData.setParticipant(realm.copyToRealmOrUpdate(p));
                    }
                    break;
                case "slides_data":
                    SlidesData slidesData = BelsatroRealm.getGsonParser().fromJson(e.getValue(), SlidesData.class);
                    // The copy returned by Realm replaces the local reference, so the node links
                    // to the managed object, not the parsed one.
                    slidesData = realm.copyToRealm(slidesData);
                    articleFieldData.setSlides_data(slidesData);
                    break;
                case "style":
                    articleFieldData.setStyle(realm.copyToRealm(BelsatroStyle.readStyle(realm, e.getValue().getAsJsonObject())));
                    break;
                case "follow":
                    articleFieldData.setFollow(realm.copyToRealm(BelsatroFollowData.readFollow(realm, e.getValue().getAsJsonObject())));
                    break;


            }
        }

        return articleFieldData;
    }

    /**
     * Lets the helper choose an image for this node through ImageIdentifierInterface, with no size
     * constraint.
     */
    @Override
    public ImageChooser getImageChooser() {
        return ImageChooserHelper.getImageChooser(this);
    }

    @Override
    public ImageChooser getImageChooser(BelsatroImageSize belsatroImageSize) {
        return ImageChooserHelper.getImageChooser(this, belsatroImageSize);
    }
}
