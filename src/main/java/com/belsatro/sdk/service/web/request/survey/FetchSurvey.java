/*
 * Loads one survey from {api}/survey/{surveyKey}; unlike the data-endpoint fetches it goes through
 * ResponseStoreRequest, whose store hook gets the parsed JSON and upserts the BelsatroSurveyData
 * read from it.
 */
package com.belsatro.sdk.service.web.request.survey;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData;
import com.belsatro.sdk.service.web.request.ResponseStoreRequest;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {api}/survey/{surveyKey}: a survey with its fields, and my answers when I have answered it;
 * stored by survey_key.
 */
public class FetchSurvey extends ResponseStoreRequest {

    private final String surveyKey;

    public FetchSurvey(String surveyKey) {
        // One request ID per survey key, shared by repeated fetches of the same survey.
        super("FetchSurvey:" + surveyKey);
        this.surveyKey = surveyKey;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(apiUrl("survey", surveyKey).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        BelsatroSurveyData survey = BelsatroSurveyData.readSingleSurvey(realm, json);
        // readSingleSurvey also gets the Realm, and a null result leaves storage untouched.
        if (survey != null) {
            realm.copyToRealmOrUpdate(survey);
        }
    }
}
