/*
 * Reads a survey's stored answers from Realm at the moment the request is built and posts them to
 * {api}/survey/{surveyKey}/answers. The body is assembled inside BelsatroRealmHelper.transaction,
 * whose getData result becomes the JSON string. Only the survey key is passed in, so answers must
 * be written to Realm before makeRequest runs.
 */
package com.belsatro.sdk.service.web.request.survey;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroRealmString;
import com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldData;
import com.belsatro.sdk.service.web.ok.OkCommand;
import com.belsatro.sdk.service.web.ok.OkSimpleResponseHandler;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

/**
 * POST {api}/survey/{surveyKey}/answers with the answers already written to Realm:
 * {"survey_key", "my_answer_date", "answers": [{fieldID, valueString | valueBoolean | valueNumber |
 * values}]}, each answer as the SurveyFieldAnswer model holds it.
 */
public class PostSurveyAnswers extends OkCommand<Response> {

    /**
     * Random per instance, so repeated submissions of one survey get distinct IDs.
     */
    private final String requestID = "PostSurveyAnswers:" + UUID.randomUUID();
    private final String surveyKey;

    public PostSurveyAnswers(String surveyKey) {
        super(new OkSimpleResponseHandler());
        this.surveyKey = surveyKey;
    }

    @NonNull
    @Override
    public String getRequestID() {
        return requestID;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        JsonObject body = BelsatroRealmHelper.transaction(realm -> {
            JsonObject json = new JsonObject();
            json.addProperty("survey_key", surveyKey);
            JsonArray answers = new JsonArray();
            // If no survey with this key is stored, the body carries only survey_key and an empty
            // answers array.
            BelsatroSurveyData survey = BelsatroSurveyData.getSurvey(realm, surveyKey);
            if (survey != null) {
                if (survey.getMy_answer_date() != null) {
                    // The answer date uses the server time format and is omitted entirely when it
                    // is null.
                    json.addProperty("my_answer_date", BelsatroUtil.time().timeServerFormat(survey.getMy_answer_date()));
                }
                for (SurveyFieldData field : survey.getSurvey_fields()) {
                    SurveyFieldAnswer fieldAnswer = field.getAnswer();
                    // Fields without a SurveyFieldAnswer are skipped, so the answers array can be
                    // shorter than the field list.
                    if (fieldAnswer == null) {
                        continue;
                    }
                    JsonObject answer = new JsonObject();
                    // Only the values that are set are sent, as the model reads them back.
                    answer.addProperty("fieldID", fieldAnswer.getFieldID());
                    if (fieldAnswer.getValueString() != null) {
                        answer.addProperty("valueString", fieldAnswer.getValueString());
                    }
                    if (fieldAnswer.getValueNumber() != null) {
                        answer.addProperty("valueNumber", fieldAnswer.getValueNumber());
                    }
                    if (fieldAnswer.getValueBoolean() != null) {
                        answer.addProperty("valueBoolean", fieldAnswer.getValueBoolean());
                    }
                    // An empty values list counts as unset: no values key is sent, so a
                    // multi-choice field with nothing ticked posts only its fieldID.
                    if (fieldAnswer.getValues() != null && !fieldAnswer.getValues().isEmpty()) {
                        JsonArray values = new JsonArray();
                        for (BelsatroRealmString value : fieldAnswer.getValues()) {
                            // Each element is unwrapped to its plain string value.
                            values.add(value.getValue());
                        }
                        answer.add("values", values);
                    }
                    answers.add(answer);
                }
            }
            // answers is always added, even when empty, so the server receives an array rather
            // than a missing key.
            json.add("answers", answers);
            return json;
        }).getData();
        // If the transaction yields no data, an empty JSON object is posted instead.
        String json = body != null ? body.toString() : "{}";
        return requestBuilder(apiUrl("survey", surveyKey, "answers").build()).post(jsonBody(json)).build();
    }
}
