package com.belsatro.sdk.db.realm.model.survey;

import io.realm.RealmObject;

/**
 * One choice of a select or images survey field, listed in the field's "values". The answer
 * stores value_id; image_id names the picture of an images field.
 */
public class SurveyFieldValueData extends RealmObject {

    private String value_id;
    private String title;
    private String image_id;

    public SurveyFieldValueData() {
    }

    public String getValue_id() {
        return value_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_id() {
        return image_id;
    }
}
