/*
 * Wraps an inflated survey view. bind checks the root's tag, the private constructor looks up each
 * child view by id, and setSurvey copies one survey's values into those views. Each step of
 * setSurvey accepts a null survey: the title is emptied and the image and description are hidden.
 */
package com.belsatro.sdk.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData;
import com.belsatro.sdk.util.engine.BelsatroUtil;

/**
 * Binding of layout belsatro_survey_view (variable "survey"), written by hand in place of the data
 * binding compiler's output. setSurvey shows the survey's image, title, description and the date
 * of my answer; the fields and the answered title's visibility are left to BelsatroSurveyView.
 */
public class BelsatroSurveyViewBinding {

    private static final String TAG = "BelsatroSurveyViewBinding";
    /**
     * Must equal the tag on the layout's root view. bind rejects any other tag, and also a root
     * with no tag, because equals against null is false.
     */
    private static final String LAYOUT_TAG = "layout/belsatro_survey_view_0";

    public final LinearLayout belsatroSurveyViewBind;
    public final ImageView surveyImage;
    public final TextView surveyTitle;
    public final TextView surveyDescription;
    public final TextView surveyAnswerTitle;
    public final LinearLayout surveyFieldLayout;
    public final Button surveyFragmentCancelButton;
    public final Button surveyFragmentSubmitButton;

    private BelsatroSurveyViewBinding(View root) {
        // The cast throws ClassCastException if a correctly tagged root is not a LinearLayout.
        belsatroSurveyViewBind = (LinearLayout) root;
        surveyImage = root.findViewById(R.id.survey_image);
        surveyTitle = root.findViewById(R.id.survey_title);
        surveyDescription = root.findViewById(R.id.survey_description);
        surveyAnswerTitle = root.findViewById(R.id.survey_answer_title);
        surveyFieldLayout = root.findViewById(R.id.survey_field_layout);
        surveyFragmentCancelButton = root.findViewById(R.id.survey_fragment_cancel_button);
        surveyFragmentSubmitButton = root.findViewById(R.id.survey_fragment_submit_button);
    }

    /**
     * Throws IllegalArgumentException when root is not the root of belsatro_survey_view.
     */
    public static BelsatroSurveyViewBinding bind(View root) {
        if (!LAYOUT_TAG.equals(root.getTag())) {
            throw new IllegalArgumentException("view tag isn't correct on view: " + root.getTag());
        }
        return new BelsatroSurveyViewBinding(root);
    }

    public void setSurvey(BelsatroSurveyData survey) {
        String imageID = survey != null ? survey.getImage_id() : null;
        // A null or empty id hides the image with GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(imageID)) {
            surveyImage.setVisibility(View.GONE);
        } else {
            surveyImage.setVisibility(View.VISIBLE);
            // Reached only with a non-null survey, because a null survey gives a null id above.
            survey.getImageChooser().to(surveyImage);
        }
        surveyTitle.setText(survey != null ? survey.getTitle() : null);
        String description = survey != null ? survey.getDescription() : null;
        surveyDescription.setText(description);
        // The description view is hidden when the text is null or empty, and shown again as soon
        // as a later survey has one.
        surveyDescription.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // Without an answer date the answered title keeps whatever text it already had. Rebinding
        // to an unanswered survey therefore leaves an earlier survey's date in place.
        if (survey != null && survey.getMy_answer_date() != null) {
            // The formatted date and time become the argument of the string resource
            // belsatro_survey_answered_on.
            surveyAnswerTitle.setText(surveyAnswerTitle.getResources().getString(
                    R.string.belsatro_survey_answered_on,
                    BelsatroUtil.time().formatDateAndTime(survey.getMy_answer_date())));
        }
    }
}
