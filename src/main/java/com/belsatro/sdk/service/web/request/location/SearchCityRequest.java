package com.belsatro.sdk.service.web.request.location;

import androidx.annotation.NonNull;

import com.belsatro.sdk.db.realm.model.location.BelsatroCityData;
import com.belsatro.sdk.service.web.request.JsonStoreRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;

import okhttp3.Request;

/**
 * GET {api}/location/cities?q={query}: the cities whose name contains the query,
 * {"cities": [{city_id, name, country_code, state_full_name}]}. They are stored in Realm, where
 * the city search view looks them up by name.
 */
public class SearchCityRequest extends JsonStoreRequest {

    private final String query;

    public SearchCityRequest(String query) {
        super("SearchCityRequest:" + query);
        this.query = query;
    }

    @NonNull
    @Override
    public Request makeRequest() {
        return requestBuilder(apiUrl("location", "cities").addQueryParameter("q", query).build()).get().build();
    }

    @Override
    protected void store(@NonNull Realm realm, @NonNull JsonObject json) {
        JsonElement cities = json.get("cities");
        if (cities == null || !cities.isJsonArray()) {
            return;
        }
        for (JsonElement element : cities.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                continue;
            }
            BelsatroCityData city = BelsatroCityData.readData(element.getAsJsonObject());
            if (city != null) {
                realm.copyToRealmOrUpdate(city);
            }
        }
    }
}
