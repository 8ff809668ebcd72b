/*
 * Holds the follow and unfollow labels, a topic and a style for a follow control, as a Realm model
 * class. Two static parsers build it from a Gson object by walking its keys. readData keeps
 * everything in memory, while readFollow also stores the nested style in the given Realm. Each
 * public accessor delegates to the matching realmGet$/realmSet$ method of the Realm proxy
 * interface, so outside code should go through the accessors rather than the fields.
 */
package com.belsatro.sdk.db.realm.model.app;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BelsatroFollowData extends RealmObject
        implements com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxyInterface {

    private String follow_text;
    private BelsatroStyle style;
    private String topic;
    private String unfollow_text;

    /**
     * When the instance is a Realm-generated proxy, its Realm context is injected at construction;
     * a plain new instance stays unmanaged.
     */
    public BelsatroFollowData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns null for a null input. Keys are read in the object's own order, unknown keys are
     * ignored, and a missing key leaves its field null. A JSON null under any known key, or a
     * non-object under style, makes the Gson accessor throw, because getAsString and
     * getAsJsonObject do not accept those values.
     */
    public static BelsatroFollowData readData(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        BelsatroFollowData model = new BelsatroFollowData();
        for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
            switch (entry.getKey()) {
                case "follow_text":
                    model.setFollow_text(entry.getValue().getAsString());
                    break;
                case "style":
                    model.setStyle(BelsatroStyle.readData(entry.getValue().getAsJsonObject()));
                    break;
                case "topic":
                    model.setTopic(entry.getValue().getAsString());
                    break;
                case "unfollow_text":
                    model.setUnfollow_text(entry.getValue().getAsString());
                    break;
            }
        }
        return model;
    }

    /**
     * Handles keys the same way as readData, but the style is parsed with readStyle and copied
     * into realm with copyToRealm, so this must run inside a write transaction on that Realm. The
     * returned follow object is still unmanaged and only holds a managed style, so the caller
     * decides how to store it.
     */
    public static BelsatroFollowData readFollow(Realm realm, JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        BelsatroFollowData model = new BelsatroFollowData();
        for (Map.Entry<String, JsonElement> entry: jsonObject.entrySet()) {
            switch (entry.getKey()) {
                case "follow_text":
                    model.setFollow_text(entry.getValue().getAsString());
                    break;
                case "style":
                    model.setStyle(realm.copyToRealm(BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject())));
                    break;
                case "topic":
                    model.setTopic(entry.getValue().getAsString());
                    break;
                case "unfollow_text":
                    model.setUnfollow_text(entry.getValue().getAsString());
                    break;
            }
        }
        return model;
    }

    public String getFollow_text() {
        return realmGet$follow_text();
    }

    public BelsatroStyle getStyle() {
        return realmGet$style();
    }

    public String getTopic() {
        return realmGet$topic();
    }

    public String getUnfollow_text() {
        return realmGet$unfollow_text();
    }

    public void setFollow_text(String follow_text) {
        realmSet$follow_text(follow_text);
    }

    public void setStyle(BelsatroStyle style) {
        realmSet$style(style);
    }

    public void setTopic(String topic) {
        realmSet$topic(topic);
    }

    public void setUnfollow_text(String unfollow_text) {
        realmSet$unfollow_text(unfollow_text);
    }

    @Override
    public String realmGet$follow_text() {
        return follow_text;
    }

    @Override
    public BelsatroStyle realmGet$style() {
        return style;
    }

    @Override
    public String realmGet$topic() {
        return topic;
    }

    @Override
    public String realmGet$unfollow_text() {
        return unfollow_text;
    }

    @Override
    public void realmSet$follow_text(String follow_text) {
        this.follow_text = follow_text;
    }

    @Override
    public void realmSet$style(BelsatroStyle style) {
        this.style = style;
    }

    @Override
    public void realmSet$topic(String topic) {
        this.topic = topic;
    }

    @Override
    public void realmSet$unfollow_text(String unfollow_text) {
        this.unfollow_text = unfollow_text;
    }
}
