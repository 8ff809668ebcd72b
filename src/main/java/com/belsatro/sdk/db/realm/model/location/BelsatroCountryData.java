package com.belsatro.sdk.db.realm.model.location;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Country stored under its ISO code.
 */
public class BelsatroCountryData extends RealmObject {

    @PrimaryKey
    private String country_code;
    private String name;

    public BelsatroCountryData() {
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getName() {
        return name;
    }
}
