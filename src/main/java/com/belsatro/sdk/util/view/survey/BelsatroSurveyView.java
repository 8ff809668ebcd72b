/*
 * Renders a stored survey as a form of input fields and saves the user's answers. Setting the
 * survey key, directly or through the csw_survey_key attribute, fetches the survey from the API;
 * on success updateContent reads it from Realm, binds the header and builds one field view and
 * result holder per supported field, keyed by field id. Submit gathers values from those holders,
 * enforces required fields, writes the answers into the stored survey in an async Realm
 * transaction and then posts them. Cancel and a failed fetch both trigger a back press on the host
 * activity, and submittingClosesActivity decides whether a successful submit does the same or only
 * marks the button as answered.
 */
package com.belsatro.sdk.util.view.survey;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.databinding.BelsatroSurveyViewBinding;
import com.belsatro.sdk.databinding.SurveyFieldCheckboxBinding;
import com.belsatro.sdk.databinding.SurveyFieldToggleBinding;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroRealmString;
import com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldData;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.analytics.BelsatroAnalytic;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.web.ok.BelsatroApi;
import com.belsatro.sdk.service.web.request.survey.FetchSurvey;
import com.belsatro.sdk.service.web.request.survey.PostSurveyAnswers;
import com.google.android.material.snackbar.Snackbar;

import io.realm.RealmList;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class BelsatroSurveyView extends FrameLayout {

    private static final String TAG = "BelsatroSurveyView";

    /**
     * When true, a successful submit closes the activity; when false, the button switches to its
     * answered state and later presses only show the toast.
     */
    private boolean submittingClosesActivity;

    /**
     * Set only by a successful submit in this view instance; a stored answer date does not set it.
     */
    private boolean answered;

    private String surveyKey;

    private View rootView;

    private Button cancelButton;
    private Button submitButton;

    private LinearLayout fieldLayout;

    /**
     * Rebuilt by every updateContent; fields with an input type the switch does not handle get no
     * entry, so they are neither validated nor submitted.
     */
    private final Map<String, SurveyFieldHolders.SurveyFieldResultHolder> fieldResultHolder = new HashMap<>();

    /**
     * An already answered survey that does not close the activity only shows the toast. Otherwise
     * results are collected; on success with closing enabled the save event is logged, the toast
     * shown and back pressed, and in the remaining success cases the button is marked answered.
     */
    private final View.OnClickListener onSubmitClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (answered && !submittingClosesActivity) {
                showOnSubmitMessage();
                return;
            }

            // True means the answers passed validation and the save was queued, not that the
            // transaction has finished.
            boolean success = getSurveyResults();
            if (success && submittingClosesActivity) {
                BelsatroAnalytic.event("survey").setAction("save").log();
                showOnSubmitMessage();
                // When closing, the context must be a BelsatroBaseActivity, or the cast throws. A
                // null context falls through and marks the survey answered instead.
                BelsatroBaseActivity activity = (BelsatroBaseActivity) getContext();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
            }

            // Reached on success when closing is disabled, or when the context is null.
            if(success) {
                submitButton.setText(R.string.belsatro_answered_at);
                submitButton.setBackgroundResource(R.color.belsatro_gray_70);
                answered = true;
            }
        }
    };

    /**
     * init runs before readAttrs, so the first updateContent runs before any key is set; a key
     * read from attributes then triggers the fetch that renders the form.
     */
    public BelsatroSurveyView(Context context) {
        super(context);
        init(context);
        readAttrs(context, null);
    }

    public BelsatroSurveyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttrs(context, attrs);
    }

    public BelsatroSurveyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readAttrs(context, attrs);
    }

    public BelsatroSurveyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        readAttrs(context, attrs);
    }

    /**
     * On success the form is rebuilt from Realm through updateContent; on error the view closes as
     * on cancel. Both paths go through methods that switch to the UI thread before touching views
     * or the activity.
     */
    private void fetchSurvey(String surveyKey) {
        BelsatroApi.getInstance().runCommand(new FetchSurvey(surveyKey) {
            @Override
            public void onError(int errorId, Response response) {
                super.onError(errorId, response);
                onCancelClick();
            }

            @Override
            public void onSuccess(int statusCode, Response response) {
                super.onSuccess(statusCode, response);
                updateContent();
            }
        });
    }

    /**
     * Closes the host activity as back does. Also runs from the fetch error, on the worker thread.
     */
    private void onCancelClick() {
        // Contexts that are not an Activity make this a no-op.
        BelsatroWorkService.runOnUiThread(() -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    private void testPrintSurveyJson(BelsatroSurveyData data) {
    }

    /**
     * Returns false when no fields were rendered, or when any required field has a null value, in
     * which case a snackbar is shown and nothing is saved. Values map by type: String and Boolean
     * are stored directly, any Number as a double (Integer 7 becomes 7.0), and a Collection as a
     * RealmList whose elements are each cast to String. A value of another non-null type yields an
     * answer holding only its field id.
     */
    private boolean getSurveyResults() {
        if (fieldResultHolder.isEmpty()) {
            return false;
        }

        final Map<String, SurveyFieldAnswer> fieldAnswerMap = new HashMap<>();
        SurveyFieldAnswer fieldAnswer;
        for (String fieldId : fieldResultHolder.keySet()) {
            SurveyFieldHolders.SurveyFieldResultHolder field = fieldResultHolder.get(fieldId);
            Object value = field.getValue();
            if (field.isRequired && value == null) {
                Snackbar.make(
                        this,
                        getResources().getText(R.string.belsatro_survey_all_required_fields_not_filled),
                        Snackbar.LENGTH_LONG).show();
                return false;
            }
            fieldAnswer = new SurveyFieldAnswer();
            fieldAnswer.setFieldID(fieldId);
            if (value instanceof String) {
                fieldAnswer.setValueString((String) value);
            } else if (value instanceof Boolean) {
                fieldAnswer.setValueBoolean((Boolean) value);
            } else if (value instanceof Number) {
                fieldAnswer.setValueNumber(((Number) value).doubleValue());
            } else if (value instanceof Collection) {
                RealmList<BelsatroRealmString> values = new RealmList<>();
                BelsatroRealmString str;
                for (Object object : (Collection<?>) value) {
                    str = new BelsatroRealmString();
                    str.setValue((String) object);
                    values.add(str);
                }
                fieldAnswer.setValues(values);
            }
            fieldAnswerMap.put(fieldId, fieldAnswer);
            QLog.d(TAG, "%s: %s", field.getFieldID(), value);
        }

        // Each stored field whose id has an answer gets a Realm copy of it; fields without one
        // keep their old answer. The answer date is set to now, and the post request is chained to
        // onSuccess so it starts only after the commit.
        BelsatroRealmHelper.transaction(realm -> {
            BelsatroSurveyData data = BelsatroSurveyData.getSurvey(realm, surveyKey);
            RealmList<SurveyFieldData> surveyFields = data.getSurvey_fields();
            SurveyFieldAnswer answer;
            for (SurveyFieldData field : surveyFields) {
                answer = fieldAnswerMap.get(field.getField_id());
                if (answer != null) {
                    field.setAnswer(realm.copyToRealm(answer));
                }
            }
            data.setMy_answer_date(new Date());
            realm.copyToRealmOrUpdate(data);
        }).onSuccess(() -> {
            BelsatroApi.getInstance().runCommand(new PostSurveyAnswers(surveyKey));
        }).runTransactionAsync();
        return true;
    }

    /**
     * Inflates the layout, wires both buttons and runs the first render.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.belsatro_survey_view, this, true);
        rootView = findViewById(R.id.belsatro_survey_view_bind);
        fieldLayout = this.findViewById(R.id.survey_field_layout);
        cancelButton = this.findViewById(R.id.survey_fragment_cancel_button);
        submitButton = this.findViewById(R.id.survey_fragment_submit_button);
        cancelButton.setOnClickListener(view -> onCancelClick());
        submitButton.setOnClickListener(onSubmitClick);

        updateContent();
    }

    /**
     * Only the survey key attribute is read; the TypedArray is recycled in finally even if
     * setSurveyKey throws.
     */
    private void readAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.BelsatroSurveyView);
            if (array == null) {
                return;
            }

            int attr;
            for (int i = 0; i < array.getIndexCount(); i++) {
                attr = array.getIndex(i);
                if(attr == R.styleable.BelsatroSurveyView_csw_survey_key) {
                    setSurveyKey(array.getString(attr));
                }
            }
        } finally {
            if(array != null) {
                array.recycle();
            }
        }
    }

    /**
     * The toast is shown with the application context, not the view's.
     */
    private void showOnSubmitMessage() {
        Context context = getContext().getApplicationContext();
        Toast.makeText(context, R.string.belsatro_answered_at, Toast.LENGTH_SHORT).show();
    }

    /**
     * The transaction runs on the UI thread because it builds views; a missing stored survey
     * leaves the form unchanged. Views and holders are cleared before the loop, so repeated calls
     * do not duplicate fields. The answer title is shown once an answer date exists and is never
     * hidden here.
     */
    private void updateContent() {
         BelsatroRealmHelper.transaction(realm -> {
                BelsatroSurveyData data = BelsatroSurveyData.getSurvey(realm, surveyKey);
                if (data == null) {
                    return;
                }

                testPrintSurveyJson(data);
                BelsatroSurveyViewBinding binding = DataBindingUtil.bind(rootView);
                binding.setSurvey(data);

                if (data.getMy_answer_date() != null) {
                    findViewById(R.id.survey_answer_title).setVisibility(VISIBLE);
                }

                LayoutInflater inflater = LayoutInflater.from(getContext());

                View fieldView;
                fieldLayout.removeAllViews();
                fieldResultHolder.clear();

                for (SurveyFieldData field : data.getSurvey_fields()) {
                    // Dispatches on the field's input type string; types without a case are
                    // skipped.
                    switch (field.getInput_type()) {
                        case "toggle":
                            fieldView = inflater.inflate(R.layout.survey_field_toggle, fieldLayout, false);
                            SurveyFieldToggleBinding toggleBinding = DataBindingUtil.bind(fieldView);
                            toggleBinding.setField(field);
                            fieldLayout.addView(fieldView);
                            fieldResultHolder.put(
                                    field.getField_id(),
                                    new SurveyFieldHolders.SurveyBooleanResultHolder(fieldView, field));
                            break;
                        case "checkbox":
                            fieldView = inflater.inflate(R.layout.survey_field_checkbox, fieldLayout, false);
                            CheckBox checkBox = fieldView.findViewById(R.id.survey_field_checkbox);

                            // Tapping anywhere on the row toggles the checkbox, not only the box
                            // itself.
                            fieldView.findViewById(R.id.survey_field_checkbox_layout).setOnClickListener(view-> {
                                checkBox.setChecked(!checkBox.isChecked());
                            });

                            SurveyFieldCheckboxBinding checkboxBinding = DataBindingUtil.bind(fieldView);
                            checkboxBinding.setField(field);
                            fieldLayout.addView(fieldView);
                            fieldResultHolder.put(
                                    field.getField_id(),
                                    new SurveyFieldHolders.SurveyBooleanResultHolder(fieldView, field));
                            break;
                        case "select_multiple":
                            // A max value of 1 uses the single-choice layout; larger values use
                            // the multi-select holder, which like the images holder casts the
                            // context to Activity.
                            if (field.getMax_value() == 1) {
                                fieldView = inflater.inflate(R.layout.survey_field_multi_select, fieldLayout, false);
                                fieldLayout.addView(fieldView);
                                fieldResultHolder.put(
                                        field.getField_id(),
                                        new SurveyFieldHolders.SurveySelectOneResultHolder(fieldView, field));
                            } else {
                                fieldView = inflater.inflate(R.layout.survey_field_select_multiple, fieldLayout, false);
                                fieldLayout.addView(fieldView);
                                fieldResultHolder.put(
                                        field.getField_id(),
                                        new SurveyFieldHolders.SurveySelectMultipleFieldResultHolder((Activity) getContext(), fieldView, field));
                            }
                            break;
                        case "number":
                        // Number and text fields share the edit-text layout and holder.
                        case "text":
                            fieldView = inflater.inflate(R.layout.survey_field_edit_text, fieldLayout, false);
                            fieldLayout.addView(fieldView);
                            fieldResultHolder.put(
                                    field.getField_id(),
                                    new SurveyFieldHolders.SurveyTextFieldResultHolder(fieldView, field));
                            break;
                        case "slider":
                            fieldView = inflater.inflate(R.layout.survey_field_slider, fieldLayout, false);
                            fieldLayout.addView(fieldView);
                            fieldResultHolder.put(
                                    field.getField_id(),
                                    new SurveyFieldHolders.SurveySliderFieldResultHolder(fieldView, field));
                            break;
                        case "images":
                            fieldView = inflater.inflate(R.layout.survey_field_images, fieldLayout, false);
                            fieldLayout.addView(fieldView);
                            fieldResultHolder.put(
                                    field.getField_id(),
                                    new SurveyFieldHolders.SurveyImagesFieldResultHolder((Activity) getContext(), fieldView, field));
                            break;
                    }
                }
        }).runOnUiThread();
    }

    public String getSurveyKey() {
        return surveyKey;
    }

    /**
     * Reports only VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean isCancelButtonVisible() {
        return cancelButton.getVisibility() == View.VISIBLE;
    }

    public boolean isSubmittingClosesActivity() {
        return submittingClosesActivity;
    }

    /**
     * Hiding uses GONE, so the button also gives up its space in the layout.
     */
    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubmittingClosesActivity(boolean submittingClosesActivity) {
        this.submittingClosesActivity = submittingClosesActivity;
    }

    /**
     * Every call starts a new fetch, even when the key is unchanged.
     */
    public void setSurveyKey(String surveyKey) {
        this.surveyKey = surveyKey;
        fetchSurvey(surveyKey);
    }
}
