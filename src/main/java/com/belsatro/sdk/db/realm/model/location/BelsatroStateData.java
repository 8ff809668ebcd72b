package com.belsatro.sdk.db.realm.model.location;

import io.realm.RealmObject;

/**
 * State or region of a country.
 */
public class BelsatroStateData extends RealmObject {

    private String state_code;
    private String country_code;
    private String full_name;

    public BelsatroStateData() {
    }

    public String getState_code() {
        return state_code;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getFull_name() {
        return full_name;
    }
}
