/*
 * Shows one survey by handing its key to a BelsatroSurveyView. The view is set up to close the
 * screen on submit and to show a Cancel button; if no key is found, the view is left without a
 * survey.
 */
package com.belsatro.sdk.activity.content.survey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.survey.BelsatroSurveyView;

/**
 * Shows one survey (belsatro://survey/&lt;key&gt;, extra intent_survey_id), also opened from a
 * contest's survey entry. Submitting the answers, or Cancel, closes the screen.
 */
public class BelsatroSurveyFragment extends BelsatroContentFragment {

    private BelsatroSurveyView surveyView;

    public BelsatroSurveyFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_survey_fragment, container, false);
        surveyView = layoutView.findViewById(R.id.belsatro_survey_fragment_survey_view);
        surveyView.setSubmittingClosesActivity(true);
        surveyView.setCancelButtonVisible(true);

        // Runs after surveyView is set, since updateContent hands it the key.
        updateContent();

        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        // intent_survey_id is used first, and the key of the link in the extras is the fallback.
        String surveyKey = extras.getString("intent_survey_id");
        if (TextUtils.isEmpty(surveyKey)) {
            surveyKey = BelsatroUtil.link(extras).getKey();
        }
        d("survey[%s]", surveyKey);
        if (TextUtils.isEmpty(surveyKey)) {
            return;
        }
        surveyView.setSurveyKey(surveyKey);
    }
}
