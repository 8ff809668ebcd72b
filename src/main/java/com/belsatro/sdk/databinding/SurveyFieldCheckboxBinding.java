package com.belsatro.sdk.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldData;

/**
 * Binding of layout survey_field_checkbox (variable "field"), written by hand in place of the data
 * binding compiler's output. setField shows the field's title and description and sets the
 * checkbox from my stored answer.
 */
public class SurveyFieldCheckboxBinding {

    private static final String TAG = "SurveyFieldCheckboxBinding";
    private static final String LAYOUT_TAG = "layout/survey_field_checkbox_0";

    public final LinearLayout surveyFieldCheckboxLayout;
    public final CheckBox surveyFieldCheckbox;
    public final TextView surveyFieldTitle;
    public final TextView surveyFieldDescription;

    private SurveyFieldCheckboxBinding(View root) {
        surveyFieldCheckboxLayout = (LinearLayout) root;
        surveyFieldCheckbox = root.findViewById(R.id.survey_field_checkbox);
        surveyFieldTitle = root.findViewById(R.id.survey_field_title);
        surveyFieldDescription = root.findViewById(R.id.survey_field_description);
    }

    /**
     * Throws IllegalArgumentException when root is not the root of survey_field_checkbox.
     */
    public static SurveyFieldCheckboxBinding bind(View root) {
        if (!LAYOUT_TAG.equals(root.getTag())) {
            throw new IllegalArgumentException("view tag isn't correct on view: " + root.getTag());
        }
        return new SurveyFieldCheckboxBinding(root);
    }

    public void setField(SurveyFieldData field) {
        surveyFieldTitle.setText(field != null ? field.getTitle() : null);
        String description = field != null ? field.getDescription() : null;
        surveyFieldDescription.setText(description);
        surveyFieldDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        SurveyFieldAnswer answer = field != null ? field.getAnswer() : null;
        surveyFieldCheckbox.setChecked(answer != null && Boolean.TRUE.equals(answer.getValueBoolean()));
    }
}
