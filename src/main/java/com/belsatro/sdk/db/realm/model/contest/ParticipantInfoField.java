package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One labelled fact about a participant (for example "Age: 24"), listed in the participant's
 * "info_fields". The participant reader fills in a missing field_key.
 */
public class ParticipantInfoField extends RealmObject {

    @PrimaryKey
    private String field_key;
    private String title;
    private String text;

    public ParticipantInfoField() {
    }

    public String getField_key() {
        return field_key;
    }

    public void setField_key(String field_key) {
        this.field_key = field_key;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
