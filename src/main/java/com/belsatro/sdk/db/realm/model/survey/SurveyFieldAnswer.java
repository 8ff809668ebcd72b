package com.belsatro.sdk.db.realm.model.survey;

import com.belsatro.sdk.db.realm.model.BelsatroRealmString;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * My answer to one survey field. Only the value matching the field's input type is set: text and
 * select-one as valueString, toggle and checkbox as valueBoolean, number and slider as
 * valueNumber, select-multiple and images as values.
 */
public class SurveyFieldAnswer extends RealmObject {

    private String fieldID;
    private String valueString;
    private Double valueNumber;
    private Boolean valueBoolean;
    private RealmList<BelsatroRealmString> values;

    public SurveyFieldAnswer() {
    }

    public String getFieldID() {
        return fieldID;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public Double getValueNumber() {
        return valueNumber;
    }

    public void setValueNumber(double valueNumber) {
        this.valueNumber = valueNumber;
    }

    public Boolean getValueBoolean() {
        return valueBoolean;
    }

    public void setValueBoolean(Boolean valueBoolean) {
        this.valueBoolean = valueBoolean;
    }

    public RealmList<BelsatroRealmString> getValues() {
        return values;
    }

    public void setValues(RealmList<BelsatroRealmString> values) {
        this.values = values;
    }
}
