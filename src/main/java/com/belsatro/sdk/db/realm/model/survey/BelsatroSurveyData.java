/*
 * Turns a survey JSON object into a Realm row and looks rows up by key. readSingleSurvey reuses
 * the stored survey for its key, or starts an unmanaged one. readFields then copies each known,
 * non-null key onto it, storing the nested image and fields through the given Realm. readData runs
 * the same readFields with no Realm, so everything stays unmanaged. Keys missing from the JSON
 * leave the earlier values untouched.
 */
package com.belsatro.sdk.db.realm.model.survey;

import android.text.TextUtils;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;

/**
 * Survey stored under survey_key. condition "after" shows it in a contest only after my first
 * vote. my_answer_date and each field's answer are set locally when I submit; the server sends
 * them back once I have answered.
 */
public class BelsatroSurveyData extends RealmObject implements ImageIdentifierInterface, DataUpdateInterface {

    private static final String TAG = "BelsatroSurveyData";

    @PrimaryKey
    private String survey_key;
    private String title;
    private String description;
    private String condition;
    private BelsatroImageData image;
    private RealmList<SurveyFieldData> survey_fields;
    private Date my_answer_date;
    private Date internalUpdateTime;

    public BelsatroSurveyData() {
    }

    // Returns null when no survey has this key, also for a null key.
    public static BelsatroSurveyData getSurvey(Realm realm, String survey_key) {
        if (survey_key == null) {
            return null;
        }
        return realm.where(BelsatroSurveyData.class).equalTo("survey_key", survey_key).findFirst();
    }

    // Returns null for null input or without survey_key. A stored survey is edited in place (its
    // answer date stays), otherwise a new unmanaged one is returned for the caller's
    // copyToRealmOrUpdate. Fields and image are copied in, so it needs a write transaction.
    public static BelsatroSurveyData readSingleSurvey(Realm realm, JsonObject json) {
        if (json == null) {
            return null;
        }
        JsonElement keyElement = json.get("survey_key");
        // A key that is present but null counts as missing; getAsString on a JSON null would
        // throw.
        if (keyElement == null || keyElement.isJsonNull()) {
            return null;
        }
        // getAsString also accepts a number, so {"survey_key": 12} is read as "12"; an object here
        // throws.
        String surveyKey = keyElement.getAsString();
        // A survey found here is managed, so readFields writes straight into the database. This is
        // why a write transaction must already be open.
        BelsatroSurveyData survey = getSurvey(realm, surveyKey);
        if (survey == null) {
            survey = new BelsatroSurveyData();
            survey.setSurvey_key(surveyKey);
        }
        readFields(realm, survey, json);
        return survey;
    }

    // Builds an unmanaged survey without Realm access.
    public static BelsatroSurveyData readData(JsonObject json) {
        if (json == null) {
            return null;
        }
        BelsatroSurveyData survey = new BelsatroSurveyData();
        // Unlike readSingleSurvey, a missing key does not end the read; the survey is still built,
        // with a null key.
        JsonElement keyElement = json.get("survey_key");
        if (keyElement != null && !keyElement.isJsonNull()) {
            survey.setSurvey_key(keyElement.getAsString());
        }
        readFields(null, survey, json);
        return survey;
    }

    private static void readFields(Realm realm, BelsatroSurveyData survey, JsonObject json) {
        // The time is stamped on every read, even when nothing changes, so it marks the last parse
        // rather than the last change.
        survey.setInternalUpdateTime(new Date());
        Gson gson = BelsatroRealm.getGsonParser();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // Skipping nulls means a null sent by the server keeps the earlier value instead of
            // clearing it.
            if (value.isJsonNull()) {
                continue;
            }
            switch (entry.getKey()) {
                case "title":
                    survey.title = value.getAsString();
                    break;
                case "description":
                    survey.description = value.getAsString();
                    break;
                case "condition":
                    survey.condition = value.getAsString();
                    break;
                case "image":
                    if (realm == null) {
                        survey.image = BelsatroImageData.readData(value.getAsJsonObject());
                    } else {
                        // On this path a null image result leaves any earlier image in place,
                        // while the no-Realm path assigns whatever readData returns.
                        BelsatroImageData image = BelsatroImageData.readSingleImage(realm, value.getAsJsonObject());
                        if (image != null) {
                            survey.image = realm.copyToRealmOrUpdate(image);
                        }
                    }
                    break;
                case "survey_fields": {
                    // A fresh list replaces the old one rather than merging with it, so the survey
                    // ends up with exactly this array's fields, in its order.
                    RealmList<SurveyFieldData> fields = new RealmList<>();
                    for (JsonElement element : value.getAsJsonArray()) {
                        // Each element is bound by Gson on its own, so an element of the wrong
                        // shape throws and stops the whole read.
                        SurveyFieldData field = gson.fromJson(element, SurveyFieldData.class);
                        // With a Realm, each field is copied in before it is added, which needs
                        // the open write transaction.
                        fields.add(realm != null ? realm.copyToRealm(field) : field);
                    }
                    survey.survey_fields = fields;
                    break;
                }
                case "my_answer_date":
                    // Set when I answered earlier, also on another device.
                    if (!TextUtils.isEmpty(value.getAsString())) {
                        // An empty string is skipped, so a blank date from the server neither
                        // clears a local answer date nor reaches the parser.
                        survey.my_answer_date = BelsatroUtil.time().parseServerTime(value.getAsString());
                    }
                    break;
            }
        }
    }

    public String getSurvey_key() {
        return survey_key;
    }

    public void setSurvey_key(String survey_key) {
        this.survey_key = survey_key;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCondition() {
        return condition;
    }

    @Override
    public BelsatroImageData getImage() {
        return image;
    }

    @Override
    public String getImage_id() {
        // Null-safe, so a survey without an image gives a null id instead of throwing.
        return image != null ? image.getImage_id() : null;
    }

    public RealmList<SurveyFieldData> getSurvey_fields() {
        return survey_fields;
    }

    public Date getMy_answer_date() {
        return my_answer_date;
    }

    /**
     * On a managed survey this needs a write transaction. A later read keeps this value unless the
     * server sends a non-empty date.
     */
    public void setMy_answer_date(Date my_answer_date) {
        this.my_answer_date = my_answer_date;
    }

    @Override
    public Date getInternalUpdateTime() {
        return internalUpdateTime;
    }

    @Override
    public void setInternalUpdateTime(Date internalUpdateTime) {
        this.internalUpdateTime = internalUpdateTime;
    }
}
