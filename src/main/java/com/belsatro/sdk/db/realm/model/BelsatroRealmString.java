package com.belsatro.sdk.db.realm.model;

import io.realm.RealmObject;

/**
 * One string wrapped as a Realm object, because a Realm list holds objects only.
 */
public class BelsatroRealmString extends RealmObject {

    private String value;

    public BelsatroRealmString() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
