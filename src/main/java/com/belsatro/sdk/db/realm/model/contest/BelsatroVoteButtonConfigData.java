package com.belsatro.sdk.db.realm.model.contest;

import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Map;

/**
 * Looks of a contest's vote button: icon before and after my vote, and a style whose primary
 * colour is the voted and secondary colour the not voted background.
 */
public class BelsatroVoteButtonConfigData extends RealmObject {

    private BelsatroImageData icon;
    private BelsatroImageData voted_icon;
    private BelsatroStyle style;

    public BelsatroVoteButtonConfigData() {
    }

    // Returns an unmanaged config whose images and style are already stored, so it must run in a
    // write transaction; the caller copies the config itself in. A null realm builds everything
    // unmanaged.
    public static BelsatroVoteButtonConfigData readVoteButton(Realm realm, JsonObject json) {
        if (json == null) {
            return null;
        }
        BelsatroVoteButtonConfigData config = new BelsatroVoteButtonConfigData();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            switch (entry.getKey()) {
                case "icon":
                    config.icon = readImage(realm, value.getAsJsonObject());
                    break;
                case "voted_icon":
                    config.voted_icon = readImage(realm, value.getAsJsonObject());
                    break;
                case "style":
                    if (realm == null) {
                        config.style = BelsatroStyle.readData(value.getAsJsonObject());
                    } else {
                        BelsatroStyle style = BelsatroStyle.readStyle(realm, value.getAsJsonObject());
                        config.style = style != null ? realm.copyToRealm(style) : null;
                    }
                    break;
            }
        }
        return config;
    }

    private static BelsatroImageData readImage(Realm realm, JsonObject json) {
        if (realm == null) {
            return BelsatroImageData.readData(json);
        }
        BelsatroImageData image = BelsatroImageData.readSingleImage(realm, json);
        return image != null ? realm.copyToRealmOrUpdate(image) : null;
    }

    public BelsatroImageData getIcon() {
        return icon;
    }

    public BelsatroImageData getVoted_icon() {
        return voted_icon;
    }

    public BelsatroStyle getStyle() {
        return style;
    }
}
