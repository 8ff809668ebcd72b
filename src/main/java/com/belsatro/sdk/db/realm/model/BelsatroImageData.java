package com.belsatro.sdk.db.realm.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Map;

/**
 * Image stored under image_id. The picture itself is loaded by the ImageChooser from the media
 * server by its id; this row carries what the views need before it arrives: the height/width
 * ratio and whether the image is an icon that may be tinted.
 */
public class BelsatroImageData extends RealmObject implements ImageIdentifierInterface {

    private static final String TAG = "BelsatroImageData";

    @PrimaryKey
    private String image_id;
    private float ratio;
    private boolean is_icon;

    public BelsatroImageData() {
    }

    // Returns null when no stored row has this id.
    public static BelsatroImageData getImage(Realm realm, String image_id) {
        return realm.where(BelsatroImageData.class).equalTo("image_id", image_id).findFirst();
    }

    // Returns null for null input or when there is no image_id, so callers can skip the copy. A
    // stored row is edited in place, which needs a write transaction; a new image stays unmanaged
    // and the caller stores it with copyToRealmOrUpdate.
    public static BelsatroImageData readSingleImage(Realm realm, JsonObject json) {
        if (json == null) {
            return null;
        }
        JsonElement idElement = json.get("image_id");
        if (idElement == null || idElement.isJsonNull()) {
            return null;
        }
        String imageId = idElement.getAsString();
        BelsatroImageData image = realm != null ? getImage(realm, imageId) : null;
        if (image == null) {
            image = new BelsatroImageData();
            image.setImage_id(imageId);
        }
        readFields(image, json);
        return image;
    }

    // Builds an unmanaged image without Realm access. image_id stays null when the key is missing.
    public static BelsatroImageData readData(JsonObject json) {
        if (json == null) {
            return null;
        }
        BelsatroImageData image = new BelsatroImageData();
        JsonElement idElement = json.get("image_id");
        if (idElement != null && !idElement.isJsonNull()) {
            image.setImage_id(idElement.getAsString());
        }
        readFields(image, json);
        return image;
    }

    private static void readFields(BelsatroImageData image, JsonObject json) {
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (entry.getValue().isJsonNull()) {
                continue;
            }
            switch (entry.getKey()) {
                case "ratio":
                    image.setRatio(entry.getValue().getAsFloat());
                    break;
                case "is_icon":
                    image.setIs_icon(entry.getValue().getAsBoolean());
                    break;
            }
        }
    }

    @Override
    public BelsatroImageData getImage() {
        return this;
    }

    @Override
    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    // Height divided by width; 0 when unknown.
    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public boolean is_icon() {
        return is_icon;
    }

    public void setIs_icon(boolean is_icon) {
        this.is_icon = is_icon;
    }
}
