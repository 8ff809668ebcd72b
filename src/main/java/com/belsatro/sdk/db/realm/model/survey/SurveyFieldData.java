package com.belsatro.sdk.db.realm.model.survey;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One question of a survey, bound by Gson from an element of "survey_fields". input_type is one of
 * toggle, checkbox, select_multiple, number, text, slider, images. min_value and max_value bound
 * numbers and sliders; for select_multiple max_value is the number of choices allowed (1 = one).
 * answer is mine, set locally when I submit.
 */
public class SurveyFieldData extends RealmObject {

    private String field_id;
    private String input_type;
    private String title;
    private String description;
    private boolean is_required;
    private int min_value;
    private int max_value;
    private RealmList<SurveyFieldValueData> values;
    private SurveyFieldAnswer answer;

    public SurveyFieldData() {
    }

    public String getField_id() {
        return field_id;
    }

    public String getInput_type() {
        return input_type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isIs_required() {
        return is_required;
    }

    public int getMin_value() {
        return min_value;
    }

    public int getMax_value() {
        return max_value;
    }

    public RealmList<SurveyFieldValueData> getValues() {
        return values;
    }

    public SurveyFieldAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(SurveyFieldAnswer answer) {
        this.answer = answer;
    }
}
